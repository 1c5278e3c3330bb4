/*
 * Shows a card's paged list of balance records. Name, amount and card id come from the launching
 * intent's "bundle" extra, and pages of ten records are requested from ApiUrl.userflow with
 * request id 0. The getData callback turns each JSON record into an IntegralModel and appends it
 * to the shared list, which the adapter then renders. Pull-to-refresh resets page and list before
 * reloading, and load-more increments page, so page and list together carry the accumulated state
 * from one request to the next.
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

class MemberBalanceActivity : BaseActivity<MemberIntegralBinding>() {
    var list = ArrayList<IntegralModel>()
    override fun initContentView(): Int =R.layout.member_integral

    override fun initview() {

        // The !! throws if the activity was started without a "bundle" extra; card_id is stored
        // here so that initLoad can send it.
        val bundle = intent.getBundleExtra("bundle")!!
        val name = bundle.getString("name")
        val money = bundle.getDouble("money")
        binding.integralPrice.text=money.toString()
        card_id=bundle.getInt("id")
        show_Hide_ModuleTitle(name)
        binding.integralUse.text="余额"
        binding.integralRv.layoutManager=LinearLayoutManager(this)
        val myDividerItemDecoration = MyDividerItemDecoration(this, 2, 1, resources.getColor(R.color.bg_light));
        binding.integralRv.addItemDecoration(myDividerItemDecoration)
        // The loading dialog opened here is closed by dismissDialog at the end of getData.
        showDialog()
    }

    override fun initEvent() {
        binding.pull.setOnRefreshListener {
            // The refresh indicator is finished at once instead of when the response arrives; the
            // list is emptied and page reset to 1 so the next getData fills it from scratch.
            binding.pull.finishRefresh(100,true)
            list.clear()
            // This re-enables load-more after an empty page has called
            // finishLoadMoreWithNoMoreData.
            binding.pull.setNoMoreData(false)
            page=1
            initLoad()
        }
        binding.pull.setOnLoadMoreListener {
            binding.pull.finishLoadMore()
            // Page is advanced before the request, and the new page's records are appended to the
            // existing list.
            page++
            initLoad()
        }
    }

    var page=1
    var card_id:Int?=0
    override fun initLoad() {
        val params = HttpParams()
        params.put("page",page)
        params.put("size",10)
        params.put("type",3)
        // card_id starts at 0 and is only assigned from getInt, so the !! cannot fail here.
        params.put("card_id",card_id!!)
        OkGoUtlis.getInstance().getmData(this,0,0,ApiUrl.userflow,params,this)
    }

    @SuppressLint("SetTextI18n")
    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        when(id){
            0->{
                // The response object is serialised back to a JSON string by Gson and parsed
                // again, so fields can be read with the opt* accessors.
                val json = JSONObject(GsonUtils.GsonString(data))
                val array = json.optJSONArray("data")
                if (array.length()>0) {
                    for (i in 0 until array.length()) {
                        val model = IntegralModel()
                        val jsonObject = array.optJSONObject(i)
                        model.id=jsonObject.optInt("id")
                        model.time=jsonObject.optString("create_time")
                        model.price=jsonObject.optDouble("number")
                        model.type=jsonObject.optInt("action")
                        list.add(model)
                    }
                    // setData gets the whole accumulated list, not only this page; for example,
                    // after page 2 returns 10 records the list holds 20.
                    IntegralAdapter.setData(list)
                    binding.integralRv.visibility=View.VISIBLE
                    binding.emptyItem.visibility=View.GONE
                    // attached on the first page only, so a later page keeps the scroll position
                    if (page == 1) binding.integralRv.adapter=IntegralAdapter
                }else{
                    // An empty first page means there are no records, so any stale entries are
                    // dropped and the empty view is shown. An empty later page keeps the rows
                    // already loaded.
                    if (page == 1)
                        list.clear()
                    if (list.size > 0) {
                        binding.integralRv.visibility = View.VISIBLE
                        binding.emptyItem.visibility=View.GONE
                        IntegralAdapter.setData(list)
                    } else {
                        binding.integralRv.visibility = View.GONE
                        binding.emptyItem.visibility=View.VISIBLE

                    }
                    // This stops further load-more calls until a refresh calls
                    // setNoMoreData(false).
                    binding.pull.finishLoadMoreWithNoMoreData()
                }

            }
        }
        dismissDialog()
    }

    /**
     * Each row's time, signed amount, colour and label are filled by convert from one
     * IntegralModel.
     */
    var IntegralAdapter: BaseAdapter<IntegralModel> = object : BaseAdapter<IntegralModel>() {

        override fun getLayoutRes(index: Int): Int = R.layout.integral_list_item

        override fun bind(holder: BaseViewHolder?, layoutRes: Int) {
        }

        override fun convert(holder: BaseViewHolder?, data: IntegralModel?, index: Int) {
            holder!!.setText(R.id.integral_time, data!!.time)
            // Action 2 gets a "-" prefix in green, and every other action gets "+" in
            // select_beijing; for example, price 12.5 with type 2 shows "-12.5".
            if (data.type==2) {
                holder.setText(R.id.integral_price, "-" + data.price)
                holder.findText(R.id.integral_price).setTextColor(resources.getColor(R.color.green))
                holder.setText(R.id.integral_name, "消费")
            } else {
                holder.setText(R.id.integral_price, "+" + data.price)
                holder.findText(R.id.integral_price).setTextColor(resources.getColor(R.color.select_beijing))
                holder.setText(R.id.integral_name, "充值")
            }
        }
    }
}
