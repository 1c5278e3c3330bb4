// Working replacement for Banner 1.4.x (com.youth.banner; not served by any registry here),
// written from the app's calls: draws one banner image (path is whatever the app passed to setImages).
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
