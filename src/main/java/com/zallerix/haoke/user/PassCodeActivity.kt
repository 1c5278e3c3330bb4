/*
 * Second step of password recovery: it sends an SMS code to the phone passed from PassActivity,
 * checks the code the user enters, and passes both on to PassResetActivity. Sending takes two
 * chained requests: getTemporaryToken by mobile as id 0, then getsmscode with that token and
 * module "repass" as id 1. The entered code goes to onevVerification as id 2. Every response
 * arrives in getData and is routed by that id, so the ids passed to getmData must match its
 * branches. A SmsTimeUtils countdown on the send button limits resends, and onDestroy stops it and
 * saves its start time.
 */
package com.zallerix.haoke.user

import android.os.Bundle
import android.text.Editable
import android.view.View
import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.utils.IEditTextChangeListener
import com.zallerix.base.utils.SPUtils
import com.zallerix.base.utils.SmsTimeUtils
import com.zallerix.base.utils.WorksSizeCheckUtil
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.RegisteredCodeBinding
import com.lzy.okgo.model.HttpParams
import org.json.JSONObject

/**
 * Description:验证码
 */
class PassCodeActivity : BaseActivity<RegisteredCodeBinding>() {
    lateinit var phone: String
    lateinit var code: String
    lateinit var sUtil: SmsTimeUtils

    override fun initContentView(): Int {
        return R.layout.registered_code
    }

    override fun initLoad() {}

    override fun initview() {
        binding.registeredCodeOn.isEnabled = false
        view.visibility = View.GONE

        WorksSizeCheckUtil.textChangeListener(binding.registeredCodeOn)
            .addAllEditText(binding.code)
        WorksSizeCheckUtil.setChangeListener(object : IEditTextChangeListener {
            override fun textChange(isdata: Boolean) {
                binding.registeredCodeOn.isEnabled = isdata
            }

            override fun afterChange(editable: Editable?) {}
        })

        //注册验证码发送
        sUtil = SmsTimeUtils(binding.senCode, "code", 120)

        val args = intent.getBundleExtra("bundle")
        // phone is assigned only when the bundle carries it, and both the click handler and
        // getData read it, so a missing key makes those reads throw.
        if (args.containsKey("phone")) {
            phone = args.getString("phone")!!
            // While an earlier countdown is still running, a new code is requested only if
            // PassActivity reported a changed number; otherwise the timer resumes and no SMS is
            // sent.
            if(sUtil.leave_time>0){
                if(args.getBoolean("upphone")){
                    val params = HttpParams()
                    params.put("mobile", phone)
                    OkGoUtlis.getInstance().getmData(this, 0, 0, ApiUrl.getTemporaryToken, params, this)
                }else{
                    sUtil.restartTimer()
                }
            }else{
                val params = HttpParams()
                params.put("mobile", phone)
                OkGoUtlis.getInstance().getmData(this, 0, 0, ApiUrl.getTemporaryToken, params, this)
            }
        }
        show_Hide_ModuleTitle("输入验证码")
    }

    override fun initEvent() {
        binding.registeredCodeOn.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View) {
                // code is stored in a field because getData's id 2 branch forwards it once
                // verification succeeds.
                code = binding.code.text.toString()
                if(code.isEmpty()){
                    showToast("请先获取验证码！")
                }else{
                    val params = HttpParams()
                    params.put("mobile", phone)
                    params.put("verifycode", code)
                    params.put("module", "repass")
                    OkGoUtlis.getInstance().getmData(this@PassCodeActivity, 2, 0, ApiUrl.onevVerification, params, this@PassCodeActivity)
                }
            }

        })

    }

    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        when (id) {
            // The response is turned back into a string with Gson and read as JSON; a missing
            // temporaryToken yields an empty string, which is still sent.
            0 -> if (!CollectionUtils.isNullOrEmpty(data)) {
                val token = JSONObject(GsonUtils.GsonString(data)).optString("temporaryToken")
                val params = HttpParams()
                params.put("mobile", phone)
                params.put("module", "repass")
                params.put("temporary_token", token)
                OkGoUtlis.getInstance().getmData(this, 1, 0, ApiUrl.getsmscode, params, this)
            }
            1 -> {
                // The countdown starts only after the SMS request has returned successfully, not
                // when the request is made.
                sUtil.startTimer()
                showToast("发送成功")
            }

            2 -> {
                val bundle = Bundle()
                bundle.putString("phone", phone)
                bundle.putString("code", code)
                startKotlinActivity(PassResetActivity::class.java, bundle, true)
            }
            else -> {

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        sUtil.stopTimer()
        SPUtils.getInstance().put("leave_timecode",sUtil.starttime)
    }


}
