/*
 * Shows a payment code as text, a barcode and a QR code, fetched for the latitude and longitude
 * passed in through the "bundle" extra. initLoad requests the code, and getData renders it. The sx
 * button, and one delayed runnable posted from initview, trigger a fresh request. The activity is
 * registered on EventBus from initview until onDestroy; each String event opens a dialog whose OK
 * button closes the screen.
 */
package com.zallerix.haoke.wo.member

import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import cn.bertsir.zbar.QRUtils

import com.gyf.barlibrary.ImmersionBar
import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.ConvertUtils
import com.zallerix.base.utils.GsonUtils
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.WoCodeBinding
import com.lzy.okgo.model.HttpParams

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class WoCodeActivity:BaseActivity<WoCodeBinding>() {
    var Bar: ImmersionBar? = null
    var longitude:Double? = null
    var latitude:Double? = null
    private val handler = Handler()
    /**
     * Only calls initLoad and does not repost itself, so the code is reloaded once, 60 seconds
     * after initview.
     */
    private val runnable = object : Runnable {
        override fun run() {
            initLoad()
        }
    }

    override fun initview() {
        EventBus.getDefault().register(this);
        val bundle =intent.getBundleExtra("bundle")
        longitude = bundle!!.getDouble("longitude")
        latitude = bundle.getDouble("latitude")
        relTitleBar.visibility = View.GONE
        binding.relTitleBar.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(this,(ConvertUtils.getTop(this) / 2 + ConvertUtils.px2dip(this, 90f)).toFloat()))
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)

        // getTop cancels out, so the top margin is half of dip2px(45) plus 10 px. If dip2px(45) is
        // 135, integer division gives 67 + 10 = 77 px.
        params.setMargins(0, ((ConvertUtils.getTop(this) + ConvertUtils.dip2px(this,45f)- ConvertUtils.getTop(this)) / 2 +10), 0, 0)
        binding.titlehome.layoutParams = params
        Bar = ImmersionBar.with(this)
        Bar!!.init()
        // Clears any pending reload before posting a new one, so only one delayed call is ever
        // queued.
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable,60000)
        showDialog()
    }

    override fun initEvent() {
        binding.back.setOnClickListener { finishActivity(true) }
        binding.sx.setOnClickListener {
            showDialog()
            initLoad()
        }
    }

    override fun initLoad() {
        val params = HttpParams()
        params.put("type",1)
        // Both coordinates must have been set from the bundle in initview before a request is
        // made.
        params.put("longitude",longitude!!)
        params.put("latitude",latitude!!)
        OkGoUtlis.getInstance().getmData(this@WoCodeActivity, 0, 0, ApiUrl.getPaymentCode,params, this)
    }
    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        if (id == 0) {
            // An empty reply leaves the previously shown code in place, but the dialog is still
            // dismissed below.
            if (!CollectionUtils.isNullOrEmpty(data)){
                val code = JSONObject(GsonUtils.GsonString(data)).optString("data")
                binding.codeNumber.text=code
                // The barcode is 140 px narrower than the screen and 160 px tall. The QR code uses
                // the library's default size.
                binding.codeBarCode.setImageBitmap(QRUtils.getInstance().createBarcode(this,code,ConvertUtils.getWidth(this)-140,160))
                binding.codeCode.setImageBitmap(QRUtils.getInstance().createQRCode(code))
            }
        }
        dismissDialog()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveShopModel(message: String) {
       getmDialog(message,"","确定",null)
    }
    /**
     * Pressing OK in the dialog opened by receiveShopModel closes this screen.
     */
    override fun <T> onOk(ok: String, data: T) {
        super.onOk(ok, data)
        finishActivity(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Bar is set in initview, so this relies on initview having run.
        Bar!!.destroy()
        // Drops the pending reload so initLoad cannot run after the activity is destroyed.
        handler.removeCallbacks(runnable)
        EventBus.getDefault().unregister(this)
    }
    override fun initContentView(): Int {
        return R.layout.wo_code
    }
}
