/*
 * Collects a new mobile number and starts the SMS step of changing it. A click validates the
 * number, stores it under "editdphone" when needed and requests a temporary token. The response
 * arrives in getData with request id 0, and that branch sends the SMS code request as id 1. Its
 * reply opens UserEditPhoneCodeActivity with the number and the upphone flag. The button's enabled
 * state follows what WorksSizeCheckUtil reports for the phone field.
 */
package com.zallerix.haoke.user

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
import com.zallerix.haoke.databinding.UsereditphoneBinding
import com.lzy.okgo.model.HttpParams
import org.json.JSONObject

class UserEditPhoneActivity : BaseActivity<UsereditphoneBinding>() {

    var upphone = false
    var editdphone: String? = ""

    override fun initview() {
        show_Hide_ModuleTitle("更换手机号")
        view.visibility = View.GONE
        // The button stays disabled until textChange reports that the phone field holds data.
        binding.userPhoneOn.isEnabled = false
        WorksSizeCheckUtil.textChangeListener(binding.userPhoneOn).addAllEditText(binding.phone)
        WorksSizeCheckUtil.setChangeListener(object : IEditTextChangeListener {
            override fun textChange(isdata: Boolean) {
                binding.userPhoneOn.isEnabled = isdata
            }

            override fun afterChange(editable: Editable?) {

            }
        })
        // This is read only once, and the puts in the click handler do not update it. Later clicks
        // on this screen therefore still compare against the value read here.
        editdphone = SPUtils.getInstance().getString("editdphone")
    }

    override fun initEvent() {

        binding.userPhoneOn.setOnClickListener {
            val mobile = binding.phone.text.toString()
            if (mobile.isEmpty()) {
                showToast("请输入手机号"); return@setOnClickListener
            }
            if (!RegexUtils.isMobileSimple(mobile)) {
                showToast("请输入正确手机号"); return@setOnClickListener
            }
            // Store the number only when none is saved yet or it differs from the saved one
            if (editdphone!!.isNotEmpty()){
                // upphone tells the code screen to start a fresh countdown instead of resuming a
                // countdown. On the empty-storage path it keeps its previous value, false on the
                // first click.
                if (mobile == editdphone){
                    upphone = false
                }else{
                    upphone = true
                }
                if (upphone){
                    SPUtils.getInstance().put("editdphone",mobile)
                }
            }else{
                SPUtils.getInstance().put("editdphone",mobile)
            }

            val params = HttpParams()
            params.put("mobile", mobile)
            // Request id 0 routes the response to the first branch of getData.
            OkGoUtlis.getInstance().getmData(this, 0, 0, ApiUrl.getTemporaryToken, params, this)
        }
    }

    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        when (id) {
            0 -> {
                // With an empty response the chain stops and no SMS code is requested.
                if (CollectionUtils.isNullOrEmpty(data))
                    return
                // The number is read from the field again when the response arrives, not taken
                // from the value checked at click time.
                val mobile = binding.phone.text.toString()
                // The response object is serialised back to JSON to pull out the token; optString
                // yields an empty string when the key is absent.
                val temporaryToken = JSONObject(GsonUtils.GsonString(data)).optString("temporaryToken")
                val params = HttpParams()
                params.put("mobile", mobile)
                params.put("module", "remobile")
                params.put("temporary_token", temporaryToken)
                OkGoUtlis.getInstance().getmData(this, 1, 0, ApiUrl.getsmscode, params, this)
            }
            1 -> {
                showToast("发送成功")
                val mobile = binding.phone.text.toString()
                val bundle = Bundle()
                bundle.putString("phone", mobile)
                bundle.putBoolean("upphone",upphone)
                // UserEditPhoneCodeActivity.initview reads the "phone" and "upphone" keys from
                // this bundle.
                startKotlinActivity(UserEditPhoneCodeActivity::class.java,bundle,99)
            }
            else ->{

            }
        }
    }

    override fun initContentView(): Int {
        return R.layout.usereditphone
    }

    override fun initLoad() {

    }
}
