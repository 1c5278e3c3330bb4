/*
 * Shows one membership card's details and lets the user unbind it. initLoad requests the card by
 * the id from the launching bundle. getData then fills the title, protocol text, validity period
 * and notice, and keeps the user's own card id. The delete button opens a confirmation whose onOk
 * posts that card id to the unbind endpoint, and branch 1 of getData closes the member screen and
 * this one. The delete button appears once the scroll view reaches the bottom and is hidden again
 * at the top.
 */
package com.zallerix.haoke.shop

import android.view.View
import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.ConvertUtils
import com.zallerix.base.utils.EasyLog
import com.zallerix.base.utils.GsonUtils
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.ShopofferdetailsBinding
import com.zallerix.haoke.view.ScrollBottomScrollView
import com.zallerix.haoke.wo.member.WoMemberActivity
import com.lzy.okgo.model.HttpParams
import org.json.JSONObject

class ShopOfferDetailsActivity : BaseActivity<ShopofferdetailsBinding>() {

    var cardid = 0
    var id = 0
    override fun initview() {
        show_Hide_ModuleTitle("会员卡详情")
        // The launching intent must carry a "bundle" extra, or the !! throws; a missing "id" key
        // reads as 0.
        val bundleExtra = intent.getBundleExtra("bundle")
        var content = bundleExtra!!.getString("content")
        binding.item.SetData(content)
        id = bundleExtra.getInt("id")

        var scrollHeight = ConvertUtils.getViewHeight(binding.scroll)
        EasyLog.DEFAULT.v(scrollHeight)
        EasyLog.DEFAULT.v(ConvertUtils.getHeight(this))
        if (scrollHeight < ConvertUtils.getHeight(this)) {
            binding.deleteOk.visibility = View.VISIBLE
        } else {
            binding.deleteOk.visibility = View.VISIBLE
        }

    }

    override fun initEvent() {
        binding.deleteOk.setOnClickListener {
            getmDialog("是否确认解绑当前会员卡", "我再想想", "确认删除", null)
        }


        binding.scroll.registerOnScrollViewScrollToBottom(object :
            ScrollBottomScrollView.OnScrollBottomListener {
            override fun srollToBottom() {
                binding.deleteOk.visibility = View.VISIBLE
            }

            override fun srollToTop() {
                binding.deleteOk.visibility = View.GONE
            }

        })
    }

    // Confirming the dialog unbinds the current card
    override fun <T> onOk(ok: String, data: T) {
        super.onOk(ok, data)
        val params = HttpParams()
        // cardid is set only when getData handles the card details, so confirming before they load
        // sends 0.
        params.put("id", cardid)
        OkGoUtlis.getInstance()
            .getmData(this, 1, 2, ApiUrl.delMyCard, params, this);
    }

    override fun initLoad() {
        val params = HttpParams()
        params.put("id", id)
        OkGoUtlis.getInstance()
            .getmData(this, 0, 0, ApiUrl.cardgetCard, params, this);

    }

    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        when(id){
            0->{
                if (!CollectionUtils.isNullOrEmpty(data)) {
                    // The response is round-tripped through Gson so org.json can read it.
                    // getString throws JSONException if protocols, s_time or e_time is missing,
                    // while optString falls back to an empty string.
                    val jsonObject = JSONObject(GsonUtils.GsonString(data))
                    val name = jsonObject.optString("name")
                    show_Hide_ModuleTitle(name)
                    val protocols = jsonObject.getString("protocols")
                    binding.protocols.text = protocols

                    val startDate = jsonObject.getString("s_time")
                    val endDate = jsonObject.getString("e_time")

                    // The two values are joined with 至, so s_time A and e_time B display as A至B.
                    binding.time.text = "$startDate"+"至$endDate"

                    val introduction = jsonObject.optString("introduction")
                    binding.notice.text = introduction

                    // Without a "data" object (no card of mine) cardid stays 0.
                    var myCard = jsonObject.optJSONObject("data")
                    cardid = myCard?.optInt("id") ?: 0
                }

            }
            1->{
                // After an unbind, the member screen is closed as well as this one.
                appManager!!.finishActivity(WoMemberActivity::class.java)
                finishActivity(true)
            }
        }

    }

    override fun initContentView(): Int {
        return R.layout.shopofferdetails
    }

}
