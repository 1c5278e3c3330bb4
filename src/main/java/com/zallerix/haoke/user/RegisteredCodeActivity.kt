/*
 * Takes the SMS code for the number passed in from the phone screen, verifies it, and forwards
 * everything to the password step. In initview, an SmsTimeUtils countdown on the send button
 * decides whether a new code is needed: either only the timer runs, or a fresh token-then-SMS
 * chain is started. Requests go through OkGoUtlis with this activity as callback: id 0 returns a
 * temporary token, id 1 confirms the SMS and starts the countdown, and id 2 confirms the entered
 * code and opens RegisteredPassActivity. onDestroy stops the countdown and saves its start value
 * under "leave_timecode".
 */
package com.zallerix.haoke.user

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.view.View
import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.utils.IEditTextChangeListener
import com.zallerix.base.utils.KLog
import com.zallerix.base.utils.SPUtils
import com.zallerix.base.utils.SmsTimeUtils
import com.zallerix.base.utils.WorksSizeCheckUtil
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.RegisteredCodeBinding
import com.lzy.okgo.model.HttpParams
import org.json.JSONObject

class RegisteredCodeActivity : BaseActivity<RegisteredCodeBinding>() {
    /**
     * Created in initview before any branch reads leave_time; used again by getData id 1 and by
     * onDestroy.
     */
    lateinit var sUtil: SmsTimeUtils
    lateinit var phone:String
    lateinit var code:String
    var istime=false
    var name: String?=""
    var openid: String = ""
    var unionid: String = ""
    var nickname: String = ""
    var avatar: String = ""
    var sex: String = ""
    override fun initContentView(): Int {
        return R.layout.registered_code
    }

    @SuppressLint("SetTextI18n")
    override fun initview() {
        binding.run {
        // Same gating as on the phone screen: the confirm button is enabled only through
        // textChange, driven by the code field.
        registeredCodeOn.setEnabled(false)
        getView().setVisibility(View.GONE)
            //添加输入变化监听
            WorksSizeCheckUtil.textChangeListener(registeredCodeOn).addAllEditText(code)

            //    输入规则监听
            WorksSizeCheckUtil.setChangeListener(object : IEditTextChangeListener {

                override fun textChange(data: Boolean) {
                    registeredCodeOn.setEnabled(data)
                }

                override fun afterChange(editable: Editable?) {

                }
            })
            // Countdown of 120 on the senCode view, keyed "code"; its leave_time drives the send
            // decision below.
            sUtil = SmsTimeUtils(senCode, "code", 120)
            var bundle=intent.getBundleExtra("bundle")
            // phone, name and the hint text are set only when the incoming bundle carries "phone".
            if (bundle.containsKey("phone")){
                name=bundle.getString("name");
                phone=bundle.getString("phone")!!
                phoneName.setText("验证码发送至"+phone)
                // RegisteredActivity has just sent the code; only the bind path sends it here.
                // The countdown is still running (leave_time > 0). A changed number still needs a
                // new code. The same number just resumes the timer without sending another SMS.
                if (name != "bind") sUtil.startTimer()
                else if(sUtil.leave_time>0){
                    if (bundle.getBoolean("upphone")){
                        val httpParams = HttpParams()
                        httpParams.put("mobile",phone)
                        OkGoUtlis.getInstance()
                            .getmData(this@RegisteredCodeActivity, 0,0, ApiUrl.getTemporaryToken, httpParams, this@RegisteredCodeActivity)
                    }else{
                        sUtil.restartTimer()
                    }
                }else{
                    val httpParams = HttpParams()
                    httpParams.put("mobile",phone)
                    OkGoUtlis.getInstance()
                        .getmData(this@RegisteredCodeActivity, 0,0, ApiUrl.getTemporaryToken, httpParams, this@RegisteredCodeActivity)
                }
            }
            show_Hide_ModuleTitle("输入验证码")
            // Bind fields are copied only on the bind path and are always forwarded in the id 2
            // bundle.
            if (name=="bind"){
                unionid=bundle.getString("unionid")!!
                openid=bundle.getString("openid")!!
                nickname=bundle.getString("nickname")!!
                avatar=bundle.getString("avatar")!!
                sex=bundle.getString("sex")!!
            }
        }
    }

    override fun initEvent() {
        binding.run {
            registeredCodeOn.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // The activity field is qualified because, inside binding.run, the plain name
                    // code refers to the input view.
                    this@RegisteredCodeActivity.code=binding.code.getText().toString()
                    if (this@RegisteredCodeActivity.code.isNotEmpty()){
                        val httpParams = HttpParams()
                        httpParams.put("mobile", phone)
                        httpParams.put("verifycode", this@RegisteredCodeActivity.code)
                        httpParams.put("module", "register")
                        OkGoUtlis.getInstance()
                            .getmData(this@RegisteredCodeActivity, 2, 0,ApiUrl.onevVerification, httpParams, this@RegisteredCodeActivity)
                    }else{
                        showToast("请先获取验证码！")
                    }
                }
            })
        }
    }

    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        when(id){
            0->{
                // Same chain as on the phone screen: a non-empty token reply leads to the SMS
                // request with module "register" and id 1.
                if (!CollectionUtils.isNullOrEmpty(data)){
                    val token =
                        JSONObject(GsonUtils.GsonString(data)).optString("temporaryToken")
                    val httpParams = HttpParams()
                    httpParams.put("mobile", phone)
                    httpParams.put("module", "register")
                    httpParams.put("temporary_token", token)
                    OkGoUtlis.getInstance()
                        .getmData(this, 1, 0,ApiUrl.getsmscode, httpParams, this@RegisteredCodeActivity)
                }
            }
            1->{
                // The countdown starts only after the SMS request succeeds, unless istime is
                // already true.
                if (!istime){
                    sUtil.startTimer();
                }
                showToast("发送成功")
            }
            2->{
                // Carries the verified code along with the phone, name and bind fields to
                // RegisteredPassActivity.
                val bundle = Bundle()
                bundle.putString("phone", phone)
                bundle.putString("code", code)
                bundle.putString("name", name)
                bundle.putString("openid",openid)
                bundle.putString("unionid",unionid)
                bundle.putString("nickname",nickname)
                bundle.putString("avatar",avatar)
                bundle.putString("sex",sex)
                KLog.v(bundle.toString())
                startKotlinActivity(RegisteredPassActivity::class.java, bundle,true)
            }
        }
    }

    override fun initLoad() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // The countdown is stopped when the screen is destroyed, and sUtil.starttime is then
        // stored under "leave_timecode".
        sUtil.stopTimer()
        SPUtils.getInstance().put("leave_timecode", sUtil.starttime)
    }
}
