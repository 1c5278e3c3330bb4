/*
 * Shows a shop's member card terms and lets the user go on to claim it. The launch bundle's
 * shop_id is sent to cardgetCard. From the reply, getData fills the title, terms, validity period
 * and introduction, and it enables the claim button only when is_claim is true. Claiming opens
 * ShopOfferClaimActivity with request code 99, and the close icon finishes the screen.
 */
package com.zallerix.haoke.shop

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.GsonUtils
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.ShopcardprotocolBinding
import com.lzy.okgo.model.HttpParams
import org.json.JSONObject

class ShopCardProtocolActivity : BaseActivity<ShopcardprotocolBinding>() {
    var id = 0
    var name: String? = ""
    var mall_id = 0
    override fun initview() {
        setLeftButton(false)
        val bundle = intent.getBundleExtra("bundle")
        left_icon_title.setImageResource(R.mipmap.close)
        if (!CollectionUtils.isNullOrEmpty(bundle)) {
            // Without a bundle no request is made and id stays 0, which the claim button would
            // then pass on.
            id = bundle!!.getInt("shop_id")
            val params = HttpParams()
            params.put("id", id)
            OkGoUtlis.getInstance().getmData(this, 0, 0,
                ApiUrl.cardgetCard, params, this)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        if (!CollectionUtils.isNullOrEmpty(data)) {
            val jsonObject = JSONObject(GsonUtils.GsonString(data))
            name = jsonObject.optString("name")
            show_Hide_ModuleTitle(name!!)
            mall_id = jsonObject.optInt("mall_id")
            val protocols = jsonObject.getString("protocols")
            binding.protocols.text = protocols
            val sTime = jsonObject.getString("s_time")
            val eTime = jsonObject.getString("e_time")
            // s_time and e_time are read with getString, so either one missing throws instead of
            // showing an empty range.
            binding.time.text = "${sTime}至$eTime"
            val introduction = jsonObject.optString("introduction")
            binding.notice.text = introduction
            val isClaim = jsonObject.optBoolean("is_claim")
            binding.shopCardOn.isEnabled = isClaim
            if (!isClaim) binding.shopCardOn.text = "当前会员卡已领取"
        }
    }

    override fun initContentView(): Int {
        return R.layout.shopcardprotocol
    }

    override fun initLoad() {}
    override fun initEvent() {
        binding.shopCardOn.setOnClickListener { v: View? ->
            val bundle = Bundle()
            bundle.putInt("shop_id", id)
            bundle.putString("card", name)
            startKotlinActivity(ShopOfferClaimActivity::class.java, bundle, 99)
        }
        left_relative_layout.setOnClickListener {
            finishActivity(false)
        }
    }

}
