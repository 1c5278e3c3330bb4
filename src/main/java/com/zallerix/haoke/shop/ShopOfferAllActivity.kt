/*
 * Lists a shop's coupons in a paged, pull-to-refresh list and lets the user claim one. The shop id
 * comes from the intent's "bundle" extra, and initLoad asks for one page of five coupons for that
 * shop. getData turns each returned page into CouponModel rows, appends them to the shared list
 * and hands the whole list to OfferAdapter, or shows an empty view when nothing is left. Refresh
 * resets the page and the list before loading; load-more raises the page first. Each row's claim
 * button sends a claim request or opens login.
 */
package com.zallerix.haoke.shop

import android.view.View
import android.support.v7.widget.LinearLayoutManager
import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.view.CustomButton
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.ShopOfferAllBinding
import com.zallerix.haoke.home.fragment.model.CouponModel
import com.zallerix.haoke.user.LoginActivity
import com.lzy.okgo.model.HttpParams
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import org.json.JSONObject
import xyz.zpayh.adapter.BaseAdapter
import xyz.zpayh.adapter.BaseViewHolder

class ShopOfferAllActivity : BaseActivity<ShopOfferAllBinding>() {

    /**
     * Sent as "id" in every page request; set once in initview from the bundle's "shop_id".
     */
    var shop_id: Int = 0
    var type: Int = 0
    /**
     * 1-based page number: refresh sets it back to 1, and load-more adds one before each request.
     */
    var page = 1
    /**
     * Holds the coupons of every page loaded so far; it is cleared on refresh and when page 1
     * comes back empty.
     */
    var list: ArrayList<CouponModel> = ArrayList()

    override fun initContentView(): Int {
        return R.layout.shop_offer_all
    }

    override fun initview() {
        show_Hide_ModuleTitle("优惠卷")
        binding.offerRv.layoutManager = LinearLayoutManager(this)
        // The bundle extra must be present, since getInt is called on it directly; a missing
        // "shop_id" key yields 0.
        val bundle = intent.getBundleExtra("bundle")
        shop_id = bundle.getInt("shop_id")
    }

    override fun initEvent() {
        // The list is cleared and load-more is re-enabled before page 1 is requested, so new rows
        // don't pile onto stale ones. The spinner is closed after 100 ms, not when the reply
        // arrives.
        binding.pull.setOnRefreshListener(OnRefreshListener {
            binding.pull.finishRefresh(100, true)
            list.clear()
            binding.pull.setNoMoreData(false)
            page = 1
            initLoad()
        })

        // The page is raised before the request, so after page 1 the next call asks for page 2.
        binding.pull.setOnLoadMoreListener(OnLoadMoreListener {
            binding.pull.finishLoadMore()
            page++
            initLoad()
        })

    }

    override fun initLoad() {
        // Each request asks for five coupons; the 0 passed here is the id that getData's list
        // branch handles.
        val params = HttpParams()
        params.put("page", page)
        params.put("size", 5)
        params.put("id", shop_id)
        OkGoUtlis.getInstance().getmData(this, 0, 0, ApiUrl.couponpagelist, params, this)
    }

    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        when (id) {
            // The reply is turned back into JSON text and parsed; its "data" array holds this
            // page's coupons.
            0 -> if (!CollectionUtils.isNullOrEmpty(data)) {
                val jsonObject = JSONObject(GsonUtils.GsonString(data))
                val jsonArray = jsonObject.optJSONArray("data")
                if (jsonArray.length() > 0) {
                    for (i in 0 until jsonArray.length()) {
                        val couponModel = CouponModel()
                        val jsonObject = jsonArray.optJSONObject(i)
                        couponModel.id = jsonObject.optInt("id")
                        couponModel.money = jsonObject.optDouble("money")
                        couponModel.content = jsonObject.optString("introduce")
                        val end_time = jsonObject.optString("end_time")
                        // Each entry in "un_mall_id" contributes its "name" to names, which the
                        // adapter reduces to one name or a fixed label.
                        val unMallIds = jsonObject.optJSONArray("un_mall_id")
                        val strings = ArrayList<String>()
                        for (i in 0 until unMallIds.length()) {
                            val mall = unMallIds.optJSONObject(i)
                            strings.add(mall!!.optString("name"))
                        }
                        couponModel.names = strings
                        couponModel.end_time = end_time
                        list.add(couponModel)
                    }
                    // A non-empty page only appends rows. For example, page 2 with five rows
                    // leaves ten in the list, and all ten go to the adapter. Paging stops only on
                    // an empty page, so a short page of three still allows another request.
                    setCouponModel(list)
                    binding.offerRv.visibility = View.VISIBLE
                    binding.offerEmptyItem!!.offferEmptyItemView.visibility = View.GONE
                } else {
                    // On an empty page, page 1 clears the list so the empty view shows, while a
                    // later page keeps earlier rows visible. Either way load-more stays off until
                    // a refresh calls setNoMoreData(false).
                    if (page == 1) list.clear()
                    if (list.size > 0) {
                        binding.offerRv.visibility = View.VISIBLE
                        binding.offerEmptyItem!!.offferEmptyItemView.visibility = View.GONE
                        OfferAdapter.setData(list)
                    } else {
                        binding.offerRv.visibility = View.GONE
                        binding.offerEmptyItem!!.offferEmptyItemView.visibility = View.VISIBLE
                    }
                    binding.pull.finishLoadMoreWithNoMoreData()
                }
            }
            1 -> {
                showToast("领取成功")
            }
        }
    }

    fun setCouponModel(couponModelList: ArrayList<CouponModel>) {
        // The adapter always receives the full list, not just the new page. It is set (back to the
        // top) only for a first page, so a later page is shown below the rows already read.
        OfferAdapter.setData(couponModelList)
        if (page == 1) binding.offerRv.adapter = OfferAdapter
    }

    /**
     * Row adapter: bind does nothing, and convert fills each coupon row and wires its claim
     * button.
     */
    var OfferAdapter: BaseAdapter<CouponModel> = object : BaseAdapter<CouponModel>() {

        override fun bind(holder: BaseViewHolder?, layoutRes: Int) {

        }

        override fun convert(holder: BaseViewHolder?, data: CouponModel?, index: Int) {
            holder!!.setText(R.id.coupon_price, data!!.money.toString())

            val coupon_content = holder.findText(R.id.coupon_content)
            // With exactly one name it is shown, and with more the fixed label is shown; with none
            // the text is left as it was.
            if (data.names!!.size == 1)
                coupon_content.text = data.names!!.get(0)
            if (data.names!!.size > 1)
                coupon_content.text = "无限制"
            holder.setText(R.id.coupon_time, "有效期至: " + data.end_time)
            holder.find<CustomButton>(R.id.receive).setOnClickListener {
                // If no login is needed, the claim is sent with the coupon id and the reply
                // reaches getData's id 1 toast branch. Otherwise the login screen is opened with
                // request code 99.
                if (!loginNeeded) {
                    val params = HttpParams()
                    params.put("id", data.id)
                    OkGoUtlis.getInstance().getmData(this@ShopOfferAllActivity, 1, 1, ApiUrl.couponclaim, params,
                            this@ShopOfferAllActivity)
                } else {
                    startKotlinActivity(LoginActivity::class.java, null, 99)
                }
            }
        }

        override fun getLayoutRes(index: Int): Int {
            return R.layout.shop_offer_list_item
        }
    }
}
