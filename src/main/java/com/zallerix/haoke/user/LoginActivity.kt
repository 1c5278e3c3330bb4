/*
 * Signs a user in either with a phone number and password or through WeChat, then stores the
 * returned token in SPUtils and closes the screen. Clicks set up in initEvent send requests
 * through OkGoUtlis with this activity as the callback. The request id passed second to getmData
 * (1 for password login, 0 for the WeChat lookup) is what getData switches on. The WeChat path
 * runs through EventBus: a WeChatInfo event calls weChat, which saves the profile fields that
 * getData hands to BindActivity when the server reports no linked account.
 */
package com.zallerix.haoke.user

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.view.View
import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.ui.WeChatInfo
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.EasyLog
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.utils.IEditTextChangeListener
import com.zallerix.base.utils.KLog
import com.zallerix.base.utils.MD5Util
import com.zallerix.base.utils.RegexUtils
import com.zallerix.base.utils.SPUtils
import com.zallerix.base.utils.WorksSizeCheckUtil
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.LoginBinding
import com.zallerix.haoke.wxapi.WxShareAndLoginUtils
import com.lzy.okgo.model.HttpParams
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class LoginActivity : BaseActivity<LoginBinding>() {
    /**
     * Profile values copied from the last WeChatInfo by weChat; they are kept as fields because
     * they are only read later, when getData handles the response to request 0.
     */
    var openid: String = ""
    var unionid: String = ""
    var nickname: String = ""
    var avatar: String = ""
    var sex: String = ""


    override fun initContentView(): Int = R.layout.login

    override fun initview() {
        // Registration is paired with the unregister in onDestroy; only in between do the two
        // @Subscribe methods below receive events.
        EventBus.getDefault().register(this)
        show_Hide_ModuleTitle("登录")
        getView().visibility = View.GONE
        // The login button starts disabled and is re-enabled only by the textChange callback
        // registered below for the phone and password fields.
        binding.loginOn.isEnabled = false
        WorksSizeCheckUtil.textChangeListener(binding.loginOn)
            .addAllEditText(binding.phone, binding.passWord)
        WorksSizeCheckUtil.setChangeListener(object : IEditTextChangeListener {
            override fun textChange(isdata: Boolean) {
                binding.loginOn.isEnabled = isdata
            }

            override fun afterChange(editable: Editable?) {

            }
        })
    }

    override fun initLoad() {

    }

    override fun initEvent() {
        binding.loginOn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                var phoneNumber = binding.phone.text.toString()
                var possword = binding.passWord.text.toString()
                // Checks run in order: an empty number first, then the RegexUtils.isMobileSimple
                // format test; only a number that passes both opens the dialog and sends a
                // request.
                if (phoneNumber.isNotEmpty()) {
                    if (RegexUtils.isMobileSimple(phoneNumber)) {
                        showDialog()
                        var params = HttpParams()
                        params.put("mobile", phoneNumber)
                        // The number is saved before the server answers, so it stays stored even
                        // if this login fails.
                        SPUtils.getInstance().put("mobile", phoneNumber)
                        // Only the MD5Util hash is sent; locally, just the result of
                        // RegexUtils.passwordStrong is kept under password_strong.
                        params.put("password", MD5Util.encrypt(possword))
                        SPUtils.getInstance().put("password_strong", RegexUtils.passwordStrong(possword))
                        params.put("model", android.os.Build.MODEL)
                        params.put("app_name", "Android");
                        params.put("model_version", android.os.Build.VERSION.RELEASE);
                        // Id 1 sends the response to the second branch of getData.
                        OkGoUtlis.getInstance()
                            .getmData(
                                this@LoginActivity,
                                1,
                                1,
                                ApiUrl.login,
                                params,
                                this@LoginActivity
                            )
                    } else {
                        showToast("请输入正确手机号")
                    }
                } else {
                    showToast("请输入手机号")
                }
            }
        })

        binding.registeredOut.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                var bundle = Bundle()
                bundle.putString("name","registered")
                startKotlinActivity(RegisteredActivity::class.java,bundle,true)
            }
        })

        binding.pass.setOnClickListener { startKotlinActivity(PassActivity::class.java) }

        binding.wxlogin.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The dialog opened here is closed in onMessageEvent when a WeChatInfo event
                // arrives.
                showDialog()
                WxShareAndLoginUtils.WxLogin()
            }
        })
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver on the UI thread, so the dialog and toast calls are
     * safe to make here; a WeChatInfo that CollectionUtils treats as null or empty only produces a
     * failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(data: WeChatInfo) {
        EasyLog.DEFAULT.v(data)
        dismissDialog()
        KLog.v(data)
        if (!CollectionUtils.isNullOrEmpty(data)) {
            weChat(data)
        } else {
            showToast("微信登入失败，请重新登入")
        }
    }

    /**
     * Any String posted to the default EventBus while this screen is registered is shown as a
     * toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(error: String) {
        showToast(error)
    }

    /**
     * The fields are set before the request so they still hold this profile when response 0
     * arrives; the unionid, not the openid, is sent as authid, with type wechatApp.
     */
    private fun weChat(data: WeChatInfo) {
        unionid = data.unionid
        openid = data.openid
        nickname = data.nickname
        avatar = data.headimgurl
        sex = data.sex
        var params = HttpParams()
        params.put("authid",unionid)
        params.put("type","wechatApp")
        params.put("model", android.os.Build.MODEL)
        params.put("app_name", "Android");
        params.put("model_version", android.os.Build.VERSION.RELEASE);
        OkGoUtlis.getInstance()
            .getmData(
                this,
                0,
                1,
                ApiUrl.appLogin,
                params,
                this
            )
    }

    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        when (id) {
            0 -> {
                var json = JSONObject(GsonUtils.GsonString(data))
                // optBoolean returns false both for status false and for a missing status key; in
                // either case the WeChat profile goes to BindActivity instead of logging in.
                if (!json.optBoolean("status")){
                    var bundle = Bundle()
                    bundle.putString("unionid",unionid)
                    bundle.putString("openid",openid)
                    bundle.putString("nickname",nickname)
                    bundle.putString("avatar",avatar)
                    bundle.putString("sex",sex)
                    startKotlinActivity(BindActivity::class.java,bundle,true)
                }else{
                    var token: String = json.optString("token")
                    SPUtils.getInstance().put("token", token)
                    showToast("登录成功")
                    appManager!!.finishActivity(LoginActivity::class.java)
                    finishActivity(true)
                }
            }
            1 -> {
                // The dialog is dismissed only in this branch, because for id 0 it was already
                // closed when the WeChatInfo event arrived; the token is stored without checking
                // any status field.
                dismissDialog()
                var json = JSONObject(GsonUtils.GsonString(data))
                var token: String = json.optString("token")
                SPUtils.getInstance().put("token", token)
                showToast("登录成功")
                appManager!!.finishActivity(LoginActivity::class.java)
                finishActivity(true)
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops EventBus from keeping and calling into this destroyed activity.
        EventBus.getDefault().unregister(this)
    }
}
