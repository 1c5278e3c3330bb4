/*
 * Settings hub: each row opens another screen, most of them only when loginNeeded is false and
 * LoginActivity otherwise. Logging out goes through a dialog, and onOk then unbinds the push
 * account, wipes SPUtils and closes the page; the cache row clears Glide's memory and disk caches.
 */
package com.zallerix.haoke.wo.set

import android.view.View
import com.alibaba.sdk.android.push.CommonCallback
import com.bumptech.glide.Glide
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.KLog
import com.zallerix.base.utils.SPUtils
import com.zallerix.haoke.App
import com.zallerix.haoke.R
import com.zallerix.haoke.databinding.SetBinding
import com.zallerix.haoke.user.LoginActivity
import com.zallerix.haoke.user.UserEditPhoneActivity
import com.zallerix.haoke.wo.SafetyActivity

class SetActivity : BaseActivity<SetBinding>() {
    override fun initLoad() {

    }

    override fun initview() {
        show_Hide_ModuleTitle("设置")
        // The logout row is visible only while loginNeeded is false, the same guard the password,
        // safety and feedback rows use.
        if (!loginNeeded) {
            binding.logoOut.visibility = View.VISIBLE
        } else {
            binding.logoOut.visibility = View.GONE
        }
    }

    override fun <T> onOk(ok: String, data: T) {
        super.onOk(ok, data)
        //阿里云推送解绑账号
        App.getInstance().pushService!!.unbindAccount(object : CommonCallback {
            override fun onSuccess(response: String?) {
                KLog.v(response)
            }

            override fun onFailed(errorCode: String?, errorMessage: String?) {
                KLog.v(errorCode + "  " + errorMessage)
            }

        })
        // This is the same SPUtils instance that SetNewsActivity ("isupdata") and
        // SetEditPassActivity ("password_strong") write to.
        SPUtils.getInstance().clear()
        finishActivity(true)
    }

    override fun initEvent() {
        //修改绑定手机號
        binding.userPhone.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Unlike the rows below, this one has no loginNeeded check; it passes no bundle
                // and 99 as the third argument, as the password row does.
                startKotlinActivity(UserEditPhoneActivity::class.java,null,99)
            }
        })
        //修改密码
        binding.setEditPass.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!loginNeeded) {
                    startKotlinActivity(SetPassWordActivity::class.java,null,99)
                } else {
                    startKotlinActivity(LoginActivity::class.java)
                }
            }
        })
        //帐号与安全
        binding.setSafety.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!loginNeeded) {
                    startKotlinActivity(SafetyActivity::class.java)
                } else {
                    startKotlinActivity(LoginActivity::class.java)
                }

            }

        })
        //意见反馈
        binding.setOpinion.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!loginNeeded) {
                    startKotlinActivity(SetOpinionActivity::class.java)
                } else {
                    startKotlinActivity(LoginActivity::class.java)
                }

            }

        })
        //清除缓存
        binding.setClear.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Glide requires clearMemory on the main thread and clearDiskCache off it, hence
                // the split; the toast appears before the disk clear has finished.
                Glide.get(this@SetActivity).clearMemory()
                Thread { Glide.get(applicationContext).clearDiskCache() }.start()
                showToast("清除成功!")
            }

        })
        //退出登录
        binding.logoOut.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only opens the confirmation dialog; the logout work is in the onOk override
                // above.
                getmDialog("退出登录", "取消", "退出", null)
            }

        })
        //通用设置
        binding.setUniversal.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startKotlinActivity(SetUniversalActivity::class.java)
            }

        })
        //关于我们
        binding.setwo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startKotlinActivity(OnWoActivity::class.java)
            }

        })
    }

    override fun initContentView(): Int = R.layout.set

}
