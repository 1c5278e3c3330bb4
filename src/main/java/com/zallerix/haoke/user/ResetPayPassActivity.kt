/*
 * Creates or changes the payment password, confirmed by an SMS verification code. Sending a code
 * takes two requests: a temporary token is fetched for the saved mobile number, then getData uses
 * it to request the SMS and starts a 120-second countdown on the send button. Submitting checks a
 * six-character password, its repeat and a non-empty code, then posts the MD5 hash. On success it
 * stores is_pay_password and either finishes or, when launched with a nonzero type, opens the card
 * order screen with the forwarded data. initview restarts the countdown when SmsTimeUtils reports
 * time left, and onDestroy saves its start time.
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
import com.zallerix.base.utils.MD5Util
import com.zallerix.base.utils.SPUtils
import com.zallerix.base.utils.SmsTimeUtils
import com.zallerix.base.utils.WorksSizeCheckUtil
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.ResetPayPassBinding
import com.zallerix.haoke.shop.ShopBuyCardOrdersActivity
import com.zallerix.haoke.shop.ShopBuyOrdersActivity
import com.lzy.okgo.model.HttpParams
import org.json.JSONObject

class ResetPayPassActivity : BaseActivity<ResetPayPassBinding>() {
    lateinit var sUtil: SmsTimeUtils
    /**
     * With 0 the screen finishes after success; any other value continues to
     * ShopBuyCardOrdersActivity with mdata.
     */
    var type = 0
    /**
     * Order data forwarded unchanged to ShopBuyCardOrdersActivity, needed whenever type is
     * nonzero.
     */
    var mdata: Bundle? = null
    /**
     * "create" selects the creation toast and any other value the modification toast; the key is
     * required, and the !! throws if it is missing.
     */
    var status: String = ""

    override fun initContentView(): Int {
        return R.layout.reset_pay_pass
    }

    override fun initview() {
        show_Hide_ModuleTitle("设置支付密码")
        binding.resetpayPassOn.setEnabled(false)

        val bundle = intent.getBundleExtra("bundle")!!
        status = bundle.getString("status")!!
        // Both keys are optional; without them type stays 0 and mdata stays null.
        if (bundle.containsKey("type")) type = bundle.getInt("type")
        if (bundle.containsKey("data"))
            mdata = bundle.getBundle("data")

        WorksSizeCheckUtil.textChangeListener(binding.resetpayPassOn)
            .addAllEditText(binding.pass, binding.repeatpass, binding.code)
        WorksSizeCheckUtil.setChangeListener(object : IEditTextChangeListener {
            override fun textChange(isdata: Boolean) {
                binding.resetpayPassOn.setEnabled(isdata)
            }

            override fun afterChange(editable: Editable?) {

            }
        })

        // Countdown of 120 on the send-code button, keyed by "code".
        sUtil = SmsTimeUtils(binding.senCode, "code", 120)

        // When SmsTimeUtils reports remaining time, the countdown is restarted on the button.
        if (sUtil.leave_time > 0) {
            sUtil.restartTimer()
        }
    }

    override fun initEvent() {
        binding.senCode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val param = HttpParams()
                // Uses the number saved under "mobile"; the temporary token is requested first
                // because the SMS request in getData needs it.
                param.put("mobile", SPUtils.getInstance().getString("mobile"))
                OkGoUtlis.getInstance().getmData(
                    this@ResetPayPassActivity,
                    0,
                    0,
                    ApiUrl.getTemporaryToken,
                    param,
                    this@ResetPayPassActivity
                )
            }
        })

        binding.resetpayPassOn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val code = binding.code.text.toString()
                val pass = binding.pass.text.toString()
                val repeatpass = binding.repeatpass.text.toString()
                if (pass.isNotEmpty()) {
                    // Requires exactly 6 characters before the repeat and the code are checked.
                    if (pass.length != 6) {
                        showToast("密码长度必须为6位整数")
                    } else if (repeatpass != pass) {
                        showToast("密码和上次输入的不同")
                    } else {
                        if (code.isNotEmpty()) {
                            showDialog()
                            val params: HttpParams = HttpParams()
                            // Only the MD5Util hash of the password is sent.
                            params.put("pay_password", MD5Util.encrypt(pass));
                            params.put("verifycode", code)
                            OkGoUtlis.getInstance().getmData(
                                this@ResetPayPassActivity,
                                2,
                                3,
                                ApiUrl.setPayPassword,
                                params,
                                this@ResetPayPassActivity
                            )
                        } else {
                            showToast("请先输入验证码！")
                        }

                    }
                } else {
                    showToast("请先输入密码！")
                }
            }
        })
        dismissDialog()
    }

    override fun initLoad() {}

    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        when (id) {
            // Step one of sending a code: an empty response ends the chain with no SMS request,
            // toast or countdown.
            0 -> {
                if (CollectionUtils.isNullOrEmpty(data))
                    return
                // optString does not throw when temporaryToken is missing, so the SMS request is
                // still sent.
                val temporary_token = JSONObject(GsonUtils.GsonString(data)).optString("temporaryToken")
                val param = HttpParams()
                param.put("mobile", SPUtils.getInstance().getString("mobile"))
                param.put("module", "payPassword")
                param.put("temporary_token", temporary_token)
                OkGoUtlis.getInstance()
                    .getmData(this@ResetPayPassActivity, 1, 0, ApiUrl.getsmscode, param, this@ResetPayPassActivity)
            }
            // The countdown is started only here, after the SMS request returns.
            1 -> {
                sUtil.startTimer()
                showToast("发送成功")
            }
            2 -> {
                if (status == "create") {
                    showToast("创建成功")
                } else {
                    showToast("修改成功")
                }
                // Records that a payment password now exists.
                SPUtils.getInstance().put("is_pay_password", 1)
                if (type == 0) {
                    finishActivity(true)
                } else {
                    // Forwards mdata under "data"; the !! throws if the screen was launched with a
                    // nonzero type but no data.
                    val bundle = Bundle()
                    bundle.putBundle("data", mdata!!)
                    startKotlinActivity(ShopBuyCardOrdersActivity::class.java, bundle, true)
                    // Closes ShopBuyOrdersActivity as well as this screen once the card order
                    // screen is started.
                    getAppManager()!!.finishActivity(ShopBuyOrdersActivity::class.java)
                    finishActivity(true)
                }

            }
        }


    }

    /**
     * Stops the countdown and saves its start time under leave_timecode.
     */
    override fun onDestroy() {
        super.onDestroy()
        sUtil.stopTimer()
        SPUtils.getInstance().put("leave_timecode", sUtil.starttime)
    }
}
