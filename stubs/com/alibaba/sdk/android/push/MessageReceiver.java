// Stand-in for Alibaba Cloud push (a service that can't be had here): a BroadcastReceiver that
// hands a push carried in the broadcast's extras to the method named by EXTRA_TYPE. Without that
// extra, ACTION_NOTIFICATION_OPENED means "opened", ACTION_NOTIFICATION_REMOVED "removed" and any
// other action "message". Missing texts are passed as "".
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";
    /** "message", "notification", "opened", "clicked_no_action" or "removed". */
    public static final String EXTRA_TYPE = "push_type";
    public static final String EXTRA_TITLE = "title";
    /** Notification summary, or the message body for "message". */
    public static final String EXTRA_CONTENT = "content";
    /** The custom fields as the text of a JSON object. */
    public static final String EXTRA_EXTRA_MAP = "extraMap";
    public static final String EXTRA_TRACE_INFO = "traceInfo";
    public static final String EXTRA_MESSAGE_ID = "messageId";

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(EXTRA_TYPE);
        if (type == null) {
            type = ACTION_NOTIFICATION_OPENED.equals(intent.getAction()) ? "opened"
                    : ACTION_NOTIFICATION_REMOVED.equals(intent.getAction()) ? "removed" : "message";
        }
        String title = text(intent, EXTRA_TITLE);
        String content = text(intent, EXTRA_CONTENT);
        String extraMap = text(intent, EXTRA_EXTRA_MAP);
        switch (type) {
            case "notification":
                onNotification(context, title, content, map(extraMap));
                break;
            case "opened":
                onNotificationOpened(context, title, content, extraMap);
                break;
            case "clicked_no_action":
                onNotificationClickedWithNoAction(context, title, content, extraMap);
                break;
            case "removed":
                onNotificationRemoved(context, text(intent, EXTRA_MESSAGE_ID));
                break;
            default:
                onMessage(context, new CPushMessage(title, content, text(intent, EXTRA_TRACE_INFO)));
        }
    }

    private static String text(Intent intent, String key) {
        String value = intent.getStringExtra(key);
        return value != null ? value : "";
    }

    private static Map<String, String> map(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json.isEmpty() ? "{}" : json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            // not a JSON object: no custom fields
        }
        return map;
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                               int openType, String openActivity, String openUrl) {
    }

    protected void onMessage(Context context, CPushMessage message) {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }
}
