/*
 * Receives WeChat SDK callbacks and turns a successful login into a user profile. onCreate and
 * onNewIntent pass the intent to the SDK, which calls onResp. A login reply's code is exchanged
 * for an access token (request id 0), and that token and openid then fetch the user info (request
 * id 1). The parsed WeChatInfo is posted on EventBus. Share replies are only logged, and the
 * activity finishes after every reply.
 */
package com.zallerix.haoke.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zallerix.base.network.Interface.GetDataInteface
import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.WeChatInfo
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.utils.KLog
import com.zallerix.haoke.api.ApiUrl
import com.lzy.okgo.model.Response
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class WXEntryActivity : Activity(), IWXAPIEventHandler, GetDataInteface {
    private var iwxapi: IWXAPI? = null
    /**
     * Compared with resp.type to tell a login reply from a share reply.
     */
    var WX_LOGIN=1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            iwxapi = WXAPIFactory.createWXAPI(this, ApiUrl.APP_ID, false)
            iwxapi!!.handleIntent(intent, this)
        } catch (e: Exception) {
            // If the SDK cannot be set up or cannot handle the intent, the screen closes instead
            // of staying open and empty.
            finish()
        }

    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        if(resp.type==WX_LOGIN){
            // Only login replies are cast to SendAuth.Resp to read the one-time code; a failed or
            // cancelled login ends here with no request.
            resp as SendAuth.Resp
            if(resp.errCode==BaseResp.ErrCode.ERR_OK){
                getAccessToken(resp.code.toString())
            }
        }
        else{ when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> KLog.v("分享成功")
            BaseResp.ErrCode.ERR_USER_CANCEL -> KLog.v("分享取消")
            BaseResp.ErrCode.ERR_AUTH_DENIED -> KLog.v("分享拒绝")
        }
        }

        finish()

    }
    private fun getAccessToken(code: String) {
        var accessTokenUrl="https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + ApiUrl.APP_ID +
                "&secret=" + ApiUrl.APP_SERECET + "&code=" + code + "&grant_type=authorization_code"
        OkGoUtlis.getInstance().getmData(this,0,0,accessTokenUrl,null,this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so later reads of intent see this delivery and not the one
        // that created the activity.
        setIntent(intent)
        iwxapi!!.handleIntent(intent, this)
    }
    override fun <T> OnSuccessData(did: Int, data: T) {
        when(did){
            0->{
                val json = JSONObject(GsonUtils.GsonString(data))
                // An error reply (a used or expired code) carries errcode and errmsg, no token.
                if (!json.has("access_token")) {
                    EventBus.getDefault().post("微信登入失败，请重新登入")
                    return
                }
                val accessToken: String = json.getString("access_token")
                val openId: String = json.getString("openid")
                val userInfoUrl = """https://api.weixin.qq.com/sns/userinfo?access_token=$accessToken&openid=$openId"""
                // Request id 1 routes the profile reply to the branch below.
                OkGoUtlis.getInstance().getmData(this,1,0,userInfoUrl,null,this)
            }
            1->{
               val info = GsonUtils.GsonToBean(GsonUtils.GsonString(data),WeChatInfo::class.java)
                EventBus.getDefault().post(info)
            }
        }
    }

    override fun <T> OnErrorData(did: Int, data: Response<T>) {
        // Failures are only logged and no EventBus event is posted, so listeners get nothing for a
        // network error.
        KLog.v(data)
    }
}
