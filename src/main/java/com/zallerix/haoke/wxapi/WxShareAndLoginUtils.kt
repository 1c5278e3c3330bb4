package com.zallerix.haoke.wxapi

import android.graphics.Bitmap
import android.widget.Toast
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zallerix.base.utils.Utils
import com.zallerix.haoke.api.ApiUrl

/**
 * WeChat sign-in and link sharing through the WeChat SDK. Replies come back in WXEntryActivity.
 */
object WxShareAndLoginUtils {
    const val WECHAT_FRIEND = SendMessageToWX.Req.WXSceneSession
    const val WECHAT_MOMENT = SendMessageToWX.Req.WXSceneTimeline

    private val api: IWXAPI by lazy {
        val wx = WXAPIFactory.createWXAPI(Utils.getContext(), ApiUrl.APP_ID, false)
        wx.registerApp(ApiUrl.APP_ID)
        wx
    }

    /** Asks WeChat for an auth code (reply type COMMAND_SENDAUTH). */
    fun WxLogin() {
        if (!installed()) return
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "haoke_login"
        api.sendReq(req)
    }

    /** Shares a web page to a friend chat ([WECHAT_FRIEND]) or to Moments ([WECHAT_MOMENT]). */
    fun WxUrlShare(url: String, title: String, description: String, thumb: Bitmap, scene: Int) {
        if (!installed()) return
        val msg = WXMediaMessage(WXWebpageObject(url))
        msg.title = title
        msg.description = description
        // WeChat refuses thumbnails over 32 KB.
        msg.setThumbImage(Bitmap.createScaledBitmap(thumb, 120, 120, true))
        val req = SendMessageToWX.Req()
        req.transaction = "webpage" + System.currentTimeMillis()
        req.message = msg
        req.scene = scene
        api.sendReq(req)
    }

    private fun installed(): Boolean {
        if (api.isWXAppInstalled) return true
        Toast.makeText(Utils.getContext(), "您还未安装微信客户端", Toast.LENGTH_SHORT).show()
        return false
    }
}
