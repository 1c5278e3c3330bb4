/*
 * Shows a paged history of point records and the current point balance, both fetched through
 * OkGoUtlis with this activity as the callback. initLoad sends two requests tagged 0 (one page of
 * records) and 1 (balance), and getData branches on that tag. The shared list accumulates every
 * loaded page, and page holds the page being requested. Pull-to-refresh resets both to the first
 * page, while load-more advances page before reloading. The dialog opened in initview is dismissed
 * at the end of every getData call.
 */
package com.zallerix.haoke.wo

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.view.MyDividerItemDecoration
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.IntegralBinding
import com.zallerix.haoke.home.fragment.model.IntegralModel
import com.lzy.okgo.model.HttpParams
import org.json.JSONObject
import xyz.zpayh.adapter.BaseAdapter
import xyz.zpayh.adapter.BaseViewHolder

class IntegralActivity:BaseActivity<IntegralBinding>() {
    /**
     * Holds all records loaded so far; the adapter is handed this same list after each page.
     */
    var list=ArrayList<IntegralModel>()
    /**
     * Pages start at 1 and are sent as the "page" parameter.
     */
    var page=1
    override fun initview() {
        show_Hide_ModuleTitle("铜板记录")
        binding.integralRv.layoutManager = LinearLayoutManager(this)
        val myDividerItemDecoration = MyDividerItemDecoration(this, 2, 1, this.resources.getColor(R.color.bg_light))
        binding.integralRv.addItemDecoration(myDividerItemDecoration)
        showDialog()
    }


    var integralAdapter: BaseAdapter<IntegralModel> = object : BaseAdapter<IntegralModel>() {
        override fun bind(holder: BaseViewHolder?, layoutRes: Int) {

        }

        override fun getLayoutRes(index: Int): Int {
            return R.layout.integral_list_item
        }
        override fun convert(holder: BaseViewHolder?, data: IntegralModel?, index: Int) {
            holder!!.setText(R.id.integral_name,data!!.name)
                .setText(R.id.integral_time,data.time)
            // A record whose "action" is 2 is a deduction, shown in green with a minus sign; any
            // other value is shown with a plus sign. For example, number 5 with action 2 displays
            // "-5".
            if(data.type==2){
                holder.setText(R.id.integral_price,"-"+data.number)
                holder.findText(R.id.integral_price).setTextColor(resources.getColor(R.color.green))
            }else{
                holder.setText(R.id.integral_price,"+"+data.number)
                holder.findText(R.id.integral_price).setTextColor(resources.getColor(R.color.select_beijing))
            }

        }

    }
    override fun initEvent() {
        binding.pull.setOnRefreshListener {
            // The refresh indicator is closed right away, before the reload's response arrives.
            binding.pull.finishRefresh(100, true)
            // Clearing the list makes page 1 replace the old rows instead of appending to them,
            // and setNoMoreData(false) re-enables load-more after an earlier end of data.
            list.clear()
            binding.pull.setNoMoreData(false)
            page = 1
            initLoad()
        }
        binding.pull.setOnLoadMoreListener {
            binding.pull.finishLoadMore()
            // page is increased before initLoad so that the request asks for the next page.
            page++
            initLoad()
        }
    }
    override fun initLoad() {
        val httpParams = HttpParams()
        httpParams.put("page", page)
        // Each records request asks for 10 entries of the current page.
        httpParams.put("size", 10)
        httpParams.put("type", 2)
        OkGoUtlis.getInstance().getmData(this, 0, 0, ApiUrl.userflow, httpParams, this)
        // The balance request has no parameters and is repeated on every refresh and load-more.
        OkGoUtlis.getInstance().getmData(this, 1, 0, ApiUrl.getIntegral, null, this)
    }

    @SuppressLint("SetTextI18n")
    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        when (id) {
            0 -> {
                // The response object is re-serialised with Gson and read as JSON; the !! throws
                // if it has no "data" array.
                val array = JSONObject(GsonUtils.GsonString(data)).optJSONArray("data")
                if (array!!.length() == 20) binding.pull.setNoMoreData(false)
                if (array.length() > 0) {
                    // Each record maps content to name, create_time to time and action to type;
                    // any missing field reads as 0 or an empty string through the opt getters.
                    for (i in 0 until array.length()) {
                        val model = IntegralModel()
                        val item = array.optJSONObject(i)
                        model.id = item.optInt("id")
                        model.name = item.optString("content")
                        model.time = item.optString("create_time")
                        model.number = item.optInt("number")
                        model.type = item.optInt("action")
                        list.add(model)
                    }
                    // The adapter always gets the full accumulated list, so earlier pages stay
                    // visible.
                    integralAdapter.setData(list)
                    binding.integralRv.visibility = View.VISIBLE
                    binding.emptyItem!!.visibility = View.GONE
                    // attached on the first page only, so a later page keeps the scroll position
                    if (page == 1) binding.integralRv.adapter = integralAdapter
                } else {
                    // An empty first page clears the list so the empty view shows, while an empty
                    // later page keeps the rows already loaded; either way load-more is then
                    // marked as having no more data.
                    if (page == 1) list.clear()
                    if (list.size > 0) {
                        binding.integralRv.visibility = View.VISIBLE
                        binding.emptyItem!!.visibility = View.GONE
                        integralAdapter.setData(list)
                    } else {
                        binding.integralRv.visibility = View.GONE
                        binding.emptyItem!!.visibility = View.VISIBLE
                    }
                    binding.pull.finishLoadMoreWithNoMoreData()
                }
            }
            1 -> {
                val obj = JSONObject(GsonUtils.GsonString(data))
                // The balance and the "discount" text fill the header.
                val price = obj.optInt("platform_integral")
                val discount = obj.optString("discount")
                binding.integralPrice.text=price.toString()
                binding.integralUse.text = "可用铜板 (可抵$discount)"
            }
        }
        dismissDialog()
    }

    override fun initContentView(): Int {
        return R.layout.integral
    }
}
