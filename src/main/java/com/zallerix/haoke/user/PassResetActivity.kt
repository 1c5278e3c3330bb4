/*
 * Last step of password recovery: it sets a new password for the phone number and code that
 * PassCodeActivity verified. The confirm button is enabled only while both password fields have
 * text. A valid entry is MD5-hashed and sent with mobile and verifycode to putPass as request id
 * 0. That response shows a success toast, closes the earlier recovery screens and this one, and
 * opens LoginActivity.
 */
package com.zallerix.haoke.user

import android.text.Editable
import android.view.View
import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.IEditTextChangeListener
import com.zallerix.base.utils.MD5Util
import com.zallerix.base.utils.WorksSizeCheckUtil
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.RegisteredPassBinding
import com.lzy.okgo.model.HttpParams

/**
 * Description:重新设置密码
 */

class PassResetActivity : BaseActivity<RegisteredPassBinding>() {
    lateinit var phone:String
    lateinit var code:String

    override fun initContentView(): Int {
        return R.layout.registered_pass
    }

    override fun initLoad() {}

    override fun initview() {
        view.visibility = View.GONE
        binding.registeredCodeOn.isEnabled = false
        binding.title.text = "设置新密码"

        WorksSizeCheckUtil.textChangeListener(binding.registeredCodeOn)
            .addAllEditText(binding.pass, binding.repeatpass)
        WorksSizeCheckUtil.setChangeListener(object : IEditTextChangeListener {
            override fun textChange(isdata: Boolean) {
                binding.registeredCodeOn.isEnabled = isdata
            }

            override fun afterChange(editable: Editable?) {}
        })
        val args = intent.getBundleExtra("bundle")
        // phone and code are set only from a non-empty bundle, and the click handler reads both,
        // so it throws if they were never assigned.
        if(!args.isEmpty){
            phone = args.getString("phone")!!
            code = args.getString("code")!!
        }
        show_Hide_ModuleTitle("重置密码")
    }

    override fun initEvent() {
        binding.registeredCodeOn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val password = binding.pass.text.toString()
                val repass = binding.repeatpass.text.toString()
                if(password.isEmpty()){
                    showToast("请先输入密码！")
                }else{
                    // Checks run in order, length from 6 to 16 first and then the match. Example:
                    // "abc12" (5 characters) fails the minimum, a 17-character entry fails the
                    // maximum, and "abc123" with a different repeat fails the match.
                    if (password.length<6){
                        showToast("密码长度最小为6位")
                    }else if(password.length>16){
                        showToast("密码长度最大为16位")
                    }else if (repass != password) {
                        showToast("二次密码输入不同")
                    }else{
                        // The progress dialog opened here is closed in getData, which dismisses it
                        // whatever the response id.
                        showDialog()
                        val params = HttpParams()
                        params.put("mobile", phone)
                        params.put("password", MD5Util.encrypt(password))
                        params.put("verifycode", code)
                        OkGoUtlis.getInstance().getmData(this@PassResetActivity, 0, 3, ApiUrl.putPass, params, this@PassResetActivity)
                    }
                }
            }

        })
    }

    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        if (id==0){
            showToast("重置成功")
            // Finishing PassActivity and PassCodeActivity removes them from the stack, so the user
            // lands on LoginActivity without the earlier recovery screens behind it.
            appManager!!.finishActivity(PassActivity::class.java)
            appManager!!.finishActivity(PassCodeActivity::class.java)
            finishActivity(true)
            startKotlinActivity(LoginActivity::class.java)
        }
        dismissDialog()
    }
}
