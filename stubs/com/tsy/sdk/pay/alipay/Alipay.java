// Stand-in for EasyPay's Alipay (billing can't be had here): never pays; doPay answers onCancel()
// on the main thread.
package com.tsy.sdk.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Alipay {
    private final AlipayResultCallBack callback;

    public interface AlipayResultCallBack {
        void onSuccess();

        void onDealing();

        void onError(int errorCode);

        void onCancel();
    }

    public Alipay(Activity activity, String payParam, AlipayResultCallBack callback) {
        this.callback = callback;
    }

    public void doPay() {
        new Handler(Looper.getMainLooper()).post(callback::onCancel);
    }
}
