/*
 * Shows a paged list of nearby shops for one category, sorted either by default order or by
 * popularity. initview reads the starting category from the intent's "bundle" extra, sizes the
 * custom title bar and asks for the category list with request id 1. initEvent wires the sort
 * tabs, the category popup, pull-to-refresh and load-more. Every new query clears list, sets page
 * to 1 and calls initLoad, which sends request id 0. getData parses each response into list or
 * homeClassModel and always ends by closing the loading dialog.
 */
package com.zallerix.haoke

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.ConvertUtils
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.utils.ImageLoad
import com.zallerix.base.utils.KLog
import com.zallerix.base.utils.SPUtils
import com.zallerix.base.view.MyDividerItemDecoration
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.MnearbyBinding
import com.zallerix.haoke.home.fragment.model.HomeClassModel
import com.zallerix.haoke.home.fragment.model.HomePageListMode
import com.zallerix.haoke.shop.SearchActivity
import com.zallerix.haoke.shop.ShopDetailsActivity
import com.jakewharton.rxbinding.view.RxView
import com.lzy.okgo.model.HttpParams
import org.json.JSONArray
import org.json.JSONObject
import xyz.zpayh.adapter.BaseAdapter
import xyz.zpayh.adapter.BaseViewHolder
import xyz.zpayh.adapter.OnItemClickListener

class NearByActivity : BaseActivity<MnearbyBinding>() {

    /**
     * Filled by getData branch 1, with a "全部" entry of id 0 put at index 0; the tag click handler
     * reads homeClassModel[i] using the index the listener passes in.
     */
    lateinit var homeClassModel: ArrayList<HomeClassModel>
    var flowLayout: FlowLayout? = null
    /**
     * After each toggle this holds whether the popup should now be open: true when it was closed
     * before the click.
     */
    var isPopup: Boolean = false
    /**
     * Sent as category_id on every list request; it comes from the bundle (default 0) and changes
     * when a tag is picked.
     */
    var category_id: Int = 0
    var category_name: String? = null
    var category_thumbnail: String? = null
    /**
     * Built on the first click of the category tab and reused after that, so its tags come from
     * homeClassModel as it was at that moment.
     */
    var mPopupWindow: PopupWindow? = null


    //列表
    var list: ArrayList<HomePageListMode> = ArrayList()
    /**
     * 0 means default order and 1 means popularity order; it is sent as the "popularity" request
     * parameter.
     */
    var popularity = 0
    /**
     * 1-based page number: reset to 1 for every new query and raised by one on each load-more.
     */
    var page = 1

    /**
     * A single adapter instance; getData gives it the same list object that new pages are appended
     * to.
     */
    var PagerHomeAdapter: BaseAdapter<HomePageListMode> = object : BaseAdapter<HomePageListMode>() {

        override fun bind(holder: BaseViewHolder?, layoutRes: Int) {
        }

        // Fills one row. The popularity text is the prefix followed by the number, so 120 becomes
        // "月均人气120"; holder, data and homelogo are asserted non-null.
        override fun convert(holder: BaseViewHolder?, data: HomePageListMode?, index: Int) {
            holder!!.setText(R.id.nearby_name, data!!.homename)
            val popularityImage = holder.findImage(R.id.popularity_iamge)
            RxView.visibility(popularityImage!!).call(true)
            holder.setText(R.id.nearby_popularity, "月均人气" + data.popularity.toString())
            holder.setText(R.id.nearby_class, data.homecategory_name)
            holder.setText(R.id.nearby_distance, data.homedistance)
            val image = holder.findImage(R.id.nearby_logo)
            ImageLoad.getInstance().loadUrlImage(data.homelogo!!, image)
        }

        override fun getLayoutRes(index: Int): Int {
            return R.layout.nearby_list_item
        }

    }


    override fun initContentView(): Int = R.layout.mnearby

    override fun initview() {

        // The base activity's title bar is hidden and the binding's own relTitleBar is used
        // instead.
        relTitleBar.visibility = View.GONE
        showDialog()
        // The height is worked out in dp, then converted back to px for the layout params on the
        // next line.
        val height = ConvertUtils.px2dip(this, 90f) + ConvertUtils.getTop(this) / 2
        val mLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(this, height.toFloat()))
        binding.relTitleBar.layoutParams = mLayoutParams

        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val dip2px = ConvertUtils.dip2px(this, 45f) + ConvertUtils.getTop(this)

        // getTop is added and then subtracted, so titleHeight is 45dp in px, and the title gets half of
        // it as top margin. For example, at density 2, 45dp = 90px and the margin is 45px.
        val titleHeight = dip2px - ConvertUtils.getTop(this)
        layoutParams.setMargins(0, titleHeight / 2, 0, 0)
        binding.titlehome.layoutParams = layoutParams

        title_right_image_view.setImageResource(R.mipmap.msearch)
        title_right_image_view.visibility = View.VISIBLE

        // The activity needs a "bundle" extra carrying "id", "name" and "thumbnail"; without the
        // extra, bundle!! throws.
        val bundle = intent.getBundleExtra("bundle")

        // Starts with the default tab highlighted, which matches popularity = 0.
        binding.nearbyDefaultName.setTextColor(resources.getColor(R.color.select_beijing))
        binding.nearbyPopularityName.setTextColor(resources.getColor(R.color.home_titel))
        category_id = bundle!!.getInt("id", 0)
        category_name = bundle.getString("name")
        binding.nearbyClassName.text = category_name
        category_thumbnail = bundle.getString("thumbnail")
        ImageLoad.getInstance().loadUrlImage(category_thumbnail!!, binding.nearbyClassIamge)


        // No adapter is set here; getData attaches it after the first non-empty page.
        binding.rv.layoutManager = LinearLayoutManager(this)
        var divider = MyDividerItemDecoration(this, 2, 1, resources.getColor(R.color.bg_light))
        binding.rv.addItemDecoration(divider)
        homeClassModel = ArrayList()
        // Request id 1 routes the category response to branch 1 of getData.
        OkGoUtlis.getInstance().getmData(this, 1, 0, ApiUrl.getCategoryAll(), null, this)

    }

    override fun initEvent() {
        binding.leftRelativeLayout.setOnClickListener { finishActivity(true) }
        // Reads the stored coordinates as strings and converts them to Double, so both must be
        // stored as numeric text.
        binding.scanliner.setOnClickListener {
            val latitude = SPUtils.getInstance().getString("latitude")
            val longitude = SPUtils.getInstance().getString("longitude")
            val bundle = Bundle()
            bundle.putDouble("longitude", longitude!!.toDouble())
            bundle.putInt("category_id", category_id)
            bundle.putDouble("latitude", latitude!!.toDouble())
            startKotlinActivity(SearchActivity::class.java, bundle, true)
        }
        binding.nearbyDefault.setOnClickListener {
            // If the category popup is open, it is closed and the dim overlay hidden before the
            // sort order changes.
            mPopupWindow?.let {
                isPopup = !(it.isShowing)
                if (!isPopup) {
                    it.dismiss()
                    binding.show.visibility = View.GONE
                }
            }
            binding.nearbyDefaultName.setTextColor(resources.getColor(R.color.select_beijing))
            binding.nearbyPopularityName.setTextColor(resources.getColor(R.color.home_titel))
            popularity = 0
            // Switching sort order restarts at page 1 and drops old rows, so pages from the two
            // orders are never mixed; load-more opens again for the new order.
            binding.pull.setNoMoreData(false)
            list.clear()
            page = 1
            initLoad()
        }
        // Mirrors the default tab, but selects popularity order and swaps the two highlight
        // colours.
        binding.nearbyPopularity.setOnClickListener {
            mPopupWindow?.let {
                isPopup = !(it.isShowing)
                if (!isPopup) {
                    it.dismiss()
                    binding.show.visibility = View.GONE
                }
            }
            popularity = 1
            binding.nearbyDefaultName.setTextColor(resources.getColor(R.color.home_titel))
            binding.nearbyPopularityName.setTextColor(resources.getColor(R.color.select_beijing))
            binding.pull.setNoMoreData(false)
            list.clear()
            page = 1
            initLoad()
        }
        // On the first click the tag popup is inflated and the tags are added from homeClassModel.
        binding.nearbyClass.setOnClickListener {
            if (mPopupWindow == null) {
                val inflate = LayoutInflater.from(this).inflate(R.layout.offer_coupon_pop_item, null)
                flowLayout = inflate.findViewById(R.id.flow_layout)
                flowLayout!!.addTags(this, homeClassModel)

                // Pre-selects the tag whose name matches the category passed in; with no name,
                // index 0 is selected, which is "全部" once categories have loaded.
                if (category_name != null) {
                    for (i in 0 until homeClassModel.size) {
                        if (category_name == homeClassModel[i].name) {
                            KLog.v(i)
                            //选中传入的分类
                            flowLayout!!.onSeletorIndex(i)
                        }
                    }
                } else {
                    flowLayout!!.onSeletorIndex(0)
                }

                flowLayout!!.setRadio(true)
                flowLayout!!.setTagOnClickListener(object : FlowLayout.TagOnClickListener {
                    // Choosing a tag closes the popup, makes the tag's id the category filter
                    // (parsed as an Int) and reloads from page 1.
                    override fun tagOnClickListener(i: Int, name: String?, id: String?, flag: Boolean) {
                        mPopupWindow!!.dismiss()
                        binding.show.visibility = View.GONE
                        category_id = Integer.parseInt(id)
                        binding.nearbyClassName.text = name
                        ImageLoad.getInstance().loadUrlImage(homeClassModel[i].thumbnail!!, binding.nearbyClassIamge)

                        binding.pull.setNoMoreData(false)
                        list.clear()
                        page = 1
                        initLoad()
                    }
                })
                // The popup is as wide as the value ConvertUtils.getWidth returns and wraps its
                // content in height.
                mPopupWindow = PopupWindow(inflate, ConvertUtils.getWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT, true)

            }
            // Toggles the popup: it closes if open and otherwise opens below the category tab
            // together with the overlay.
            isPopup = !(mPopupWindow!!.isShowing)
            if (!isPopup) {
                mPopupWindow!!.dismiss()
                binding.show.visibility = View.GONE
            } else {
                mPopupWindow!!.isTouchable = true
                mPopupWindow!!.isOutsideTouchable = false
                mPopupWindow!!.isFocusable = false
                // The popup gets an empty BitmapDrawable as its background.
                mPopupWindow!!.setBackgroundDrawable(BitmapDrawable())
                mPopupWindow!!.showAsDropDown(binding.nearbyClass)
                // show acts as an overlay while the popup is open; tapping it closes the popup.
                binding.show.visibility = View.VISIBLE
            }
        }
        // The refresh indicator is told to finish after 100 ms, without waiting for the response;
        // the data then reloads from page 1.
        binding.pull.setOnRefreshListener {
            binding.pull.finishRefresh(100, true)
            binding.pull.setNoMoreData(false)
            list.clear()
            page = 1
            initLoad()
        }
        // Load-more ends the indicator at once and requests the next page, whose rows getData
        // appends to list.
        binding.pull.setOnLoadMoreListener {
            binding.pull.finishLoadMore()
            page++
            initLoad()
        }

        // Closes the popup if it is open and always hides the overlay.
        binding.show.setOnClickListener {
            if (mPopupWindow!!.isShowing) {
                mPopupWindow!!.dismiss()
            }
            binding.show.visibility = View.GONE
        }


    }

    /**
     * Builds one list request from the shared state: page, a page size of 5, the stored
     * coordinates as strings, the sort flag and the category id.
     */
    override fun initLoad() {
        val httpParams = HttpParams()
        val latitude = SPUtils.getInstance().getString("latitude")
        val longitude = SPUtils.getInstance().getString("longitude")
        httpParams.put("page", page)
        httpParams.put("size", 5)
        httpParams.put("is_index", 0)
        httpParams.put("longitude", longitude)
        httpParams.put("latitude", latitude)
        httpParams.put("popularity", popularity)
        httpParams.put("category_id", category_id)
        // Request id 0 routes the response to branch 0 of getData.
        OkGoUtlis.getInstance().getmData(this, 0, 0, ApiUrl.getMallpagelist(), httpParams, this)
    }

    /**
     * Sorts responses by request id: 0 is a page of shops and 1 is the category list.
     */
    override fun getData(did: Int, data: Any) {
        when (did) {
            0 -> {
                if (!CollectionUtils.isNullOrEmpty(data)) {
                    // The response is turned back into a JSON string with Gson, and the shop rows
                    // are read from its "data" array.
                    val jsonObject = JSONObject(GsonUtils.GsonString(data))
                    val dataArray = jsonObject.optJSONArray("data")
                    // A non-empty page is appended to list, so earlier pages stay above it; the
                    // adapter is given the whole list again and the click listener is set again on
                    // every page.
                    if (dataArray.length() > 0) {
                        for (i in 0 until dataArray.length()) {
                            val homePageListMode = HomePageListMode()
                            val mobject = dataArray.optJSONObject(i)
                            homePageListMode.homeid = mobject.optInt("id")
                            homePageListMode.homename = mobject.optString("name")
                            homePageListMode.homelogo = mobject.optString("thumbnail")
                            homePageListMode.homedistance = mobject.optString("distance")
                            homePageListMode.homecategory_name = mobject.optString("category_name")
                            homePageListMode.popularity = mobject.optInt("popularity")
                            list.add(homePageListMode)
                        }
                        PagerHomeAdapter.setData(list)
                        binding.rv.visibility = View.VISIBLE
                        binding.emptyItem!!.visibility = View.GONE
                        PagerHomeAdapter.data = list
                        PagerHomeAdapter.setOnItemClickListener(OnItemClickListener { _, position ->
                            val item = PagerHomeAdapter.data[position]
                            val bundle = Bundle()
                            bundle.putInt("id", item!!.homeid)
                            startKotlinActivity(ShopDetailsActivity::class.java, bundle, true)
                        })
                        // The adapter is attached only once, on the first page that has rows.
                        if (binding.rv.adapter == null) binding.rv.adapter = PagerHomeAdapter
                    } else {

                        // An empty page 1 means the query has no results, so the list is cleared
                        // and the empty view shown. An empty later page keeps the rows already
                        // loaded; for example, if page 3 is empty, the 10 rows from pages 1 and 2
                        // stay visible.
                        if (page == 1) {
                            list.clear()
                        }

                        if (list.size > 0) {
                            binding.rv.visibility = View.VISIBLE
                            binding.emptyItem!!.visibility = View.GONE
                            PagerHomeAdapter.data = list
                        } else {
                            binding.rv.visibility = View.GONE
                            binding.emptyItem!!.visibility = View.VISIBLE
                        }
                        // Any empty page turns load-more off until a tab, tag or refresh calls
                        // setNoMoreData(false).
                        binding.pull.finishLoadMoreWithNoMoreData()
                    }
                }
            }
            1 -> {
                if (!CollectionUtils.isNullOrEmpty(data)) {
                    // Unlike the shop list, the category response is read as a top-level JSON
                    // array.
                    val dataArray = JSONArray(GsonUtils.GsonString(data))
                    // Cleared before refilling so that a repeated response does not add duplicate
                    // tags.
                    homeClassModel.clear()
                    if (dataArray.length() > 0) {
                        for (i in 0 until dataArray.length()) {
                            val mobject = dataArray.optJSONObject(i)
                            val id = mobject.optInt("id")
                            val name = mobject.optString("name")
                            val thumbnail = mobject.optString("thumbnail")
                            val homeClassModel = HomeClassModel()
                            homeClassModel.id = id
                            homeClassModel.name = name
                            homeClassModel.thumbnail = thumbnail
                            this.homeClassModel.add(homeClassModel)
                        }
                        // "全部" is added with id 0 at index 0, and only when at least one category
                        // came back.
                        val homeClassModel = HomeClassModel()
                        homeClassModel.id = 0
                        homeClassModel.name = "全部"
                        this.homeClassModel.add(0, homeClassModel)

                    }
                }
            }
        }
        // Runs for every response id, so the dialog opened in initview is closed by the first
        // response that arrives.
        dismissDialog()
    }


}
