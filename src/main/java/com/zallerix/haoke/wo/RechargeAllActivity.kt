/*
 * Shows the user's recharge orders from ApiUrl.orderList, ten per request, in a pull-to-refresh
 * RecyclerView with a divider between rows. initview opens a loading dialog, and the refresh and
 * load-more listeners set page and the shared list before calling initLoad. getData parses each
 * reply, appends it to list, hands the list to the adapter and closes the dialog after every
 * response. An empty page stops load-more, and if nothing has been loaded it shows the empty view
 * instead of the list.
 */
package com.zallerix.haoke.wo

import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.view.MyDividerItemDecoration
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.RechargeAllBinding
import com.zallerix.haoke.home.fragment.model.RechargeModel
import com.lzy.okgo.model.HttpParams

import org.json.JSONObject

import xyz.zpayh.adapter.BaseAdapter
import xyz.zpayh.adapter.BaseViewHolder

class RechargeAllActivity : BaseActivity<RechargeAllBinding>() {


    /**
     * Orders gathered across pages; refresh and an empty first page clear it.
     */
    var list = ArrayList<RechargeModel>()

    /**
     * Next page to request, starting at 1; refresh resets it to 1 and load-more increments it.
     */
    var page = 1


    var rechargeAdapter: BaseAdapter<RechargeModel> = object : BaseAdapter<RechargeModel>() {
        override fun getLayoutRes(index: Int): Int {
            return R.layout.recharge_all_item
        }

        override fun bind(holder: BaseViewHolder?, layoutRes: Int) {

        }

        override fun convert(holder: BaseViewHolder?, data: RechargeModel?, index: Int) {
            // money comes from order_total and price from pay_total; for example, money 50.0 with
            // order_no A1 gives "50.0元话费(A1)".
            holder!!.setText(R.id.integral_name, data!!.money.toString() + "元话费" + "(" + data.order_no + ")")
            holder.setText(R.id.integral_time, data.create_time.toString())
            holder.setText(R.id.integral_price, "¥" + data.price)

            holder.setText(R.id.integral_time, data.create_time.toString())

            // Order status: 1 awaiting payment, 2 arriving soon, 3 completed, 4 failed
            if (data.mstatus == 1) {
                holder.findText(R.id.integral_status).setTextColor(resources.getColor(R.color.text_gray))
                holder.setText(R.id.integral_status, "待付款")
            } else if (data.mstatus == 2) {
                holder.findText(R.id.integral_status).setTextColor(resources.getColor(R.color.text_gray))
                holder.setText(R.id.integral_status, "即将到账")
            } else if (data.mstatus == 3) {
                holder.findText(R.id.integral_status).setTextColor(resources.getColor(R.color.green))
                holder.setText(R.id.integral_status, "充值完成")
            } else if (data.mstatus == 4) {
                // A status other than 1 to 4 sets neither text nor color, so the row keeps what it
                // last showed.
                holder.findText(R.id.integral_status).setTextColor(resources.getColor(R.color.select_beijing))
                holder.setText(R.id.integral_status, "充值失败")
            }
        }
    }


    override fun initContentView(): Int {

        return R.layout.recharge_all
    }

    override fun initview() {

        show_Hide_ModuleTitle("充值记录")
        binding.rechargeRv.layoutManager = LinearLayoutManager(this)

        val decoration = MyDividerItemDecoration(this@RechargeAllActivity, 2, 1, resources.getColor(R.color.bg_light))
        binding.rechargeRv.addItemDecoration(decoration)


        // The dialog stays up until getData runs, and getData closes it whether or not the page is
        // empty.
        showDialog()
    }

    override fun initEvent() {

        binding.pull.setOnRefreshListener {
            // The animation is ended at once, and setNoMoreData(false) turns load-more back on
            // after an empty page switched it off.
            binding.pull.finishRefresh(100, true)
            list.clear()
            binding.pull.setNoMoreData(false)
            page = 1

            initLoad()
        }

        binding.pull.setOnLoadMoreListener {
            // With size 10, page 2 adds rows 11 to 20 below the rows already loaded.
            binding.pull.finishLoadMore()
            page++
            initLoad()
        }

    }

    override fun initLoad() {
        val params = HttpParams()
        params.put("size", 10)
        params.put("page", page)

        OkGoUtlis.getInstance()
            .getmData(this, 0, 0, ApiUrl.orderList, params, this)
    }

    /**
     * optDouble gives NaN when order_total or pay_total is missing, and optInt gives 0 for a
     * missing order_status, which matches no status branch.
     */
    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        val json = JSONObject(GsonUtils.GsonString(data))
        val array = json.optJSONArray("data")
        if (array!!.length() > 0) {
            for (i in 0 until array.length()) {
                val jsonObject = array.getJSONObject(i)
                val model = RechargeModel()
                model.mobile = jsonObject.optString("mobile")
                model.order_no = jsonObject.optString("order_no")
                model.money = jsonObject.optDouble("order_total")
                model.price = jsonObject.optDouble("pay_total")
                model.mstatus = jsonObject.optInt("order_status")
                model.create_time = jsonObject.optString("create_time")
                list.add(model)
            }

            // The adapter gets the full accumulated list each time.
            rechargeAdapter.data=list
            binding.rechargeRv.visibility = View.VISIBLE
            binding.emptyItem!!.visibility = View.GONE
            // attached on the first page only, so a later page keeps the scroll position
            if (page == 1) binding.rechargeRv.adapter=rechargeAdapter
        } else {

            // On an empty first page, old rows are dropped so the empty view appears; on an empty
            // later page, the loaded rows stay.
            if (page == 1) {
                list.clear()
            }

            if (list.size > 0) {
                binding.rechargeRv.visibility = View.VISIBLE
                binding.emptyItem!!.visibility = View.GONE
                rechargeAdapter.data=list
            } else {
                binding.rechargeRv.visibility = View.GONE
                binding.emptyItem!!.visibility = View.VISIBLE
            }

            // Load-more stays off until a refresh calls setNoMoreData(false).
            binding.pull.finishLoadMoreWithNoMoreData()
        }

        // Runs in both branches and closes the dialog opened in initview.
        dismissDialog()
    }


}
