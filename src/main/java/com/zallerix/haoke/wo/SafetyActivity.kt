/*
 * Shows a paged list of records fetched from ApiUrl.loginLog, with pull-to-refresh and load-more.
 * initLoad requests the current page with a page size of 10. getData parses the reply into
 * SafetyModel items and appends them to the shared list, then updates the adapter and switches
 * between the list and the empty view. The refresh listener resets page and list before reloading,
 * and the load-more listener advances page. Both share the page and list fields with getData,
 * which reads page to decide how to show the results.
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
import com.zallerix.haoke.databinding.SafetyBinding
import com.zallerix.haoke.home.fragment.model.SafetyModel
import com.lzy.okgo.model.HttpParams
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import org.json.JSONObject
import xyz.zpayh.adapter.BaseAdapter
import xyz.zpayh.adapter.BaseViewHolder

class SafetyActivity : BaseActivity<SafetyBinding>() {
    /**
     * Sent with each request and read by getData; it is set to 1 on refresh and incremented on
     * load-more.
     */
    var page = 1
    /**
     * Holds the rows from every page loaded so far; the adapter is given this whole list each
     * time.
     */
    var list = ArrayList<SafetyModel>()
    var safetyAdapter: BaseAdapter<SafetyModel> =
        object : BaseAdapter<SafetyModel>() {
            public override fun getLayoutRes(index: Int): Int {
                return R.layout.safety_item
            }

            public override fun bind(holder: BaseViewHolder?, layoutRes: Int) {
            }

            // Shows "name address" when an address is present, otherwise only the name; holder and
            // data are forced non-null.
            public override fun convert(holder: BaseViewHolder?, data: SafetyModel?, index: Int) {

                // a missing address arrives as the literal string "null"
                if (data!!.address !="null") {
                    holder!!.setText(R.id.sefety_site, data.name + " " + data.address)
                }else{
                    holder!!.setText(R.id.sefety_site, data.name)
                }
                holder.setText(R.id.sefety_time, data.time)
            }

        }

    override fun initview() {
        show_Hide_ModuleTitle("安全中心")
        binding.safetyRv.layoutManager = LinearLayoutManager(this)
        val dividerItemDecoration =
            MyDividerItemDecoration(this, 2, 1, resources.getColor(R.color.bg_light))
        binding.safetyRv.addItemDecoration(dividerItemDecoration)
        showDialog()
    }

    override fun initEvent() {
        binding.pull.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Ends the refresh animation after 100 ms, without waiting for the reply.
                binding.pull.finishRefresh(100, true);
                // Clearing the list and re-enabling load-more lets the new first page replace
                // earlier rows instead of adding to them.
                list.clear()
                binding.pull.setNoMoreData(false)
                page = 1
                initLoad()
            }
        })
        binding.pull.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The spinner closes at once; new rows appear only when getData runs.
                binding.pull.finishLoadMore()
                page++
                initLoad()
            }
        })
    }

    override fun initLoad() {
        val httpParams = HttpParams();
        httpParams.put("page", page);
        httpParams.put("size", 10);
        // The reply comes back to this activity's getData, which acts only on id 0.
        OkGoUtlis.getInstance().getmData(
            this,
            0,
            0,
            ApiUrl.loginLog,
            httpParams,
            this
        );
    }

    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        if (id == 0) {
            // The reply object is serialized with Gson and parsed again as JSON; getString throws
            // if create_time or address is missing, while optString returns an empty string for
            // app_name.
            val jsonRoot = JSONObject(GsonUtils.GsonString(data))
            val array = jsonRoot.optJSONArray("data")
            if (array!!.length() > 0) {
                for (i in 0..array.length() - 1) {
                    val item = array.optJSONObject(i)
                    val model = SafetyModel()
                    model.name = item.optString("app_name")
                    model.time = item.getString("create_time")
                    model.address = item.getString("address")
                    list.add(model)
                }
                safetyAdapter.setData(list)
                binding.safetyRv.visibility = View.VISIBLE
                binding.emptyItem.visibility = View.GONE
                // attached on the first page only, so a later page keeps the scroll position
                if (page == 1) binding.safetyRv.adapter = safetyAdapter
            }else{
                // An empty page clears the rows only when it is the first page. For example, if
                // page 3 comes back empty with 20 rows already loaded, those 20 stay visible and
                // load-more is marked as finished.
                if (page == 1) {
                    list.clear()
                }
                if (list.size > 0) {
                    binding.safetyRv.visibility = View.VISIBLE
                    binding.emptyItem.visibility = View.GONE
                    safetyAdapter.setData(list)
                } else {
                    binding.safetyRv.visibility = View.GONE
                    binding.emptyItem.visibility = View.VISIBLE
                }
                binding.pull.finishLoadMoreWithNoMoreData()
            }
        }
        // Runs for every reply, whatever its id.
        dismissDialog()
    }

    override fun initContentView(): Int {
        return R.layout.safety
    }
}
