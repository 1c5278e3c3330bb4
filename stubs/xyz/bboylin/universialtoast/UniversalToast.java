// Working replacement for UniversalToast (xyz.bboylin.universialtoast; not served by any registry here),
// written from the app's calls: a plain android.widget.Toast (type 0, the only one the app passes).
package xyz.bboylin.universialtoast;

import android.content.Context;
import android.widget.Toast;

public class UniversalToast {
    private final Toast toast;

    private UniversalToast(Toast toast) {
        this.toast = toast;
    }

    public static UniversalToast makeText(Context context, CharSequence text, int duration, int type) {
        return new UniversalToast(Toast.makeText(context, text, duration));
    }

    public UniversalToast setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    public void show() {
        toast.show();
    }
}
