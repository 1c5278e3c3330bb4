/*
 * Collects and checks the phone number that starts registration, then asks the server to send it
 * an SMS code. A valid number is compared with the one saved under "registeredphone" in SPUtils,
 * and the saved value is updated. Sending takes two requests made through OkGoUtlis with this
 * activity as the callback: id 0 fetches a temporary token, and its reply in getData issues id 1
 * for the SMS code. When id 1 succeeds, the number, the upphone flag and any bind fields go to
 * RegisteredCodeActivity under request code 99.
 */
package com.zallerix.haoke.user

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.utils.IEditTextChangeListener
import com.zallerix.base.utils.KLog
import com.zallerix.base.utils.RegexUtils
import com.zallerix.base.utils.SPUtils
import com.zallerix.base.utils.WorksSizeCheckUtil
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.RegisteredBinding
import com.lzy.okgo.model.HttpParams
import org.json.JSONObject

class RegisteredActivity : BaseActivity<RegisteredBinding>() {
    /**
     * Number kept from an earlier code request. It is read from SPUtils in initview and read again
     * when request 99 returns, so onClick always compares against the saved value.
     */
    var registeredphone: String? = ""
    var name: String?=""
    /**
     * True when the typed number differs from the saved one. It is forwarded so the code screen
     * can choose between requesting a new code and resuming its timer.
     */
    var upphone = false
    /**
     * These bind fields are filled only when name is "bind"; otherwise they stay empty strings,
     * but they are still put into the outgoing bundle.
     */
    var openid: String = ""
    var unionid: String = ""
    var nickname: String = ""
    var avatar: String = ""
    var sex: String = ""

    override fun initContentView(): Int {
        return R.layout.registered
    }

    override fun initview() {
        show_Hide_ModuleTitle("注册")
        binding.run {
            loginOut.visibility=View.VISIBLE
        var bundle=intent.getBundleExtra("bundle")
        if (!CollectionUtils.isNullOrEmpty(bundle)){
            name=bundle.getString("name")
        }
            // The button starts disabled, and the textChange callback enables it once
            // WorksSizeCheckUtil reports the phone field as filled.
            registeredOn.setEnabled(false)
            getView().setVisibility(View.GONE)
            //添加输入变化监听
            WorksSizeCheckUtil.textChangeListener(registeredOn).addAllEditText(phone)

            //    输入规则监听
            WorksSizeCheckUtil.setChangeListener(object : IEditTextChangeListener {

                override fun textChange(data: Boolean) {
                    registeredOn.setEnabled(data)
                }

                override fun afterChange(editable: Editable?) {

                }
            })
            registeredphone =  SPUtils.getInstance().getString("registeredphone")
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
            registeredOn.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View) {
                    var phone=phone.getText().toString()
                    if (phone.isNotEmpty()){
                        if (RegexUtils.isMobileSimple(phone)){
                            // Example: saved "13800000000" and typed "13900000000" sets upphone to
                            // true and saves the new number; typing "13800000000" again sets it to
                            // false and leaves the saved value as is. With nothing saved, the
                            // number is stored and upphone keeps its current value, false at
                            // first.
                            if (registeredphone!!.isNotEmpty()){
                                if (phone==registeredphone){
                                    upphone=false
                                }else{
                                    upphone=true
                                }
                                if (upphone){
                                    SPUtils.getInstance().put("registeredphone",phone)
                                }
                            }else{
                                SPUtils.getInstance().put("registeredphone",phone)
                            }
                            // First step of the token-then-SMS chain; the reply to id 0 arrives in
                            // getData.
                            val httpParams = HttpParams()
                            httpParams.put("mobile", phone)
                            OkGoUtlis.getInstance()
                                .getmData(this@RegisteredActivity, 0,0, ApiUrl.getTemporaryToken, httpParams, this@RegisteredActivity)
                        }else{
                            showToast("请输入正确手机号")
                        }
                    }else{
                        showToast("请输入手机号")
                    }
                }
            })
            loginOut.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                  startKotlinActivity(LoginActivity::class.java)
                }
            })
        }
    }


    override fun initLoad() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 99 is the request code used when opening RegisteredCodeActivity, so the saved number is
        // reloaded after that screen returns.
        if (requestCode==99){
            registeredphone =  SPUtils.getInstance().getString("registeredphone")
        }
    }

    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        when(id){
            0->{
                 // The number is read again from the field because it is not carried through the
                 // token request.
                 var phone=binding.phone.getText().toString()
                // An empty token reply ends the chain here, with no SMS request and no message.
                if (!CollectionUtils.isNullOrEmpty(data)){
                    val token =
                        JSONObject(GsonUtils.GsonString(data)).optString("temporaryToken")
                    val httpParams = HttpParams()
                    httpParams.put("mobile", phone)
                    httpParams.put("module", "register")
                    httpParams.put("temporary_token", token)
                    OkGoUtlis.getInstance()
                        .getmData(this, 1, 0,ApiUrl.getsmscode, httpParams, this@RegisteredActivity)

                }
            }
            1->{
                showToast("发送成功")
                val bundle = Bundle()
                bundle.putString("phone", binding.phone.getText().toString())
                // Passed on to the next screen, which starts the countdown of the code sent here.
                bundle.putBoolean("upphone",upphone)
                bundle.putString("name",name)
                bundle.putString("openid",openid)
                bundle.putString("unionid",unionid)
                bundle.putString("nickname",nickname)
                bundle.putString("avatar",avatar)
                bundle.putString("sex",sex)
                KLog.v(bundle.toString())
                // Started for a result with 99 so that onActivityResult reloads the saved number.
                startKotlinActivity(RegisteredCodeActivity::class.java, bundle, 99)
            }
        }
    }

}
