/*
 * Completes a phone login by asking only for the password; the number arrives under phone in the
 * intent's bundle extra. Two requests are chained. The login (id 0) stores the token and then
 * triggers the user-info request (id 1). That response binds the user's id to the cloud push
 * service and closes this screen and LoginActivity. The activity also serves as the push
 * CommonCallback, whose methods only log.
 */
package com.zallerix.haoke.user

import android.os.Bundle
import android.text.Editable
import android.view.View
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.utils.IEditTextChangeListener
import com.zallerix.base.utils.KLog
import com.zallerix.base.utils.MD5Util
import com.zallerix.base.utils.RegexUtils
import com.zallerix.base.utils.SPUtils
import com.zallerix.base.utils.WorksSizeCheckUtil
import com.zallerix.haoke.App
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.LoginPassBinding
import com.lzy.okgo.model.HttpParams
import org.json.JSONObject

class LoginPassActivity : BaseActivity<LoginPassBinding>(), CommonCallback {
    /**
     * Set in initview from the bundle; both the login request and the forgot-password button read
     * it.
     */
    lateinit var phone: String
    override fun initContentView(): Int = R.layout.login_pass

    override fun initLoad() {

    }

    override fun initview() {
        binding.loginOk.isEnabled = false
        getView().visibility = View.GONE
        show_Hide_ModuleTitle("输入密码")
        WorksSizeCheckUtil.textChangeListener(binding.loginOk)
            .addAllEditText(binding.phone)
        WorksSizeCheckUtil.setChangeListener(object : IEditTextChangeListener {
            override fun textChange(isdata: Boolean) {
                binding.loginOk.isEnabled = isdata
            }

            override fun afterChange(editable: Editable?) {
            }
        })
        var bundle = intent.getBundleExtra("bundle")
        if (!CollectionUtils.isNullOrEmpty(bundle)) {
            phone = bundle.getString("phone")
        }
    }

    override fun initEvent() {
        binding.loginOk.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // An empty password does nothing and shows no toast. Otherwise the number and the
                // password strength are stored locally before the request, and only the MD5Util
                // hash is sent.
                var possword = binding.phone.text.toString()
                if (possword.isNotEmpty()) {
                    showDialog()
                    var require = HttpParams()
                    require.put("mobile", phone)
                    SPUtils.getInstance().put("mobile", phone)
                    require.put("password", MD5Util.encrypt(possword))
                    SPUtils.getInstance().put("password_strong", RegexUtils.passwordStrong(possword))
                    OkGoUtlis.getInstance()
                        .getmData(
                            this@LoginPassActivity,
                            0,
                            1,
                            ApiUrl.login,
                            require,
                            this@LoginPassActivity
                        )
                }
            }
        })

        binding.pass.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var bundle = Bundle()
                bundle.putString("phone", phone)
                startKotlinActivity(PassActivity::class.java, bundle,true)
            }
        })

    }

    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        when (id) {
            0 -> {
                // The token is saved to SPUtils before the user-info request is issued, and that
                // request goes out with null params.
                if (!CollectionUtils.isNullOrEmpty(data)) {
                    var json = JSONObject(GsonUtils.GsonString(data))
                    var token: String = json.optString("token")
                    SPUtils.getInstance().put("token", token)
                    OkGoUtlis.getInstance()
                        .getmData(
                            this@LoginPassActivity,
                            1,
                            0,
                            ApiUrl.usergetInfo,
                            null,
                            this@LoginPassActivity
                        )

                }
            }
            1 -> {
                if (!CollectionUtils.isNullOrEmpty(data)) {
                    var json = JSONObject(GsonUtils.GsonString(data))
                    // The push service is created on first use and kept on App.instance, so later
                    // logins reuse it.
                    if (App.instance.pushService == null) {
                        App.instance.pushService = PushServiceFactory.getCloudPushService();
                    }
                    // optInt returns 0 when id is missing, so a user-info response without id
                    // binds account 0.
                    var userid: Int = json.optInt("id")
                    App.instance.pushService!!.bindAccount(
                        userid.toString(),
                        this@LoginPassActivity
                    )
                    showToast("登入成功")
                    // appManager is asked to finish LoginActivity by class before this screen
                    // finishes itself.
                    appManager!!.finishActivity(LoginActivity::class.java)
                    finishActivity(true)
                }
            }
        }
        // This runs for every id, so the dialog closes as soon as the login response arrives, even
        // while the user-info request is still pending.
        dismissDialog()
    }

    /**
     * Results of bindAccount only reach the log; a failed bind does not undo a login that has
     * already finished the screens.
     */
    override fun onSuccess(response: String?) {
        KLog.v(response)
    }

    override fun onFailed(errorCode: String?, errorMessage: String?) {
        KLog.v(errorCode)
    }
}
