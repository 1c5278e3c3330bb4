/*
 * Shows a paged list of system notices from ApiUrl.noticelst, twenty per request, in a
 * pull-to-refresh RecyclerView. Refresh, load-more and the return from the details screen each set
 * page and the shared list, then call initLoad. The server reply comes back to getData, which
 * parses the page, appends it to list and hands the list to the adapter, or shows the empty view
 * when nothing has been loaded. Tapping a row opens NoticelDetailsActivity with request code 99,
 * and returning from it reloads from page one.
 */
package com.zallerix.haoke.wo

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.GsonUtils
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.NoticelListBinding
import com.zallerix.haoke.home.fragment.model.NoticeModel
import com.lzy.okgo.model.HttpParams

import org.json.JSONObject

import xyz.zpayh.adapter.BaseAdapter
import xyz.zpayh.adapter.BaseViewHolder

class NoticelListActivity : BaseActivity<NoticelListBinding>() {


    /**
     * Next page to request, starting at 1; refresh and onActivityResult reset it to 1, and
     * load-more increments it before loading.
     */
    var page = 1
    /**
     * Rows gathered across pages; getData appends to it, and it is cleared before every reload of
     * page one.
     */
    var list = ArrayList<NoticeModel>()


    var noticelListAdapter: BaseAdapter<NoticeModel> = object : BaseAdapter<NoticeModel>() {
        override fun getLayoutRes(index: Int): Int {
            return R.layout.noticel_list_item
        }

        override fun bind(holder: BaseViewHolder, layoutRes: Int) {

        }

        override fun convert(holder: BaseViewHolder, data: NoticeModel, index: Int) {
            // Hide the unread marker for notices that were already looked at
            val look = holder.findImage(R.id.look)
            if (data.is_look == 1) {
                look.visibility = View.GONE
            } else {
                look.visibility = View.VISIBLE
            }

            holder.setText(R.id.noticel_name, data.name)
            holder.setText(R.id.noticel_time, data.time)

            // A JSON null in introduce is read by optString as the text "null", so that value is
            // shown as empty.
            if (data.content != "null") {
                holder.setText(R.id.noticel_content, data.content)
            } else {
                holder.setText(R.id.noticel_content, "")
            }
        }
    }


    override fun initContentView(): Int {

        return R.layout.noticel_list
    }

    override fun initview() {

        show_Hide_ModuleTitle("系统通知")
        binding.noticelListRv.layoutManager = LinearLayoutManager(this)

    }

    override fun initEvent() {
        binding.pull.setOnRefreshListener {
            // The refresh animation is ended right away instead of waiting for the reply;
            // setNoMoreData(false) turns load-more back on after an empty page switched it off.
            binding.pull.finishRefresh(100, true)
            list.clear()
            binding.pull.setNoMoreData(false)

            page = 1

            initLoad()
        }
        binding.pull.setOnLoadMoreListener {
            binding.pull.finishLoadMore()
            // getData appends the new rows, so page 3 with size 20 adds rows 41 to 60 below the
            // ones already shown.
            page++
            initLoad()
        }

        noticelListAdapter.setOnItemClickListener { _, i ->
            val model = noticelListAdapter.getData(i)

            val bundle = Bundle()
            bundle.putInt("id", model!!.id)
            bundle.putString("mcontent", model.mcontent)
            bundle.putString("time",model.time)
            bundle.putString("content",model.content)
            bundle.putString("title",model.name)
            // onActivityResult does not check this code, so any return to this screen reloads page
            // one.
            startKotlinActivity(NoticelDetailsActivity::class.java, bundle, 99)
        }

    }

    override fun initLoad() {
        val params = HttpParams()
        params.put("size", 20)
        params.put("page", page)

        OkGoUtlis.getInstance()
            .getmData(this, 0, 0, ApiUrl.noticelst, params, this)
    }

    /**
     * Maps remark to name, introduce to content, create_time to time and content to mcontent for
     * each entry.
     */
    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        val json = JSONObject(GsonUtils.GsonString(data))
        val array = json.optJSONArray("data")



        if (array.length() > 0) {
            for (i in 0 until array.length()) {
                val jsonObject = array.optJSONObject(i)
                val noticeModel = NoticeModel()
                noticeModel.id = jsonObject.optInt("id")
                noticeModel.name=jsonObject.optString("remark","")
                noticeModel.content = jsonObject.optString("introduce","")
                noticeModel.time = jsonObject.optString("create_time")
                noticeModel.is_look = jsonObject.optInt("is_look")
                noticeModel.mcontent=jsonObject.optString("content")
                list.add(noticeModel)
            }
            // The adapter gets the whole accumulated list, not only this page.
            noticelListAdapter.data= list
            // attached on the first page only, so a later page keeps the scroll position
            if (page == 1) binding.noticelListRv.adapter= noticelListAdapter
            binding.noticelListRv.visibility=View.VISIBLE
            binding.messageEmptyItem!!.visibility=View.GONE
            dismissDialog()
        } else {
            // An empty first page clears old rows so the empty view appears; an empty later page
            // keeps the rows already loaded.
            if(page==1){
                list.clear()
            }

            if(list.size>0){
                binding.noticelListRv.visibility=View.VISIBLE
                binding.messageEmptyItem!!.visibility=View.GONE
                noticelListAdapter.data=list
            }else{
                binding.noticelListRv.visibility=View.GONE
                binding.messageEmptyItem!!.visibility=View.VISIBLE
            }

            // Load-more stays off until a refresh or a return from details calls
            // setNoMoreData(false).
            binding.pull.finishLoadMoreWithNoMoreData()
            dismissDialog()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reload from the first page after returning from the details screen, with load-more on
        list.clear()
        binding.pull.setNoMoreData(false)
        page = 1
        initLoad()
    }
}
