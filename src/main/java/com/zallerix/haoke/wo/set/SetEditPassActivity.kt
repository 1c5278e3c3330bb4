/*
 * Changes the password: the submit button stays disabled until WorksSizeCheckUtil's textChange
 * callback passes true, then a click compares new and confirm, sends MD5 hashes of old and new to
 * ApiUrl.rePassword, and getData handles success by saving the new password's strength and
 * closing.
 */
package com.zallerix.haoke.wo.set

import android.text.Editable
import android.view.View
import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.IEditTextChangeListener
import com.zallerix.base.utils.MD5Util
import com.zallerix.base.utils.RegexUtils
import com.zallerix.base.utils.SPUtils
import com.zallerix.base.utils.WorksSizeCheckUtil
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.SetEditPassBinding
import com.lzy.okgo.model.HttpParams

/*
修改密码界面
 */
class SetEditPassActivity : BaseActivity<SetEditPassBinding>() {
    override fun initLoad() {
    }

    override fun initview() {
        show_Hide_ModuleTitle("修改密码")
        binding.editPassOk.isEnabled = false
        // The change listener is set on WorksSizeCheckUtil itself rather than on the instance
        // returned here, and its result is copied straight into the button's enabled state.
        WorksSizeCheckUtil.textChangeListener(binding.editPassOk)
            .addAllEditText(binding.oldpassword, binding.password, binding.confirmPassword)
        WorksSizeCheckUtil.setChangeListener(object:IEditTextChangeListener{
            override fun textChange(isdata: Boolean) {
                binding.editPassOk.isEnabled = isdata
            }

            override fun afterChange(s: Editable?) {
            }
        })

    }

    override fun initEvent() {
        binding.editPassOk.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var oldPass: String = binding.oldpassword.text.toString()
                var newPass :String= binding.password.text.toString()
                var qrPass:String=binding.confirmPassword.text.toString()
                var params:HttpParams= HttpParams()
                // Only exact string equality is checked: "abc1" against "abc2" shows the mismatch
                // toast and sends nothing. The confirm value itself is never sent.
                if(newPass.equals(qrPass)){
                    params.put("oldpassword", MD5Util.encrypt(oldPass))
                    params.put("password", MD5Util.encrypt(newPass))
                    OkGoUtlis.getInstance().getmData(this@SetEditPassActivity, 0,
                        3, ApiUrl.rePassword,params,this@SetEditPassActivity)
                }else{
                   showToast("二次密码输入不同")
                }
            }

        })
    }

    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        // Strength is computed from the text still in the new-password field and stored under
        // "password_strong" before the page closes.
        SPUtils.getInstance().put("password_strong", RegexUtils.passwordStrong(binding.password.text.toString()))
        showToast("更新成功")
        finishActivity(true)
    }

    override fun initContentView(): Int = R.layout.set_edit_pass

}
