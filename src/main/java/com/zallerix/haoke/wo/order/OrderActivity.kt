/*
 * Shows a paged list of the user's orders for one filter type, under a horizontal tab strip whose
 * labels carry counts read from the response. initview takes the starting type from the intent
 * bundle and sets up both lists, initLoad sends page, size and type, and getData parses a response
 * holding the tab counts and a data array, appending rows to the shared list and handing it to
 * OrderListAdapter. Tab clicks, pull-to-refresh and the return from the evaluation screen all
 * reset page to 1 and clear list before calling initLoad, while load-more only increments page, so
 * list, page and type are the state every path shares.
 */
package com.zallerix.haoke.wo.order

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView

import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.utils.ImageLoad
import com.zallerix.base.view.CustomTextView
import com.zallerix.base.view.MyDividerItemDecoration
import com.zallerix.haoke.R
import com.zallerix.haoke.adapter.ScrollAdapter
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.OrderBinding
import com.zallerix.haoke.home.fragment.model.OrderModel
import com.zallerix.haoke.mall.Mall_Evaluation_Activity
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

import org.json.JSONObject

import xyz.zpayh.adapter.BaseAdapter
import xyz.zpayh.adapter.BaseViewHolder

class OrderActivity : BaseActivity<OrderBinding>() {
    lateinit var adapter: ScrollAdapter
    /**
     * Tab labels, rebuilt from scratch on each response.
     */
    var names = ArrayList<String>()
    /**
     * Selected filter id; it is sent as the request's type and also decides which comment view
     * each row shows.
     */
    var type = 0
    var list: ArrayList<OrderModel> = ArrayList()
    /**
     * One-based page index; load-more raises it, and every reset puts it back to 1.
     */
    var page = 1
    override fun initview() {
        show_Hide_ModuleTitle("我的订单")
        adapter = ScrollAdapter(this)
        list = ArrayList()
        val bundle = intent.getBundleExtra("bundle")
        if (!CollectionUtils.isNullOrEmpty(bundle)) {
            // Without a usable bundle, type keeps its default of 0.
            type = bundle!!.getInt("type")
        }
        // The tab strip scrolls sideways, while the order list below keeps the default vertical
        // layout.
        binding.rv.layoutManager = LinearLayoutManager(this).apply { orientation = LinearLayoutManager.HORIZONTAL }
        binding.rv.adapter = adapter
        binding.orderRv.layoutManager = LinearLayoutManager(this)
        binding.orderRv.addItemDecoration(MyDividerItemDecoration(this, 2, 1, resources.getColor(R.color.bg_light)))
        // The loading dialog stays up until getData calls dismissDialog.
        showDialog()
    }

    override fun initEvent() {
        adapter.setItemClickListener(object : ScrollAdapter.ItemClickListener {
            override fun onClick(type_name: String?, id: Int) {
                // Switching tabs restarts paging from page 1 with an empty list so rows from the
                // old filter are not mixed in; a reply still on its way is dropped.
                OkGo.getInstance().cancelTag(this@OrderActivity)
                type = id
                binding.pull.setNoMoreData(false)
                list.clear()
                page = 1
                initLoad()
            }

        })
        binding.pull.setOnRefreshListener {
            // The refresh spinner is ended at once, before the new first page has loaded.
            binding.pull.finishRefresh(100, true)
            OkGo.getInstance().cancelTag(this@OrderActivity)
            binding.pull.setNoMoreData(false)
            list.clear()
            page = 1
            initLoad()
        }
        binding.pull.setOnLoadMoreListener {
            // list is not cleared here, so the next page's rows are appended after the rows
            // already shown.
            binding.pull.finishLoadMore()
            page++
            initLoad()
        }
    }

    override fun initContentView(): Int {
        return R.layout.order
    }

    override fun initLoad() {
        var map = HttpParams()
        map.put("page", page)
        // Page size is fixed at 10 rows.
        map.put("size", 10)
        map.put("type", type)
        OkGoUtlis.getInstance().getmData(this, 0, 0, ApiUrl.myOrder, map, this)
    }

    /**
     * With empty data, only the tab highlight and the dialog dismissal run.
     */
    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        if (!CollectionUtils.isNullOrEmpty(data)) {
            val json = JSONObject(GsonUtils.GsonString(data))
            // Clearing first keeps the strip at two labels; a wait_comment of 3 gives "待评论(3)",
            // and a missing count shows as 0.
            names.clear()
            names.add("待评论(${json.optInt("wait_comment")})")
            names.add("已评论(${json.optInt("finish_comment")})")
            adapter.NewData(names, R.color.select_beijing)
            val jsonArray = json.optJSONArray("data")
            if (jsonArray.length() > 0) {
                for (index in 0 until jsonArray.length()) {
                    val order = OrderModel()
                    val obj = jsonArray.optJSONObject(index)
                    order.create_time = obj.optString("create_time")
                    order.pay_total = obj.optDouble("pay_total")
                    val mall = obj.optJSONObject("mall")
                    // Name, thumbnail and category come from the nested mall object, while id,
                    // time and total come from the order itself.
                    order.name = mall.optString("name")
                    order.id = obj.optInt("id")
                    order.thumbnail = mall.optString("thumbnail")
                    order.category_name = mall.optString("category_name")
                    list.add(order)
                }
                OrderListAdapter.setData(list)
                // attached on the first page only, so a later page keeps the scroll position
                if (page == 1) binding.orderRv.adapter = OrderListAdapter
                binding.orderRv.visibility = View.VISIBLE
                binding.emptyItem.visibility = View.GONE
            } else {
                // An empty array on page 1 means the filter has no orders, so the empty view
                // shows; on a later page the earlier rows stay visible.
                if (page == 1) {
                    list.clear()
                }
                if (list.size > 0) {
                    binding.orderRv.visibility = View.VISIBLE
                    binding.emptyItem.visibility = View.GONE
                    OrderListAdapter.setData(list)
                } else {
                    binding.orderRv.visibility = View.GONE
                    binding.emptyItem.visibility = View.VISIBLE
                }
                // An empty page also stops further load-more until a reset calls
                // setNoMoreData(false).
                binding.pull.finishLoadMoreWithNoMoreData()
            }

        }
        // Runs after every response, so the highlighted tab follows type even when data is empty.
        adapter.setSelect(type)
        dismissDialog()
    }

    /**
     * Reads the activity's current type while binding, so all rows follow the selected tab.
     */
    var OrderListAdapter: BaseAdapter<OrderModel> = object : BaseAdapter<OrderModel>() {
        override fun getLayoutRes(viewType: Int): Int {
            return R.layout.order_list_item
        }

        override fun bind(holder: BaseViewHolder?, layoutRes: Int) {

        }

        override fun convert(holder: BaseViewHolder?, data: OrderModel?, position: Int) {
            holder!!.setText(R.id.order_name, data!!.name)
            holder.setText(R.id.order_content, data.category_name)
            holder.setText(R.id.order_time, data.create_time + " 消费${data.pay_total}元")
            var img: ImageView = holder.findImage(R.id.order_logo)
            ImageLoad.getInstance().loadUrlImage(data.thumbnail!!, img)
            var comment = holder.find(R.id.order_comment) as CustomTextView
            var comment_no = holder.find(R.id.order_comment_no) as CustomTextView
            // Type 0 shows the clickable order_comment view; any other type shows
            // order_comment_no.
            if (type == 0) {
                comment.visibility = View.VISIBLE
                comment_no.visibility = View.GONE
            } else {
                comment.visibility = View.GONE
                comment_no.visibility = View.VISIBLE
            }
            comment.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val bundle = Bundle()
                    bundle.putInt("id", data.id!!)
                    bundle.putString("name", data.name)
                    // Request code 99 ties this launch to the reload in onActivityResult.
                    startKotlinActivity(Mall_Evaluation_Activity::class.java, bundle, 99)
                }

            })
        }

    }

    // Request code 99 is the evaluation screen; reload the list from the first page when it returns
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode is not checked, so the list reloads however the evaluation screen was closed.
        if (requestCode == 99) {
            binding.pull.setNoMoreData(false)
            list.clear()
            page = 1
            initLoad()
        }
    }

}
