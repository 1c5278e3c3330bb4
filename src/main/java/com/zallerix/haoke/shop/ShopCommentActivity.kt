/*
 * Shows a shop's user comments as a paged, pull-to-refresh list under a horizontal strip of three
 * filter tabs. initview reads the counts and shop_id from the launching intent, builds the tab
 * labels and both lists' layout managers, and shows a loading dialog. initEvent wires tab clicks,
 * refresh and load-more so that each one updates type or page and then calls initLoad. initLoad
 * requests one page, and getData parses the JSON reply into ShopCommentModel rows appended to
 * list, which ShopCommentAdapter draws. The fields type, page and list are shared state that every
 * path reads or resets.
 */
package com.zallerix.haoke.shop

import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.utils.ImageLoad
import com.zallerix.base.view.MyDividerItemDecoration
import com.zallerix.haoke.R
import com.zallerix.haoke.adapter.ScrollAdapter
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.ShopcommentBinding
import com.zallerix.haoke.home.fragment.model.ShopCommentImageModel
import com.zallerix.haoke.home.fragment.model.ShopCommentModel
import com.zallerix.haoke.view.MultiView
import com.zallerix.haoke.view.SelectDataInterface
import com.lzy.okgo.model.HttpParams
import com.previewlibrary.GPreviewBuilder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import org.json.JSONObject
import xyz.zpayh.adapter.BaseAdapter
import xyz.zpayh.adapter.BaseViewHolder

class ShopCommentActivity : BaseActivity<ShopcommentBinding>() {
    lateinit var adapter: ScrollAdapter

    /**
     * Index of the selected tab, sent as the "type" request parameter: 0 for all, 1 for photos, 2
     * for newest, in the order names is filled.
     */
    var type = 0
    /**
     * 1-based page number. It is reset to 1 on a tab change or refresh and increased by load-more.
     */
    var page = 1
    var names = java.util.ArrayList<String>()
    var list = java.util.ArrayList<ShopCommentModel>()
    override fun initview() {
        show_Hide_ModuleTitle("用户评论")
        list = java.util.ArrayList<ShopCommentModel>()

        val bundleExtra = intent.getBundleExtra("bundle")
        // With countAll = 12 and countPic = 3, the tabs read "全部(12)" and "晒图(3)".
        val countAll = bundleExtra.getInt("count_all")
        val countPic = bundleExtra.getInt("count_pic")
        // Must be set before any initLoad, because every request sends it as "id".
        shop_id = bundleExtra.getInt("shop_id")
        adapter = ScrollAdapter(this)
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        binding.rv.layoutManager = manager
        binding.rv.adapter = adapter
        //添加数据
        names.add("全部($countAll)")
        names.add("晒图($countPic)")
        names.add("最新")
        adapter.NewData(names, R.color.select_beijing)
        var mDividerItemDecoration = MyDividerItemDecoration(this, 2, 1, resources.getColor(R.color.bg_Gray_light))

        binding.offerRv.addItemDecoration(mDividerItemDecoration)
        binding.offerRv.layoutManager = LinearLayoutManager(this)

        // The dialog stays up until getData calls dismissDialog.
        showDialog()

    }


    override fun initEvent() {
        adapter.setItemClickListener(object : ScrollAdapter.ItemClickListener {
            override fun onClick(string: String, position: Int) {
                // The clicked position doubles as the type value, so the order of names must match
                // what the server expects.
                type = position
                list.clear()
                // Undoes finishLoadMoreWithNoMoreData from an earlier last page, so load-more
                // works again for the new filter.
                binding.pull.setNoMoreData(false)
                page = 1
                initLoad()

            }

        })
        binding.pull.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // Ends the refresh spinner after 100 ms, without waiting for the reply.
                binding.pull.finishRefresh(100, true)
                list.clear()
                binding.pull.setNoMoreData(false)
                page = 1
                initLoad()
            }

        })
        binding.pull.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                binding.pull.finishLoadMore()
                // Advances before the request, so initLoad asks for the next page of 5.
                page++
                initLoad()
            }

        })
    }

    override fun initLoad() {
        val params = HttpParams()
        params.put("page", page)
        params.put("size", 5)
        params.put("id", shop_id)
        params.put("type", type)
        // Replies come back through getData with id 0, which is the id it checks for.
        OkGoUtlis.getInstance().getmData(this, 0, 0, ApiUrl.commentpageList, params, this)

    }


    var ShopCommentAdapter: BaseAdapter<ShopCommentModel> = object : BaseAdapter<ShopCommentModel>() {

        // Left empty: every row is filled in convert.
        override fun bind(holder: BaseViewHolder?, layoutRes: Int) {
        }

        // Every row uses the same layout, whatever its index.
        override fun getLayoutRes(index: Int): Int {
            return R.layout.shop_comment_item
        }


        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun convert(holder: BaseViewHolder, data: ShopCommentModel, index: Int) {
            holder.setText(R.id.comment_name, data.nickname)
            holder.setText(R.id.comment_time, data.create_time)
            holder.setText(R.id.comment_content, data.content)
            // The avatar is drawn cropped to a circle, and the !! throws if the model's avatar is
            // null.
            ImageLoad.instance.loadCircleImage(data.avatar!!, holder.findImage(R.id.comment_logo))
            val multiView = holder.find<MultiView>(R.id.multi_view)
            // Comments without pictures hide the grid, so a recycled row does not keep an earlier
            // comment's images.
            if (data.album!!.isNotEmpty()) {
                multiView.visibility = View.VISIBLE
                multiView.setImages(data.album!!)
                multiView.setSelectDataLnter(object : SelectDataInterface {
                    override fun getData(position: Int) {
                        // Rebuilt on every tap from this row's album only, so the preview pages
                        // through just this comment's pictures, opening at the tapped index.
                        images = ArrayList()
                        for (i in 0..data.album!!.size - 1) {
                            val shopCommentImageModel = ShopCommentImageModel(data.album!![i])
                            images!!.add(shopCommentImageModel)
                        }
                        GPreviewBuilder.from(this@ShopCommentActivity)
                                .setData(images!!)
                                .setCurrentIndex(position)
                                .setSingleFling(true)
                                .setDrag(false)
                                .setType(GPreviewBuilder.IndicatorType.Dot)
                                .start()
                    }


                })
            } else {
                multiView.visibility = View.GONE
            }
        }


    }
    /**
     * Shared across rows and overwritten by each image tap. It holds only the latest row's album.
     */
    var images: ArrayList<ShopCommentImageModel>? = null

    var shop_id: Int = 0


    /**
     * Also calls dismissDialog for any id and for empty data, so the loading dialog always closes
     * once a reply arrives.
     */
    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        if (id == 0) {
            // A null or empty reply skips all parsing and leaves list and the views as they were.
            if (!CollectionUtils.isNullOrEmpty(data)) {
                val jsonObject = JSONObject(GsonUtils.GsonString(data))
                val jsonArray = jsonObject.optJSONArray("data")
                // A non-empty page is appended. An empty page means there is nothing more to load.
                if (jsonArray.length() > 0) {
                    for (i in 0..jsonArray.length() - 1) {
                        val comment = jsonArray.optJSONObject(i)
                        val shopCommentModel = ShopCommentModel()
                        val user = comment.optJSONObject("user")
                        // getString throws JSONException when the key is absent, whereas the
                        // optString calls below fall back to an empty string.
                        shopCommentModel.nickname = user.getString("nickname")
                        shopCommentModel.avatar = user.getString("avatar")
                        shopCommentModel.create_time = comment.optString("create_time")
                        shopCommentModel.content = comment.optString("content")
                        val albumArray = comment.optJSONArray("album")
                        val album = ArrayList<String>()
                        // Copies the picture URLs in order. An empty album gives an empty list, so
                        // the row hides its image grid.
                        for (j in 0..albumArray.length() - 1) {
                            album.add(albumArray.getString(j))
                        }
                        shopCommentModel.album = album
                        list.add(shopCommentModel)
                    }
                    // Each response is appended to list, and the adapter is handed the whole
                    // accumulated list, not just the new page. The adapter is set (back to the top)
                    // only for a first page, so a later page is shown below the rows already read.
                    ShopCommentAdapter.setData(list)
                    binding.offerRv.visibility = View.VISIBLE
                    binding.offerEmptyItem.visibility = View.GONE
                    if (page == 1) binding.offerRv.adapter = ShopCommentAdapter

                } else {
                    // On page 1, an empty reply means the filter has no comments at all, so the
                    // empty placeholder is shown.
                    if (page == 1) {
                        list.clear()
                    }
                    // On a later page, the rows already loaded stay visible.
                    if (list.size > 0) {
                        binding.offerRv.visibility = View.VISIBLE
                        binding.offerEmptyItem.visibility = View.GONE
                        ShopCommentAdapter.setData(list)
                    } else {
                        binding.offerRv.visibility = View.GONE
                        binding.offerEmptyItem.visibility = View.VISIBLE

                    }
                    // Blocks further load-more until a tab click or refresh calls
                    // setNoMoreData(false).
                    binding.pull.finishLoadMoreWithNoMoreData()

                }

            }
        }

        dismissDialog()
    }

    /**
     * Layout that holds the tab strip rv, the pull container, offerRv and offerEmptyItem used
     * above.
     */
    override fun initContentView(): Int {
        return R.layout.shopcomment
    }

}
