/*
 * Shows a paged list of point records for one card, plus the card's point total passed in through
 * the "bundle" extra. initEvent wires pull-to-refresh and load-more to reset or advance page
 * before each initLoad, and getData appends the parsed records to list and pushes the whole list
 * to IntegralAdapter. page, list and the pull view's no-more-data flag are shared state, so a
 * refresh must clear list and reset page before loading again.
 */
package com.zallerix.haoke.wo.member

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.view.MyDividerItemDecoration
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.MemberIntegralBinding
import com.zallerix.haoke.home.fragment.model.IntegralModel
import com.lzy.okgo.model.HttpParams

import org.json.JSONObject

import xyz.zpayh.adapter.BaseAdapter
import xyz.zpayh.adapter.BaseViewHolder

class MemberIntegralActivity : BaseActivity<MemberIntegralBinding>() {
    /**
     * Holds every record loaded so far across pages. Refresh clears it, and each non-empty reply
     * appends to it.
     */
    var list = ArrayList<IntegralModel>()
    /**
     * Page number sent to the server, starting at 1. Load-more adds one and refresh resets it to
     * 1.
     */
    var page = 1
    var card_id:Int? = 0
    override fun initview() {
        // The "bundle" extra is required. A missing extra throws here before any view is set up.
        val bundle = intent.getBundleExtra("bundle")!!
        val name = bundle.getString("name")
        val integral = bundle.getDouble("integral")
        binding.integralPrice.text = integral.toString()
        card_id = bundle.getInt("id")
        show_Hide_ModuleTitle(name)
        binding.integralUse.text = "积分"
        binding.integralRv.layoutManager = LinearLayoutManager(this)
        val decoration = MyDividerItemDecoration(
            this,
            2,
            1,
            resources.getColor(R.color.bg_light)
        )
        binding.integralRv.addItemDecoration(decoration)
        // The dialog opened here is closed at the end of getData.
        showDialog()
    }

    override fun initEvent() {
        // Refresh clears list before the request so the new first page replaces old rows instead
        // of being appended to them.
        binding.pull.setOnRefreshListener {
            binding.pull.finishRefresh(100, true)
            list.clear()
            // Re-enables load-more, which an earlier empty reply may have switched off.
            binding.pull.setNoMoreData(false)
            page = 1
            initLoad()
        }
        binding.pull.setOnLoadMoreListener {
            binding.pull.finishLoadMore()
            page += 1
            initLoad()
        }
    }

    /**
     * Each request asks for 10 records of type 4 for the current page and card. The reply is
     * handled in getData under id 0.
     */
    override fun initLoad() {
        val params = HttpParams()
        params.put("page", page)
        params.put("size", 10)
        params.put("type", 4)
        params.put("card_id", card_id!!)
        OkGoUtlis.getInstance()
            .getmData(this, 0, 0, ApiUrl.userflow, params, this)
    }

    @SuppressLint("SetTextI18n")
    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        if (id == 0) {
            val reply = JSONObject(GsonUtils.GsonString(data))
            // A reply with no "data" array throws here.
            val arr = reply.optJSONArray("data")!!
            if (arr.length() == 20) {
                binding.pull.setNoMoreData(false)
            }
            if (arr.length() > 0) {
                // Maps each item's content, create_time, number and action fields onto the model's
                // name, time, price and type.
                for (i in 0 until arr.length()) {
                    val model = IntegralModel()
                    val item = arr.optJSONObject(i)
                    model.id = item.optInt("id")
                    model.name = item.optString("content")
                    model.time = item.optString("create_time")
                    model.price = item.optDouble("number")
                    model.type = item.optInt("action")
                    list.add(model)
                }
                // The whole accumulated list is handed to the adapter, not only the new page.
                IntegralAdapter.setData(list)
                binding.integralRv.visibility = View.VISIBLE
                binding.emptyItem.visibility = View.GONE
                // attached on the first page only, so a later page keeps the scroll position
                if (page == 1) binding.integralRv.adapter = IntegralAdapter
            } else {
                // An empty first page means there are no records, so stale rows from before a
                // refresh are dropped.
                if (page == 1) {
                    list.clear()
                }
                // A later page that comes back empty keeps the rows already shown. Only an empty
                // list switches to the empty view.
                if (list.size > 0) {
                    binding.integralRv.visibility = View.VISIBLE
                    binding.emptyItem.visibility = View.GONE
                    IntegralAdapter.setData(list)
                } else {
                    binding.integralRv.visibility = View.GONE
                    binding.emptyItem.visibility = View.VISIBLE
                }
                // Any empty reply marks the end of data, so load-more stops until the next
                // refresh.
                binding.pull.finishLoadMoreWithNoMoreData()
            }
        }
        // Runs for every id, so the loading dialog closes even when the reply is not handled
        // above.
        dismissDialog()
    }

    /**
     * Renders one record per row with the integral_list_item layout.
     */
    var IntegralAdapter = object : BaseAdapter<IntegralModel>() {
        override fun getLayoutRes(index: Int): Int {
            return R.layout.integral_list_item
        }

        override fun convert(holder: BaseViewHolder?, data: IntegralModel?, index: Int) {
            holder!!.setText(R.id.integral_name, data!!.name)
            holder.setText(R.id.integral_time, data.time)
            // Type 2 is shown as a deduction, so a price of 5.0 reads "-5.0" in green. Every other
            // type reads "+5.0" in the select_beijing color.
            if (data.type == 2) {//积分扣减
                holder.setText(R.id.integral_price, "-" + data.price)

                holder.findText(R.id.integral_price)
                    .setTextColor(resources.getColor(R.color.green))
            } else {
                holder.setText(R.id.integral_price, "+" + data.price)
                holder.findText(R.id.integral_price)
                    .setTextColor(resources.getColor(R.color.select_beijing))
            }
        }

        override fun bind(holder: BaseViewHolder?, layoutRes: Int) {
        }

    }
    override fun initContentView(): Int {
        return R.layout.member_integral
    }
}
