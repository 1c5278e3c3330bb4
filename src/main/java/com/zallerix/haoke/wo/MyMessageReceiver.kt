/*
 * Handles push callbacks from the Alibaba Cloud push SDK. Plain notifications and in-app
 * notifications are only logged. Data messages of type 1 or 6 forward their content over EventBus.
 * When a notification is tapped, with or without an action, both callbacks parse the extras JSON
 * the same way and pass type, id and mall id to App.instance.toActivity.
 */
package com.zallerix.haoke.wo

import android.content.Context
import android.text.TextUtils
import com.alibaba.sdk.android.push.MessageReceiver
import com.alibaba.sdk.android.push.notification.CPushMessage
import com.zallerix.base.utils.KLog
import com.zallerix.haoke.App
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class MyMessageReceiver : MessageReceiver() {

    override fun onNotification(context: Context, title: String, summary: String, extraMap: Map<String, String>?) {
        // Here extraMap may be null, and the null case is only logged.
        if (extraMap != null) {
            for (entry in extraMap.entries) {
                KLog.v( "@Get diy param : Key=" + entry.key + " , Value=" + entry.value)
            }
        } else {
            KLog.v("@收到通知 && 自定义消息为空")
        }
    }

    /**
     * In-app notifications are logged only and open nothing.
     */
    override fun onNotificationReceivedInApp(context: Context, title: String, summary: String, extraMap: Map<String, String>, openType: Int, openActivity: String, openUrl: String) {
       for (entry in extraMap.entries) {
            KLog.v("@Get diy param : Key=" + entry.key + " , Value=" + entry.value)
        }

    }

    override fun onMessage(context: Context, cPushMessage: CPushMessage) {
        KLog.v("onMessage, title: " + cPushMessage.title + ", summary: " + cPushMessage.title + " " + cPushMessage.content + " " + cPushMessage.traceInfo)
        // content must be a JSON object; a message of anything else is dropped.
        val bean = try { JSONObject(cPushMessage.content) } catch (e: JSONException) { return }
        // optInt yields 0 when "type" is absent, so such messages fall outside the 1-or-6 check
        // and are ignored.
        val type=bean.optInt("type")
        val content=bean.optString("content")
        if(type==1||type==6){
                // The content string is posted on the default EventBus, so it reaches subscribers
                // that accept a String event.
                EventBus.getDefault().post(content)

        }
    }

    override fun onNotificationOpened(context: Context, title: String, summary: String, extraMap: String) {
        KLog.v("onNotificationOpened, title: $title, summary: $summary, extraMap:$extraMap")
        if (!TextUtils.isEmpty(extraMap)){
            // The extras string is parsed as a JSON object, and any missing key reads as 0 through
            // optInt.
            val extras = JSONObject(extraMap)
                val type = extras.optInt("type")
                val id = extras.optInt("id")
                var mallId = 0
                // mall_id is read only for type 2 or 5; for example {"type":5,"id":3,"mall_id":7}
                // leads to toActivity(context, 3, 7, 5), while type 1 always passes mall id 0.
                if (type == 2 || type == 5) mallId = extras.optInt("mall_id")
                App.instance.toActivity(context, id, mallId, type)

        }
    }

    override fun onNotificationRemoved(context: Context, messageId: String) {
        KLog.v("onNotificationRemoved"+messageId)
    }

    override fun onNotificationClickedWithNoAction(context: Context, title: String, summary: String, extraMap: String) {
        KLog.v("onNotificationClickedWithNoAction, title: $title, summary: $summary, extraMap:$extraMap")

       // Same routing as onNotificationOpened, for a notification that was clicked with no action
       // configured.
       if (!TextUtils.isEmpty(extraMap)) {
                val extras = JSONObject(extraMap)
                val type = extras.optInt("type")
                val id = extras.optInt("id")
                var mallId = 0
                if (type == 2 || type == 5) mallId = extras.optInt("mall_id")
                App.instance.toActivity(context, id, mallId, type)

        }
    }

}
