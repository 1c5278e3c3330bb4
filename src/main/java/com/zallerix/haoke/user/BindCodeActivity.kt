/*
 * Lets the user type an SMS code to bind a phone number to an account known by openid and unionid,
 * which arrive with the phone in the "bundle" extra. The submit button stays disabled until the
 * code field has text, and a 120-step countdown runs on the send-code view. A click posts the code
 * for checking, and each network reply comes back through getData, routed by its request id. The
 * activity is also the push CommonCallback for bindAccount, and it only logs that result.
 * onDestroy stops the countdown and saves its start time under "leave_timecode".
 */
package com.zallerix.haoke.user

import android.text.Editable
import android.text.TextUtils
import android.view.View

import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.utils.IEditTextChangeListener
import com.zallerix.base.utils.KLog
import com.zallerix.base.utils.SPUtils
import com.zallerix.base.utils.SmsTimeUtils
import com.zallerix.base.utils.WorksSizeCheckUtil
import com.zallerix.haoke.App
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.RegisteredCodeBinding
import com.lzy.okgo.model.HttpParams

import org.json.JSONObject

class BindCodeActivity : BaseActivity<RegisteredCodeBinding>(), CommonCallback {

    /**
     * Built in initview and read again in onDestroy, so initview must run before the activity is
     * destroyed.
     */
    lateinit var sUtil: SmsTimeUtils
    var name: String? = ""//获取到用户信息的昵称
    var openid = ""
    var unionid = ""
    var nickname = ""
    var avatar = ""
    var sex = ""
    lateinit var phone: String
    /**
     * Set on each click and reused in the bind request, so binding sends the same code that was
     * just verified.
     */
    lateinit var code: String
    override fun initContentView(): Int {
        return R.layout.registered_code
    }

    override fun initLoad() {

    }

    override fun initview() {
        // The textChange listener below turns this back on only when the registered code field
        // reports content.
        binding.registeredCodeOn.isEnabled = false
        view.visibility = View.GONE//返回键不显示
        WorksSizeCheckUtil.textChangeListener(binding.registeredCodeOn)
                .addAllEditText(binding.code)
        WorksSizeCheckUtil.setChangeListener(object : IEditTextChangeListener {
            override fun textChange(isdata: Boolean) {
                binding.registeredCodeOn.isEnabled = isdata
            }

            override fun afterChange(editable: Editable?) {

            }
        })
        // Countdown shown on senCode under the key "code" with a length of 120.
        sUtil = SmsTimeUtils(binding.senCode, "code", 120)
        val bundleExtra = intent.getBundleExtra("bundle")
        // Without a bundle, openid and unionid keep their empty defaults and phone stays unset.
        if (!CollectionUtils.isNullOrEmpty(bundleExtra)) {
            openid = bundleExtra.getString("openid")
            unionid = bundleExtra.getString("unionid")
            if (bundleExtra.containsKey("phone")) {
                phone = bundleExtra.getString("phone")
                // BindActivity has just sent the code. A countdown from an earlier visit is still
                // running: with "upphone" a new countdown starts; otherwise it just resumes.
                if (sUtil.leave_time > 0) {
                    if (bundleExtra.getBoolean("upphone")) {
                        sUtil.startTimer()
                    } else {
                        sUtil.restartTimer();
                    }
                } else {
                    sUtil.startTimer()
                }
            }
        }
        binding.registeredCodeOn.text = "完成绑定"
        show_Hide_ModuleTitle("输入验证码");
    }

    override fun initEvent() {
        binding.registeredCodeOn.setOnClickListener {
             // Read fresh on every click, so a corrected code replaces the earlier one.
             code = binding.code.text.toString()
            if (!TextUtils.isEmpty(code)) {
                var p = HttpParams()
                p.put("mobile",phone)
                p.put("verifycode",code)
                p.put("module","bindAuth")
                // Request id 2 sends the reply to the matching branch of getData, with this
                // activity as the receiver.
                OkGoUtlis.getInstance().getmData(this, 2, 0, ApiUrl.onevVerification, p,this);
            } else {
                showToast("请先获取验证码！")
            }
        }
    }

    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        // The ids form one chain (BindActivity has sent the code). 2 means the code is verified,
        // so binding (3) runs. 3 stores the login token and loads the user (4). 4 binds push and
        // closes the login screens.
        when (id) {
            2 -> {
                // The mobile number is saved before binding, even though binding may still fail.
                SPUtils.getInstance().put("mobile", phone);
                var p = HttpParams()
                p.put("mobile",phone)
                p.put("auth_id",unionid)
                p.put("openid",openid)
                p.put("verifycode",code)
                // unionid is sent as auth_id, together with openid and the verified code.
                OkGoUtlis.getInstance().getmData(this,3,3, ApiUrl.bindAuth,p,this)
            }
            3 ->{
                // The reply is turned back into JSON text and parsed; a missing "status" reads as
                // false, and then the chain stops silently.
                var json = JSONObject(GsonUtils.GsonString(data))
                var status = json.optBoolean("status")
                if (status){
                 var token =  json.getString("data")
                    // The token is saved first, so it is already stored when the user-info request
                    // goes out.
                    SPUtils.getInstance().putString("token",token)
                    OkGoUtlis.getInstance().getmData(this, 4, 0, ApiUrl.usergetInfo, null, this);
                }
            }
            4-> {
            if (!CollectionUtils.isNullOrEmpty(data)) {
                val json = JSONObject(GsonUtils.GsonString(data))
                // The push service is created once, kept in App and reused on later logins.
                if (App.instance.pushService === null) {
                    App.instance.pushService = PushServiceFactory.getCloudPushService()//推送
                }
                // optInt returns 0 when "id" is missing, so the account would be bound as "0".
                val id = json.optInt("id")
                App.instance.pushService!!.bindAccount(id.toString(), this)
            showToast("登录成功")
                // Removing both login screens from the stack keeps Back from returning to them
                // after the bind.
                appManager!!.finishActivity(BindActivity::class.java)//登录后的返回键
                appManager!!.finishActivity(LoginActivity::class.java)//登录后的返回键
                finishActivity(true)
            }
        }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        sUtil.stopTimer()
        // The countdown is stopped first, and then its start time is saved for a later visit.
        SPUtils.getInstance().put("leave_timecode", sUtil.starttime)
    }

    /**
     * The bindAccount result is only logged; a push failure does not undo the login.
     */
    override fun onSuccess(response: String?) {
        KLog.v(response)
    }

    override fun onFailed(errorCode: String?, errorMessage: String?) {
        KLog.v(errorCode)
    }
}
