// Stand-in for EasyPay's WeChat Pay (billing can't be had here): never pays; doPay answers
// onError(1), "WeChat not installed", on the main thread.
package com.tsy.sdk.pay.weixin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.tsy.sdk.pay.model.WXBean;

public class WXPay {
    private static final WXPay INSTANCE = new WXPay();

    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int errorCode);

        void onCancel();
    }

    public static void init(Context context, String appId) {
    }

    public static WXPay getInstance() {
        return INSTANCE;
    }

    public void doPay(WXBean payParam, final WXPayResultCallBack callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(1));
    }
}
