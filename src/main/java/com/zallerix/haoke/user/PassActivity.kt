/*
 * First step of password recovery: it takes a phone number, checks it, and hands it to
 * PassCodeActivity. The submit button stays disabled until the phone field has text, using
 * WorksSizeCheckUtil. On submit, the number is compared with the one stored under "passphone". The
 * store is updated when the two differ, and the result goes on as "upphone" so the next screen
 * knows whether to request a new code. Coming back from request code 99 reloads the stored number,
 * so the next comparison uses the latest value.
 */
package com.zallerix.haoke.user

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.IEditTextChangeListener
import com.zallerix.base.utils.RegexUtils
import com.zallerix.base.utils.SPUtils
import com.zallerix.base.utils.WorksSizeCheckUtil
import com.zallerix.haoke.R
import com.zallerix.haoke.databinding.RegisteredBinding

/**
 * Description: 忘记密码
 */
class PassActivity : BaseActivity<RegisteredBinding>() {

    var passphone: String? = ""
    var upphone: Boolean = false

    override fun initContentView(): Int {
        return R.layout.registered
    }

    override fun initview() {
        view.visibility = View.GONE
        binding.registeredOn.isEnabled = false
        WorksSizeCheckUtil.textChangeListener(binding.registeredOn)
            .addAllEditText(binding.phone)
        WorksSizeCheckUtil.setChangeListener(object : IEditTextChangeListener {
            override fun textChange(isdata: Boolean) {
                binding.registeredOn.isEnabled = isdata
            }

            override fun afterChange(editable: Editable?) {}
        })

        passphone = SPUtils.getInstance().getString("passphone")

        // A caller may prefill the field by passing a bundle extra named "bundle" that holds a
        // "phone" key.
        val args = intent.getBundleExtra("bundle")
        if (!CollectionUtils.isNullOrEmpty(args)) {
            val phone = args.getString("phone")
            binding.phone.data = phone
        }
        show_Hide_ModuleTitle("忘记密码")
    }

    override fun initLoad() {}

    override fun initEvent() {
        binding.registeredOn.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View) {
                val phone = binding.phone.text.toString()
                if (phone.isEmpty()) {
                    showToast("请输入手机号")
                } else {
                    if (RegexUtils.isMobileSimple(phone)) {
                        // With nothing stored yet, the number is saved but upphone keeps its
                        // current value, which is false unless an earlier click set it.
                        if(passphone!!.isEmpty()){
                            SPUtils.getInstance().put("passphone", phone)
                        }else{
                            // Example: with 13800000000 stored, entering 13900000000 gives upphone
                            // true and overwrites the store, while entering 13800000000 gives
                            // false and leaves the store as it is.
                            upphone = phone != passphone
                            if(upphone){
                                SPUtils.getInstance().put("passphone", phone)
                            }
                        }
                        val bundle = Bundle()
                        bundle.putString("phone", phone)
                        bundle.putBoolean("upphone", upphone)
                        startKotlinActivity(PassCodeActivity::class.java, bundle, 99)
                    } else {
                        showToast("请输入正确手机号")
                    }
                }
            }

        })

        binding.loginOut.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View) {
                startKotlinActivity(LoginActivity::class.java)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, datas: Intent?) {
        super.onActivityResult(requestCode, resultCode, datas)
        // Only results for the 99 request refresh passphone, which picks up the number the click
        // handler wrote before starting PassCodeActivity.
        if (requestCode==99){
            passphone = SPUtils.getInstance().getString("passphone")
        }
    }
}
