/*
 * Shows a payment code for a card. initview reads name, coordinates, type, id and thumbnail from
 * the "bundle" extra and registers with EventBus. initLoad sends those values to
 * ApiUrl.getPaymentCode with request id 0, and getData shows the returned "data" string both as
 * text and as a QR bitmap. A String event on the default bus opens a dialog, and confirming it
 * closes the activity.
 */
package com.zallerix.haoke.wo.member


import cn.bertsir.zbar.QRUtils

import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.utils.ImageLoad
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.MemberCodeBinding
import com.lzy.okgo.model.HttpParams

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class MemberCodeActivity : BaseActivity<MemberCodeBinding>() {
    override fun initContentView(): Int =R.layout.member_code

    override fun initview() {
        showDialog()
        // Registration is paired with unregister in onDestroy, so the bus does not keep delivering
        // to a destroyed activity.
        EventBus.getDefault().register(this)
        val bundle = intent.getBundleExtra("bundle")!!

        val name = bundle.getString("name")
        // getDouble and getInt return 0 for a missing key, so these fields are non-null once
        // initview has run. The !! calls in initLoad throw if it runs before that.
        longitude = bundle.getDouble("longitude")
        latitude = bundle.getDouble("latitude")
        type = bundle.getInt("type")
        id = bundle.getInt("id")
        val mall_thumbnail = bundle.getString("mall_thumbnail")
        ImageLoad.getInstance().loadCircleImage(mall_thumbnail,binding.memberLo)
        show_Hide_ModuleTitle(name)
    }
    var latitude:Double?=null
    var longitude:Double?=null
    var type:Int?=null
    var id:Int?=0

    override fun initLoad() {
        val params = HttpParams()
        params.put("type",type!!)
        params.put("longitude",longitude!!)
        params.put("latitude",latitude!!)
        params.put("id",id!!)
        OkGoUtlis.getInstance().getmData(this,0,0, ApiUrl.getPaymentCode,params,this)
    }

    override fun initEvent() {
    }

    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        when(id){
            0 ->{
                // Null or empty responses are skipped, but the dialog is still dismissed below.
                if (!CollectionUtils.isNullOrEmpty(data)){
                    val json = JSONObject(GsonUtils.GsonString(data))
                    val code = json.optString("data")
                    binding.cardCode.text=code
                    val instance = QRUtils.getInstance()
                    // The QR image encodes the same string shown in cardCode.
                    val qrCode = instance.createQRCode(code)
                    binding.cardView.setImageBitmap(qrCode)
                }

            }
        }
        dismissDialog()
    }
    /**
     * 接收事件
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    /**
     * Any String posted on the default bus is shown on the main thread as the dialog message with
     * a single confirm button.
     */
    fun receiveShopModel(message: String) {
        getmDialog(message,"","确定",null)
    }

    /**
     * The activity is finished whatever ok value arrives.
     */
    override fun <T> onOk(ok: String, data: T) {
        super.onOk(ok, data)
        finishActivity(true)
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
