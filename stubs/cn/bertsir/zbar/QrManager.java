// Stand-in for zBarLibary's scan entry (the camera scanner can't be had here): startScan opens
// the stand-in QRActivity and hands the code it returns to the callback.
package cn.bertsir.zbar;

import android.app.Activity;
import android.content.Intent;

public class QrManager {
    private static final QrManager INSTANCE = new QrManager();
    QrConfig config = new QrConfig();
    OnScanResultCallback callback;

    public interface OnScanResultCallback {
        void onScanSuccess(String result);
    }

    public static QrManager getInstance() {
        return INSTANCE;
    }

    public QrManager init(QrConfig config) {
        this.config = config;
        return this;
    }

    public void startScan(Activity activity, OnScanResultCallback callback) {
        this.callback = callback;
        activity.startActivity(new Intent(activity, QRActivity.class));
    }
}
