// Stand-in for zBarLibary's camera scan screen (the camera scanner can't be had here): it reads
// no camera. When its Intent carries EXTRA_CODE (a test playing the device), it hands that text
// to the scan callback and closes; otherwise it shows the title and closes with no code on back.
package cn.bertsir.zbar;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class QRActivity extends Activity {
    public static final String EXTRA_CODE = "cn.bertsir.zbar.code";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QrManager manager = QrManager.getInstance();
        String code = getIntent().getStringExtra(EXTRA_CODE);
        if (code != null) {
            if (manager.callback != null) manager.callback.onScanSuccess(code);
            finish();
            return;
        }
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        TextView title = new TextView(this);
        title.setText(manager.config.titleText);
        title.setTextColor(manager.config.titleTextColor);
        title.setBackgroundColor(manager.config.titleBackgroundColor);
        title.setPadding(pad, pad, pad, pad);
        TextView note = new TextView(this);
        note.setText("相机扫码不可用");
        note.setGravity(Gravity.CENTER);
        note.setPadding(pad, pad * 4, pad, pad);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(title);
        root.addView(note);
        setContentView(root);
    }
}
