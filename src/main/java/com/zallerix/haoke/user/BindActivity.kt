/*
 * Handles phone-number binding after a third-party sign-in: profile fields arrive in an intent
 * bundle, the user types a number, and a chain of network requests decides the next screen. Each
 * request passes a numeric id to OkGoUtlis, and its response returns through getData with that id,
 * so ids 0, 1 and 2 order the steps: number check, temporary token, SMS code. A false check result
 * goes straight to RegisteredCodeActivity, while the full chain ends at BindCodeActivity. Both
 * screens are opened with request code 99, after which onActivityResult rereads the stored phone
 * that the click handler compares against.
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
import com.zallerix.base.utils.RegexUtils
import com.zallerix.base.utils.SPUtils
import com.zallerix.base.utils.WorksSizeCheckUtil
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.RegisteredBinding
import com.lzy.okgo.model.HttpParams
import org.json.JSONObject

class BindActivity : BaseActivity<RegisteredBinding>() {
    /**
     * Set true only when a stored phone exists and differs from the entered one, and forwarded to
     * both code screens; when nothing is stored it keeps its previous value, false on first use.
     */
    var upphone =false
    var  openid:String=""
    var  unionid:String=""
    var  nickname:String=""
    var  avatar:String =""
    var  sex:String =""
    /**
     * Last number saved under "bindphone" in SPUtils, loaded in initview and refreshed in
     * onActivityResult.
     */
    var bindphone:String?=""


    override fun initContentView(): Int {
        return R.layout.registered
    }

    override fun initLoad() {

    }

    override fun initview() {
        show_Hide_ModuleTitle("绑定手机号")
        binding.registeredOn.setText("下一步")
        // The bundle is read only when non-empty; otherwise the profile fields stay empty strings
        // and are forwarded that way.
        val args: Bundle? = intent.getBundleExtra("bundle")
        if (!CollectionUtils.isNullOrEmpty(args)) {
             unionid = args!!.getString("unionid")
             openid = args.getString("openid")
             nickname = args.getString("nickname")
             avatar = args.getString("avatar")
             sex = args.getString("sex")
        }

        // The button starts disabled; the listener registered below enables it whenever
        // WorksSizeCheckUtil reports that the phone field has content.
        binding.registeredOn.isEnabled=false
        view.visibility=View.GONE
        WorksSizeCheckUtil.textChangeListener(binding.registeredOn)
            .addAllEditText(binding.phone)
        WorksSizeCheckUtil.setChangeListener(object :IEditTextChangeListener{
            override fun textChange(isdata: Boolean) {
                binding.registeredOn.isEnabled=isdata
            }

            override fun afterChange(editable: Editable?) {

            }

        })
        bindphone= SPUtils.getInstance().getString("bindphone")

    }



    override fun initEvent() {
        binding.registeredOn.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val text = binding.phone.text.toString()
                // Checks run in order: empty first, then RegexUtils.isMobileSimple, each with its
                // own toast; only a number that passes both is saved and sent.
                if(text.isNotEmpty()){
                    if(RegexUtils.isMobileSimple(text)){
                        if(bindphone!!.isNotEmpty()){
                            if(text==bindphone){
                                upphone=false
                            }else{
                                upphone=true
                            }
                            // Example: stored "A" and entered "B" gives upphone true, and "B"
                            // overwrites the stored value; entered "A" gives upphone false and
                            // leaves storage untouched.
                            if(upphone){
                                SPUtils.getInstance().put("bindphone",text)
                            }
                        }else{
                            SPUtils.getInstance().put("bindphone",text)
                        }
                        val params = HttpParams()
                        params.put("mobile", text)
                        // Id 0 routes the checkMobile response to the first branch of getData.
                        OkGoUtlis.getInstance().getmData(
                            this@BindActivity,
                            0,
                            0,
                            ApiUrl.checkMobile,
                            params,
                            this@BindActivity
                        )

                    }else{
                        showToast("请输入正确手机号")
                    }
                }else{
                    showToast("请输入手机号")
                }
            }

        })
        binding.loginOut.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                startKotlinActivity(LoginActivity::class.java)
            }

        })
    }

    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        when(id){
            0->{
                // The response is serialized with GsonUtils and reparsed so the flag can be read
                // with optBoolean, which yields false when the key is missing.
                val jsonObject= JSONObject(GsonUtils.GsonString(data));
                val status=jsonObject.optBoolean("status")
                // True leads through the token and SMS requests to BindCodeActivity; false opens
                // RegisteredCodeActivity directly, with name set to "bind".
                if(status){
                    // The number is reread from the field here, so an edit made while the request
                    // was pending is what gets sent.
                    var text: String = binding.phone.text.toString()
                    val params = HttpParams()
                    params.put("mobile", text)
                    OkGoUtlis.getInstance().getmData(
                        this@BindActivity,
                        1,
                        0,
                        ApiUrl.getTemporaryToken,
                        params,
                        this@BindActivity
                    )
                }else{
                    var text: String = binding.phone.text.toString()
                    val args = Bundle()
                    args.putString("phone", text)
                    args.putString("openid", openid)
                    args.putString("name", "bind")
                    args.putBoolean("upphone", upphone)
                    args.putString("unionid", unionid)
                    args.putString("nickname", nickname)
                    args.putString("avatar", avatar)
                    args.putString("sex", sex)
                    startKotlinActivity(RegisteredCodeActivity::class.java, args, 99)
                }
            }

            1->{
                var text: String = binding.phone.text.toString()
                val jsonObject= JSONObject(GsonUtils.GsonString(data));
                // optString gives an empty string when temporaryToken is absent, and the SMS
                // request is still sent with that value.
                val temporary_token=jsonObject.optString("temporaryToken")
                val params = HttpParams()
                params.put("mobile", text)
                params.put("module","bindAuth")
                params.put("temporary_token", temporary_token)
                OkGoUtlis.getInstance().getmData(
                    this@BindActivity,
                    2,
                    0,
                    ApiUrl.getsmscode,
                    params,
                    this@BindActivity
                )
            }
            // Reached only through the id 2 response; the bundle matches the one built in the id 0
            // branch except that it has no "name" key.
            2->{
                showToast("发送成功")
                var text: String = binding.phone.text.toString()
                val args = Bundle()
                args.putString("phone", text)
                args.putString("openid", openid)
                args.putString("unionid", unionid)
                args.putBoolean("upphone", upphone)
                args.putString("nickname", nickname)
                args.putString("avatar", avatar)
                args.putString("sex", sex)
                startKotlinActivity(BindCodeActivity::class.java, args, 99)
            }
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reload the stored phone after returning from the code screens
        if (requestCode == 99) {
            bindphone = SPUtils.getInstance().getString("bindphone");
        }

    }

}
