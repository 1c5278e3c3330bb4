/*
 * Shows the stored password-strength label and routes the two password actions. Signed-in users go
 * to the login-password editor or the pay-password reset screen, and others are sent to
 * LoginActivity. The label is read from SPUtils under "password_strong" when the view is built and
 * again in onActivityResult, so a strength saved by the editor shows up on return.
 */
package com.zallerix.haoke.wo.set

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.SPUtils
import com.zallerix.haoke.R
import com.zallerix.haoke.databinding.SetPasswordBinding
import com.zallerix.haoke.user.LoginActivity
import com.zallerix.haoke.user.ResetPayPassActivity

@SuppressLint("Registered")
class SetPassWordActivity : BaseActivity<SetPasswordBinding>(){

    override fun initview() {
        show_Hide_ModuleTitle("密码设置")
        if (!loginNeeded) {
            val strength = SPUtils.getInstance().getString("password_strong")
            // An empty stored value leaves the layout's default text in place.
            if (strength.isNotEmpty()) {
                binding.password.text = strength
            }
        }
    }

    override fun initLoad() {

    }

    override fun initEvent() {
        binding.setEditPass.setOnClickListener {
            if (!loginNeeded) {
                // The 99 is passed with this launch; onActivityResult below refreshes the label
                // when the editor returns.
                startKotlinActivity(SetEditPassActivity::class.java, null, 99)
            } else {
                startKotlinActivity(LoginActivity::class.java)
            }
        }
    binding.setPayPass.setOnClickListener {
        if(!loginNeeded){
            val bundle=Bundle()
            bundle.putString("status","reset")
            startKotlinActivity(ResetPayPassActivity::class.java,bundle,true)
        }else{
            startKotlinActivity(LoginActivity::class.java)
        }
    }
    }

    override fun initContentView(): Int {
        return R.layout.set_password
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for every request and result code, and unlike initview it writes the value even
        // when it is empty.
        if (!loginNeeded) {
            val strength = SPUtils.getInstance().getString("password_strong")

            binding.password.text = strength
        }
    }

}
