/*
 * Drives the server side of the change with two chained requests, both routed through getData by
 * id. Id 2 verifies the code, and its reply triggers id 3, which writes the new mobile. The phone
 * field is set in initview from the bundle and is then reused by both requests and by the push
 * binding. The countdown helper lives as long as the screen and is stopped in onDestroy.
 */
package com.zallerix.haoke.user

import android.annotation.SuppressLint
import android.text.Editable
import android.view.View
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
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

/**
 * Second step of the change. It counts down the SMS code the first step sent to the number passed
 * in the bundle, verifies the code, saves the new mobile, then binds the push account to it.
 */
class UserEditPhoneCodeActivity : BaseActivity<RegisteredCodeBinding>() ,CommonCallback{


    /**
     * This is assigned only in initview, when the bundle contains "phone".
     */
    lateinit var phone: String
    lateinit var code: String
    lateinit var sUtil: SmsTimeUtils
    /**
     * Set to true only when an existing countdown is resumed.
     */
    var istime = false

    @SuppressLint("SetTextI18n")
    override fun initview() {
        binding.registeredCodeOn.isEnabled = false
        view.visibility = View.GONE
        WorksSizeCheckUtil.textChangeListener(binding.registeredCodeOn).addAllEditText(binding.code)
        WorksSizeCheckUtil.setChangeListener(object : IEditTextChangeListener {
            override fun textChange(isdata: Boolean) {
                binding.registeredCodeOn.isEnabled = isdata
            }

            override fun afterChange(editable: Editable?) {

            }
        })
        // The countdown helper is bound to the send-code view under the key "code".
        sUtil = SmsTimeUtils(binding.senCode, "code", 120)
        val bundle = intent.getBundleExtra("bundle")
        if (bundle.containsKey("phone")) {
            phone = bundle.getString("phone")
            binding.phoneName.text = "验证码发送至$phone"
            // The first step has just sent the code: a number that differs from the stored one
            // always gets a new countdown, whatever remains.
            if (bundle.getBoolean("upphone")){
                sUtil.startTimer()
            }else{
                // Resume a still running countdown
                if (sUtil.leave_time > 0) {
                    istime = true
                    sUtil.restartTimer()
                } else {
                    sUtil.startTimer()
                }
            }

        }
        show_Hide_ModuleTitle("输入验证码")
    }

    override fun initEvent() {
        binding.registeredCodeOn.setOnClickListener {
            code = binding.code.text.toString()
            if (code.isEmpty()) {
                showToast("请先获取验证码！")
                return@setOnClickListener
            }
            // dismissDialog at the end of getData closes this dialog.
            showDialog()
            val params = HttpParams()
            params.put("mobile", phone)
            params.put("verifycode", code)
            params.put("module", "remobile")

            // Request id 2 routes the reply to the verification branch of getData.
            OkGoUtlis.getInstance().getmData(this, 2, 0, ApiUrl.onevVerification, params, this)
        }
    }

    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        when (id) {
            2 -> {
                // Here the code is trimmed, whereas the verification request sent the untrimmed
                // text.
                val verifyCode = binding.code.text.toString().trim()
                val params = HttpParams()
                params.put("mobile", phone)
                params.put("verifycode", verifyCode)
                // Request id 3 routes the reply to the branch that saves the mobile.
                OkGoUtlis.getInstance().getmData(this, 3, 3, ApiUrl.putmobile, params, this)
            }
            3 ->{
                // The new number is stored locally only after the server accepts the update.
                SPUtils.getInstance().put("mobile", phone)
                // The push service is created lazily when the app has none yet.
                if (App.instance.pushService == null) {
                    App.instance.pushService = PushServiceFactory.getCloudPushService()
                }
                // The result of the bind goes to onSuccess or onFailed, which only log it.
                App.instance.pushService!!.bindAccount(phone,this)
                showToast("更新成功")
                // The first step of the flow is closed as well, so going back does not return to
                // the number entry screen.
                appManager!!.finishActivity(UserEditPhoneActivity::class.java)
                finishActivity(true)
            }
        }
        // This runs after every response. After id 2 it therefore closes the dialog while the id 3
        // request is still pending.
        dismissDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        sUtil.stopTimer()

        // The helper's starttime is saved under "leave_timecode".
        SPUtils.getInstance().put("leave_timecode", sUtil.starttime)
    }

    /**
     * Success and failure of the push account binding are only logged.
     */
    override fun onSuccess(s: String?) {
        KLog.v(s)
    }

    override fun onFailed(errorCode: String?, msg: String?) {
        KLog.v("${errorCode}  $msg")
    }

    override fun initContentView(): Int {
        return R.layout.registered_code
    }

    override fun initLoad() {

    }
}
