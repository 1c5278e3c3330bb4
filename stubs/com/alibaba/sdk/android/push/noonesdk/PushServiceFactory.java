// Stand-in for Alibaba Cloud push (a service that can't be had here): one service object whose
// register, bindAccount and unbindAccount reach no server and answer success at once.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public class PushServiceFactory {
    private static final CloudPushService SERVICE = new CloudPushService() {
        @Override
        public void register(Context context, CommonCallback callback) {
            callback.onSuccess("success");
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            callback.onSuccess("success");
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            callback.onSuccess("success");
        }
    };

    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
