/*
 * Collects and confirms a new login password as the last step of either plain sign-up or
 * third-party account binding, chosen by the name value in the launching intent's bundle. initview
 * reads phone, code and, on the bind path, the profile fields from that bundle, and keeps the
 * submit button disabled until both password fields have text. initEvent validates the password
 * and posts the registration request. getData then stores the returned token, fetches user info,
 * binds the push account to the returned user id and closes the earlier screens of the flow. The
 * activity is also the push CommonCallback, whose results are only logged.
 */
package com.zallerix.haoke.user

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
import com.zallerix.base.utils.SPUtils
import com.zallerix.base.utils.WorksSizeCheckUtil
import com.zallerix.haoke.App
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.RegisteredPassBinding
import com.lzy.okgo.model.HttpParams
import org.json.JSONObject

class RegisteredPassActivity : BaseActivity<RegisteredPassBinding>(), CommonCallback {

    /**
     * Flow marker from the bundle: "registered" sends a plain sign-up, "bind" also reads the
     * third-party profile fields, and any other value still takes the binding request path.
     */
    var name: String? = ""
    /**
     * Phone and verification code come from the previous step's bundle and are sent unchanged with
     * the password.
     */
    lateinit var phone: String
    lateinit var code: String

    /**
     * Third-party profile fields, left empty unless name is "bind".
     */
    var openid = ""
    var unionid = ""
    var nickname = ""
    var avatar = ""
    var sex = ""


    override fun initContentView(): Int {
        return R.layout.registered_pass
    }

    override fun initview() {
        // Starts disabled; the WorksSizeCheckUtil listener below enables it whenever textChange
        // reports isdata true for the two password fields.
        binding.registeredCodeOn.setEnabled(false)
        getView().visibility = View.GONE
        WorksSizeCheckUtil.textChangeListener(binding.registeredCodeOn)
            .addAllEditText(binding.pass, binding.repeatpass)
        WorksSizeCheckUtil.setChangeListener(object : IEditTextChangeListener {
            override fun textChange(isdata: Boolean) {
                binding.registeredCodeOn.setEnabled(isdata)
            }

            override fun afterChange(editable: Editable?) {

            }
        })
        // The bundle extra is required, and the !! throws if the launcher omitted it.
        val bundle = intent.getBundleExtra("bundle")!!
        if (!bundle.isEmpty) {
            name = bundle.getString("name")
            phone = bundle.getString("phone")!!
            code = bundle.getString("code")!!
        }
        // Checked outside the isEmpty guard, so with an empty bundle name stays "" and this block
        // is skipped.
        if (name == "bind") {
            unionid = bundle.getString("unionid")!!
            openid = bundle.getString("openid")!!
            nickname = bundle.getString("nickname")!!
            avatar = bundle.getString("avatar")!!
            sex = bundle.getString("sex")!!
        }
        show_Hide_ModuleTitle("设置密码")
    }

    override fun initEvent() {
        binding.registeredCodeOn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val pass = binding.pass.text.toString()
                val repeatpass = binding.repeatpass.text.toString()

                // Checks run in this order: empty, under 6, over 16, then mismatch. A 5-character
                // password, for example, stops at the minimum-length toast before the repeat is
                // compared.
                if (pass.isNotEmpty()) {
                    if (pass.length < 6) {
                        showToast("密码长度最小为6位")
                    } else if (pass.length > 16) {
                        showToast("密码长度最大为16位")
                    } else if (repeatpass != pass) {
                        showToast("二次密码输入不同")
                    } else {
                        // The loading dialog shown here is dismissed at the end of getData.
                        showDialog()
                        // Saved under "mobile", the key ResetPayPassActivity reads when requesting
                        // SMS codes; it is written before the request, whatever the request's
                        // outcome.
                        SPUtils.getInstance().put("mobile", phone)
                        KLog.v(name)
                        if (name == "registered") {
                            val params: HttpParams = HttpParams()
                            params.put("mobile", phone)
                            // Only the MD5Util hash of the password is sent.
                            params.put("password", MD5Util.encrypt(pass))
                            params.put("verifycode", code)
                            OkGoUtlis.getInstance().getmData(
                                this@RegisteredPassActivity,
                                0,
                                1,
                                ApiUrl.registered,
                                params,
                                this@RegisteredPassActivity
                            )
                        } else {

                            // Any name other than "registered" sends the same ApiUrl.registered
                            // request with the third-party profile fields added.
                            val params: HttpParams = HttpParams()
                            params.put("mobile", phone)
                            params.put("password", MD5Util.encrypt(pass))
                            params.put("verifycode", code)
                            params.put("openid", openid)
                            params.put("unionid", unionid)
                            params.put("nickname", nickname)
                            params.put("avatar", avatar)
                            params.put("sex", sex)
                            OkGoUtlis.getInstance().getmData(
                                this@RegisteredPassActivity,
                                0,
                                1,
                                ApiUrl.registered,
                                params,
                                this@RegisteredPassActivity
                            )
                        }
                    }
                } else {
                    showToast("请先输入密码！")
                }
            }
        })
    }

    override fun initLoad() {


    }

    /**
     * Branch 0 handles the registration response and triggers the user-info request that branch 1
     * handles, so the two run in that order.
     */
    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        when (id) {
            0 -> {
                // The response is re-serialised with Gson and parsed as JSON; getString throws if
                // the "token" key is missing.
                val token = JSONObject(GsonUtils.GsonString(data)).getString("token")
                SPUtils.getInstance().putString("token", token)
                // User info is requested with null params, after the token has been saved.
                OkGoUtlis.getInstance()
                    .getmData(this@RegisteredPassActivity, 1, 0, ApiUrl.usergetInfo, null, this@RegisteredPassActivity)
            }
            1 -> {
                showToast("注册成功")
                // With empty user info the success toast still shows, but push binding and screen
                // closing are skipped and this screen stays open.
                if (!CollectionUtils.isNullOrEmpty(data)) {
                    val jsonObject = JSONObject(GsonUtils.GsonString(data))
                    // Creates the shared push service on App only if it does not exist yet.
                    if (App.instance.pushService == null) App.instance.pushService =
                        PushServiceFactory.getCloudPushService()
                    // optInt yields 0 when "id" is absent, so the account would then be bound as
                    // "0".
                    val userId = jsonObject.optInt("id")
                    App.instance.pushService!!.bindAccount(userId.toString(), this@RegisteredPassActivity)
                    // Closes the earlier screens of the flow; the bind path also closes
                    // BindActivity.
                    if (name == "registered") {
                        getAppManager()!!.finishActivity(RegisteredActivity::class.java)
                        getAppManager()!!.finishActivity(RegisteredCodeActivity::class.java)
                        getAppManager()!!.finishActivity(LoginActivity::class.java)
                    } else {
                        getAppManager()!!.finishActivity(RegisteredActivity::class.java)
                        getAppManager()!!.finishActivity(RegisteredCodeActivity::class.java)
                        getAppManager()!!.finishActivity(BindActivity::class.java)
                        getAppManager()!!.finishActivity(LoginActivity::class.java)
                    }

                    finishActivity(true)
                }
            }
        }
        // Runs for every id, including ids that match neither branch.
        dismissDialog()
    }

    /**
     * Push bindAccount results are only logged, and the registration flow continues either way.
     */
    override fun onSuccess(response: String?) {
        KLog.v(response)
    }

    override fun onFailed(errorCode: String?, errorMessage: String?) {
        KLog.v(errorCode)
    }

}
