/*
 * Shows the user's favourited shops as a paged, pull-to-refresh list and lets them open a shop or
 * remove a favourite. initLoad requests one page using the current page number, and the base class
 * hands the reply to getData with request id 0. That branch appends the records to list and
 * toggles between the list and the empty view. Pull-to-refresh and a successful removal (reply id
 * 1) both reset page and list before calling initLoad again, while load-more only advances page.
 * The list, page and popup fields are shared between these callbacks and the adapter's click
 * handlers.
 */
package com.zallerix.haoke.wo

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.ConvertUtils
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.utils.ImageLoad
import com.zallerix.base.view.CustomTextView
import com.zallerix.base.view.MyDividerItemDecoration
import com.zallerix.base.view.RCRelativeLayout
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.WocollectionBinding
import com.zallerix.haoke.home.fragment.model.CollectionModel
import com.zallerix.haoke.shop.ShopDetailsActivity
import com.lzy.okgo.model.HttpParams
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import org.json.JSONObject

import xyz.zpayh.adapter.BaseAdapter
import xyz.zpayh.adapter.BaseViewHolder

class WoCollectionActivity : BaseActivity<WocollectionBinding>() {
    /**
     * Stays null while no popup exists; it is built on the first tap and set back to null on
     * dismiss.
     */
    var mPopupWindow: PopupWindow? = null

    //总数据源
    var list: ArrayList<CollectionModel> = ArrayList()

    //当前页
    var page = 1
    /**
     * Each row binds one CollectionModel, and its click handlers capture that row's data and
     * index.
     */
    var CollectionAdapter: BaseAdapter<CollectionModel> = object : BaseAdapter<CollectionModel>() {
        override fun getLayoutRes(index: Int): Int {
            return R.layout.wo_collection_list_item
        }

        override fun bind(holder: BaseViewHolder?, layoutRes: Int) {
        }

        // Sets the shop name and thumbnail, then wires two clicks: the item row opens the shop,
        // and the rounded layout opens the remove-favourite popup.
        override fun convert(holder: BaseViewHolder?, data: CollectionModel?, index: Int) {
            holder!!.setText(
                R.id.wo_colletion_name,
                data!!.mall_name
            )

            //列表图片
            val view: ImageView = holder.findImage(R.id.wo_colletion_view)
            ImageLoad.getInstance()
                .loadUrlImage(data.mall_thumbnail!!, view)
            val layout = holder.find(R.id.wo_colletion) as RCRelativeLayout
            //商家信息
            (holder.find(R.id.item) as LinearLayout).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(view: View?) {
                    val bundle = Bundle()
                    // The shop screen receives mall_id under "id", whereas removal sends the
                    // favourite record's own id.
                    bundle.putInt(
                        "id",
                        data.mall_id!!
                    )
                    startKotlinActivity(
                        ShopDetailsActivity::class.java,
                        bundle,
                        true
                    )
                }
            })
            //取消收藏
            layout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // The popup is only inflated when none exists, so clicks on its buttons act on
                    // the index captured when it was built.
                    if (mPopupWindow == null) {
                        var contentview: View = LayoutInflater
                            .from(this@WoCollectionActivity)
                            .inflate(R.layout.wo_collection_button, null)

                        val colletion = contentview.findViewById<CustomTextView>(R.id.cancel_colletion)
                        val cancel = contentview.findViewById<CustomTextView>(R.id.cancel)
                        colletion.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View?) {
                                mPopupWindow!!.dismiss()
                                val params = HttpParams()
                                params.clear()
                                // The record's id is looked up by row index in the adapter's data
                                // and becomes the single "id" parameter of the delete request.
                                params.put("id", getData()[index].id!!)
                                // Request id 1 routes the server reply to the removal branch of
                                // getData, which reloads from page 1.
                                OkGoUtlis.getInstance().getmData(
                                    this@WoCollectionActivity,
                                    1,
                                    2,
                                    ApiUrl.delFavorite,
                                    params,
                                    this@WoCollectionActivity
                                )
                            }
                        })
                        cancel.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View?) {
                                mPopupWindow!!.dismiss()
                            }
                        })
                        // Spans the width reported by ConvertUtils.getWidth with content height
                        // and is focusable, so it takes input while shown.
                        mPopupWindow = PopupWindow(
                            contentview,
                            ConvertUtils.getWidth(this@WoCollectionActivity),
                            ViewGroup.LayoutParams.WRAP_CONTENT, true
                        )
                    }
                    // Restoring alpha here undoes the 0.5 dim applied just before the popup is
                    // shown, whether it closes by a button or otherwise.
                    mPopupWindow!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
                        override fun onDismiss() {
                            backgroundAlpha(1f)
                            // rebuild the popup next time so it is bound to the clicked item
                            mPopupWindow = null
                        }
                    })
                    mPopupWindow!!.setFocusable(true)
                    mPopupWindow!!.setBackgroundDrawable(BitmapDrawable())
                    mPopupWindow!!.setAnimationStyle(R.style.AnimUp)
                    backgroundAlpha(0.5f)
                    // Anchored to the bottom edge of the root view with no offset.
                    mPopupWindow!!.showAtLocation(
                        binding.home,
                        Gravity.BOTTOM, 0, 0
                    )
                }

            })
        }
    }

    /**
     * Dispatches on the request id given to OkGoUtlis: 0 is a page of favourites and 1 is a
     * completed removal.
     */
    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        when (id) {
            0 -> {
                // A null or empty reply leaves the list, views and load-more state untouched.
                if (!CollectionUtils.isNullOrEmpty(data)) {
                    // The reply is re-serialised with Gson and read as JSON; missing fields in an
                    // element become 0 or an empty string through optInt and optString.
                    val jsonObject = JSONObject(GsonUtils.GsonString(data))
                    val array = jsonObject.optJSONArray("data")!!
                    // A non-empty page is appended to list and the full list is rebound. For
                    // example, a second page of 8 after a first page of 8 gives an adapter with 16
                    // rows.
                    if (array.length() > 0) {
                        for (i in 0 until array.length()) {
                            val collectionModel =
                                CollectionModel()
                            collectionModel.id = array.getJSONObject(i).optInt("id")
                            collectionModel.mall_id = array.getJSONObject(i).optInt("mall_id")
                            collectionModel.mall_name = array.getJSONObject(i).optString("mall_name")
                            collectionModel.mall_thumbnail =
                                array.getJSONObject(i).optString("mall_thumbnail")
                            list.add(collectionModel)
                        }
                        CollectionAdapter.setData(list)
                        // attached on the first page only, so a later page keeps the scroll position
                        if (page == 1) binding.wocolletionRv.setAdapter(CollectionAdapter)
                        binding.wocolletionEmpty!!.setVisibility(
                            View.GONE
                        )
                        binding.wocolletionRv.setVisibility(View.VISIBLE)
                    } else {
                        // An empty first page means no favourites remain, so stale rows are
                        // dropped. An empty later page keeps the rows already shown, for example
                        // 16 rows when page 3 comes back empty.
                        if (page == 1) {
                            list.clear()
                        }
                        if (list.size > 0) {
                            binding.wocolletionRv.setVisibility(View.VISIBLE)
                            binding.wocolletionEmpty!!.setVisibility(
                                View.GONE
                            )
                            CollectionAdapter.setData(list)
                        } else {
                            binding.wocolletionRv.setVisibility(View.GONE)
                            binding.wocolletionEmpty!!.setVisibility(
                                View.VISIBLE
                            )
                        }
                        // This disables load-more until a refresh or a removal calls
                        // setNoMoreData(false). Without that call, later pages could never be
                        // requested again.
                        binding.pull.finishLoadMoreWithNoMoreData()
                    }
                }
            }
            // Only page 1 is fetched again after a removal, so rows from later pages disappear
            // until the user loads more.
            1 -> {
                showToast("取消成功")
                list.clear()
                binding.pull.setNoMoreData(false)
                page = 1
                initLoad()
            }
        }
    }

    override fun initview() {
        show_Hide_ModuleTitle("我的收藏")
        binding.wocolletionRv.setLayoutManager(LinearLayoutManager(this))
        val decoration = MyDividerItemDecoration(
            this,
            2, 1,
            resources.getColor(R.color.bg_light)
        )
        binding.wocolletionRv.addItemDecoration(decoration)
    }

    override fun initEvent() {
        binding.pull.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The refresh indicator is closed after 100 ms without waiting for the new data to
                // arrive.
                binding.pull.finishRefresh(100, true)
                binding.pull.setNoMoreData(false) //恢复上拉状态
                list.clear()
                page = 1
                initLoad()
            }
        })
        binding.pull.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The load-more indicator is closed at once, and the next page number is
                // requested.
                binding.pull.finishLoadMore()
                page += 1
                initLoad()
            }
        })
    }

    override fun initContentView(): Int {
        return R.layout.wocollection
    }

    /**
     * Each page asks for 8 records, so page n covers positions 8(n−1)+1 to 8n of the server's
     * ordering.
     */
    override fun initLoad() {
        val params = HttpParams()
        params.put("page", page)
        params.put("size", 8)
        OkGoUtlis.getInstance().getmData(
            this, 0, 0, ApiUrl.pagefavorite,
            params, this
        )
    }

    /**
     * 处理主页面背景色变化
     * 通过Window.LayoutParams将背景的透明度值传给Activity
     */
    fun backgroundAlpha(bgAlpha: Float) {
        // Changes the opacity of the whole activity window: 0.5 while the popup is open and 1
        // after it closes. FLAG_DIM_BEHIND is added again on every call.
        val lp = window.attributes
        lp.alpha = bgAlpha // 0.0-1.0
        getWindow().attributes = lp
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
