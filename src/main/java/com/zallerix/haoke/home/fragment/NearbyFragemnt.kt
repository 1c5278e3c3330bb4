/*
 * Shows a paged list of nearby shops for the current city, with two sort buttons, a category
 * drop-down, a city picker and a location check. Each request goes through OkGoUtlis.getmData with
 * a number, and getData handles the reply under that same number: 0 for a page of shops, 1 for the
 * category list, and 4 and 8 for city lookups by coordinates. The shared state is list, page,
 * popularity and category_id, plus the city fields on App.instance and the coordinates cached in
 * SPUtils. Every filter change clears list, sets page to 1 and calls initLoad, while load-more
 * only raises page, so that reply is appended. The category popup is built from homeClassModel on
 * the first tap and reused after that.
 */
package com.zallerix.haoke.home.fragment

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.location.Criteria
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout

import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseFragment
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.ConvertUtils
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.utils.ImageLoad
import com.zallerix.base.utils.SPUtils
import com.zallerix.base.view.AlertDialog
import com.zallerix.base.view.MyDividerItemDecoration
import com.zallerix.haoke.App
import com.zallerix.haoke.FlowLayout
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.NearbyBinding
import com.zallerix.haoke.home.fragment.model.HomeClassModel
import com.zallerix.haoke.home.fragment.model.HomePageListMode
import com.zallerix.haoke.shop.CityActivity
import com.zallerix.haoke.shop.SearchActivity
import com.zallerix.haoke.shop.ShopDetailsActivity
import com.jakewharton.rxbinding.view.RxView
import com.lzy.okgo.model.HttpParams

import org.json.JSONArray
import org.json.JSONObject

import xyz.zpayh.adapter.BaseAdapter
import xyz.zpayh.adapter.BaseViewHolder
import xyz.zpayh.adapter.OnItemClickListener

class NearbyFragemnt : BaseFragment<NearbyBinding>() {
    /**
     * Row adapter for shops; it reads only the fields that getData copies out of each JSON item.
     */
    var PagerHomeAdapter: BaseAdapter<HomePageListMode> = object : BaseAdapter<HomePageListMode>() {
        override fun getLayoutRes(index: Int): Int {
            return R.layout.nearby_list_item
        }

        // Binds one row; holder, data and homelogo are forced non-null, so a null item or logo
        // throws here instead of leaving a blank row.
        override fun convert(holder: BaseViewHolder?, data: HomePageListMode?, index: Int) {
            holder!!.setText(R.id.nearby_name, data!!.homename)
            val popularityImage = holder.findImage(R.id.popularity_iamge)

            // The points badge shows only when the item's is_integral was true, and GONE also
            // removes the space it takes.
            holder.find<LinearLayout>(R.id.return_integral).visibility = if (data.returnIntegral) View.VISIBLE else View.GONE

            // Sets the popularity icon visible on every bind.
            RxView.visibility(popularityImage!!).call(true)
            holder.setText(R.id.nearby_popularity, "月均人气" + data.popularity.toString())
            holder.setText(R.id.nearby_class, data.homecategory_name)
            holder.setText(R.id.nearby_distance, data.homedistance)

            val logoView = holder.findImage(R.id.nearby_logo)
            val homelogo = data.homelogo
            ImageLoad.instance.loadUrlImage(homelogo!!, logoView)
        }

        override fun bind(holder: BaseViewHolder?, layoutRes: Int) {

        }

    }
    /**
     * Categories for the popup; initview sets it to an empty list, and getData branch 1 fills it
     * with an extra entry of id 0 at the front.
     */
    lateinit var homeClassModel: ArrayList<HomeClassModel>
    var flowLayout: FlowLayout? = null
    /**
     * Created on the first tap of the category button, together with flowLayout, and kept for the
     * rest of the fragment's life.
     */
    var mPopupWindow: PopupWindow? = null
    /**
     * Set from the popup's state on each tap: true when the popup was closed, so that this tap
     * should open it.
     */
    var isPopup: Boolean = false
    /**
     * Sort mode sent to the server: 0 after the default button, 1 after the popularity button.
     */
    var popularity: Int = 0
    /**
     * One-based page number; each request asks for 5 rows.
     */
    var page = 1
    /**
     * Stays 0 until a tag or the fragment arguments pick a category; 0 is also the id given to the
     * prepended all entry.
     */
    var category_id: Int = 0
    var category_thumbnail: String? = null
    /**
     * Written by onHiddenChanged and onResume; onResume treats the position as usable only when
     * both values are above 0.
     */
    var longitude = 0.0
    var latitude = 0.0

    companion object {
        /**
         * Each read builds a new fragment; nothing is cached.
         */
        val instance: NearbyFragemnt
            get() {
                return NearbyFragemnt()
            }
    }

    override fun initContentView(): Int = R.layout.nearby
    /**
     * Rows from every page loaded since the last reset, handed to the adapter as a whole.
     */
    var list: ArrayList<HomePageListMode> = arrayListOf()

    @SuppressLint("MissingPermission")
    override fun initview() {
        // The loading dialog opened here is closed by dismissDialog at the end of getData.
        showDialog()
        list.clear()
        val dip = ConvertUtils.dip2px(activity, ConvertUtils.px2dip(activity, 90F) + ConvertUtils.getTop(activity) / 2)
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip)
        binding.relTitleBar.layoutParams = layoutParams

        val rLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The status bar term cancels out, so the top margin is half of 45dp in pixels; if dip2px
        // gives 135 px, the margin is 67 after integer division.
        rLayoutParams.setMargins(0, (ConvertUtils.getTop(activity) + ConvertUtils.dip2px(activity, 45F) - ConvertUtils.getTop(activity)) / 2, 0, 0)
        binding.titlehome.layoutParams = rLayoutParams
        binding.rv.layoutManager = LinearLayoutManager(activity)
        val itemDecoration = MyDividerItemDecoration(activity, 2, 1, resources.getColor(R.color.bg_light))
        binding.rv.addItemDecoration(itemDecoration)

        homeClassModel = arrayListOf()
        // Asks for the category list; the reply is parsed in getData branch 1.
        OkGoUtlis.getInstance().getmData(this, 1, 0, ApiUrl.categoryAll, null, activity)

        // A city already on App.instance wins and its id is cached; otherwise the cached name is
        // shown and the city is looked up again from the cached coordinates.
        if (App.instance.city_name != "" && App.instance.city_id != 0) {
            binding.homeSite.text = App.instance.city_name
            SPUtils.getInstance().put("cityid", App.instance.city_id)
        } else {
            val cityName = SPUtils.getInstance().getString("cityname")
            binding.homeSite.text = cityName
            getCityId()
        }
        if (App.instance.category_name != null) {
            binding.nearbyClassName.text = App.instance.category_name
        }
    }

    /**
     * Sends the coordinate strings stored in SPUtils as they are; getData branch 4 stores the city
     * it returns on App.instance and in the cache.
     */
    fun getCityId() {
        val latitude = SPUtils.getInstance().getString("latitude")
        val longitude = SPUtils.getInstance().getString("longitude")
        val params = HttpParams()
        params.put("longitude", longitude)
        params.put("latitude", latitude)
        OkGoUtlis.getInstance().getmData(this, 4, 0, ApiUrl.getCityName, params, activity)
    }

    override fun initEvent() {
        binding.homeSearch.setOnClickListener {
            val bundle = Bundle()
            val latitudeText = SPUtils.getInstance().getString("latitude")
            // A missing or unparsable cached value becomes 0.0, so the search screen always gets
            // two doubles.
            val latitude = convertToDouble(latitudeText, 0.0)
            val longitudeText = SPUtils.getInstance().getString("longitude")
            val longitude = convertToDouble(longitudeText, 0.0)
            bundle.putDouble("longitude", longitude)
            bundle.putDouble("latitude", latitude)
            startKotlinActivity(SearchActivity::class.java, bundle, isMain = true)
        }
        //综合
        binding.nearbyDefault.setOnClickListener {
            // Closes the category popup if it is open; when it is closed, only isPopup changes.
            if (mPopupWindow != null) {
                isPopup = !mPopupWindow!!.isShowing
                if (!isPopup) {
                    mPopupWindow!!.dismiss()
                    binding.show.visibility = View.GONE
                }
            }
            binding.nearbyDefaultName.setTextColor(resources.getColor(R.color.select_beijing))
            binding.nearbyPopularityName.setTextColor(resources.getColor(R.color.home_titel))
            popularity = 0
            binding.pull.setNoMoreData(false)
            list.clear()
            page = 1
            // Clearing the no-more-data flag and resetting list and page before the load lets
            // load-more work again after an earlier page came back empty.
            initLoad()
        }
        // 人气
        binding.nearbyPopularity.setOnClickListener {
            if (mPopupWindow != null) {
                isPopup = !mPopupWindow!!.isShowing
                if (!isPopup) {
                    mPopupWindow!!.dismiss()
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
        //全部分类
        binding.nearbyClass.setOnClickListener {
            // The tags are copied from homeClassModel only here, when the popup is first built;
            // later taps reuse the same popup and tags.
            if (mPopupWindow == null) {
                val inflate = LayoutInflater.from(activity).inflate(R.layout.offer_coupon_pop_item, null)
                flowLayout = inflate.findViewById(R.id.flow_layout)
                flowLayout!!.addTags(activity, homeClassModel)
                //获取首页传下来的分类名称设置分类
                if (App.instance.category_name != null) {
                    // Preselects the tag whose name matches the category chosen elsewhere; if
                    // several match, the last one wins, and if none match, nothing is selected.
                    for (i in homeClassModel.indices) {
                        if (App.instance.category_name == homeClassModel[i].name) {
                            flowLayout!!.onSeletorIndex(i)
                        }
                    }
                } else {
                    flowLayout!!.onSeletorIndex(0)
                }
                flowLayout!!.setRadio(true)
                flowLayout!!.setTagOnClickListener(object : FlowLayout.TagOnClickListener {
                    override fun tagOnClickListener(position: Int, title: String, value: String, isSelect: Boolean) {
                        mPopupWindow!!.dismiss()
                        binding.show.visibility = View.GONE
                        // The tag value is parsed as an Int, so a value that is not a number
                        // throws here.
                        category_id = value.toInt()
                        App.instance.category_name = title
                        binding.nearbyClassName.text = title
                        // position indexes homeClassModel directly, so the thumbnail is right only
                        // while the tags keep the order of that list.
                        val url = homeClassModel[position].thumbnail
                        ImageLoad.instance.loadUrlImage(url!!, binding.nearbyClassIamge)
                        binding.pull.setNoMoreData(false)
                        list.clear()
                        page = 1
                        initLoad()
                    }
                })
                // The popup spans the full screen width and takes the height of its content.
                mPopupWindow = PopupWindow(inflate, ConvertUtils.getWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT, true)
            }
            // If the popup is showing, this tap closes it; otherwise it opens below the button,
            // and the show overlay covers the list until a tag or the overlay is tapped.
            isPopup = !mPopupWindow!!.isShowing
            if (!isPopup) {
                mPopupWindow!!.dismiss()
                binding.show.visibility = View.GONE
            } else {
                mPopupWindow!!.isTouchable = true
                mPopupWindow!!.isOutsideTouchable = false
                mPopupWindow!!.isFocusable = false
                // Gives the popup a background drawable of its own, an empty BitmapDrawable.
                mPopupWindow!!.setBackgroundDrawable(BitmapDrawable())
                mPopupWindow!!.showAsDropDown(binding.nearbyClass)
                binding.show.visibility = View.VISIBLE
            }
        }
        //下拉刷新
        binding.pull.setOnRefreshListener {
            // Ends the refresh animation after 100 ms and reloads from page 1.
            binding.pull.finishRefresh(100, true)
            binding.pull.setNoMoreData(false)
            list.clear()
            page = 1
            initLoad()
        }
        //上刷新
        binding.pull.setOnLoadMoreListener {
            // Ends the load-more spinner before the request; an empty reply later marks the list
            // as having no more data.
            binding.pull.finishLoadMore()
            page += 1
            initLoad()
        }
        //消失全部分类
        binding.show.setOnClickListener {
            // In this fragment, show becomes visible only after the popup exists, so the forced
            // mPopupWindow is set when this runs.
            if (mPopupWindow!!.isShowing) {
                mPopupWindow!!.dismiss()
            }
            binding.show.visibility = View.GONE
        }
        //跳转到城市
        binding.homeSite.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("city", binding.homeSite.text.toString())
            bundle.putInt("city_id", App.instance.city_id)
            // Opens the city list with request code 99; the chosen city comes back in
            // onActivityResult.
            startKotlinActivity(CityActivity::class.java, bundle, requestCode = 99)
        }
    }


    /**
     * Builds one page request from the current filters: for example, page 2 with popularity 1 and
     * category_id 0 asks for rows 6 to 10 sorted by popularity, with no category chosen.
     */
    override fun initLoad() {
        val mParms = HttpParams()
        // Coordinates go out as the cached strings, not as the latitude and longitude fields.
        val latitude = SPUtils.getInstance().getString("latitude")
        val longitude = SPUtils.getInstance().getString("longitude")
        mParms.put("page", page)
        mParms.put("size", 5)
        mParms.put("is_index", 0)
        mParms.put("city_id", App.instance.city_id)
        mParms.put("longitude", longitude)
        mParms.put("latitude", latitude)
        mParms.put("popularity", popularity)
        mParms.put("category_id", category_id)
        OkGoUtlis.getInstance().getmData(this, 0, 0, ApiUrl.mallpagelist, mParms, activity)
    }

    //运算
    fun convertToDouble(number: String, defaultValue: Double): Double {
        if (TextUtils.isEmpty(number)) {
            return defaultValue
        }
        return try {
            java.lang.Double.parseDouble(number)
        } catch (e: Exception) {
            defaultValue
        }

    }

    /**
     * Handles each reply by the number given to getmData; an empty payload is skipped, and
     * dismissDialog runs in every case.
     */
    override fun <T> getData(did: Int, data: T) {
        when (did) {
            0 ->
                if (!CollectionUtils.isNullOrEmpty(data)) {
                    val jsonString = GsonUtils.GsonString(data)
                    val jsonObject = JSONObject(jsonString)
                    val jsonArray = jsonObject.optJSONArray("data")
                    // A non-empty page is appended and the adapter gets the whole accumulated
                    // list; the adapter is attached once, so a next page keeps the scroll place.
                    if (jsonArray.length() > 0) {
                        // org.json opt getters do not throw on a missing key: they give "" for
                        // strings, 0 for ints and false for booleans.
                        for (i in 0 until jsonArray.length()) {
                            val homePageListMode = HomePageListMode()
                            val optJSONObject = jsonArray.optJSONObject(i)
                            var homeid = optJSONObject.optInt("id")
                            var homename = optJSONObject.optString("name")
                            var homelogo = optJSONObject.optString("thumbnail")
                            var homedistance = optJSONObject.optString("distance")
                            var homecategory_name = optJSONObject.optString("category_name")
                            var popularity = optJSONObject.optInt("popularity")
                            var isIntegral = optJSONObject.optBoolean("is_integral")
                            homePageListMode.homeid = homeid
                            homePageListMode.homename = homename
                            homePageListMode.homelogo = homelogo
                            homePageListMode.homedistance = homedistance
                            homePageListMode.homecategory_name = homecategory_name
                            homePageListMode.popularity = popularity
                            homePageListMode.returnIntegral = isIntegral
                            list.add(homePageListMode)
                        }
                        PagerHomeAdapter.setData(list)
                        binding.rv.visibility = View.VISIBLE
                        binding.emptyItem.visibility = View.GONE
                        PagerHomeAdapter.setData(list)
                        // The listener reads the row from the adapter's current data by position,
                        // so it follows whatever list was last set.
                        PagerHomeAdapter.setOnItemClickListener(object : OnItemClickListener {
                            override fun onItemClick(view: View, position: Int) {
                                val homePageListModeData = PagerHomeAdapter.getData()[position]
                                val bundle = Bundle()
                                bundle.putInt("id", homePageListModeData!!.homeid)
                                startKotlinActivity(ShopDetailsActivity::class.java, bundle, isMain = true)
                            }
                        })
                        if (binding.rv.adapter == null) binding.rv.adapter = PagerHomeAdapter
                    } else {
                        // An empty reply on page 1 means the filter has no shops, so old rows are
                        // dropped; on a later page the loaded rows stay and only the footer
                        // changes.
                        if (page == 1) {
                            list.clear()
                        }
                        if (list.size > 0) {
                            binding.rv.visibility = View.VISIBLE
                            binding.emptyItem.visibility = View.GONE
                            PagerHomeAdapter.setData(list)
                        } else {
                            binding.rv.visibility = View.GONE
                            binding.emptyItem.visibility = View.VISIBLE
                        }
                        // Stops further load-more calls until a reset calls setNoMoreData(false).
                        binding.pull.finishLoadMoreWithNoMoreData()

                    }
                }
            1 -> if (!CollectionUtils.isNullOrEmpty(data)) {
                val jsonString = GsonUtils.GsonString(data)
                val jsonArray = JSONArray(jsonString)
                // The old categories are dropped first, so repeated replies replace the list
                // instead of adding to it.
                homeClassModel.clear()
                if (jsonArray.length() > 0) {
                    for (i in 0 until jsonArray.length()) {
                        val optJSONObject = jsonArray.optJSONObject(i)
                        val id = optJSONObject.optInt("id")
                        val name = optJSONObject.optString("name")
                        val thumbnail = optJSONObject.optString("thumbnail")
                        val homeClassModel = HomeClassModel()
                        homeClassModel.id = id
                        homeClassModel.name = name
                        homeClassModel.thumbnail = thumbnail
                        this.homeClassModel.add(homeClassModel)
                    }
                    // The all entry with id 0 goes in front only when the server sent at least one
                    // category.
                    val homeClassModel = HomeClassModel()
                    homeClassModel.id = 0
                    homeClassModel.name = "全部"
                    this.homeClassModel.add(0, homeClassModel)
                }
            }
            4// 获取城市
            -> if (!CollectionUtils.isNullOrEmpty(data)) {
                val jsonObject = JSONObject(GsonUtils.GsonString(data))
                // Stores the looked-up city both on App.instance and, by name, in the cache that
                // initview reads on the next start.
                App.instance.city_id = jsonObject.optInt("id")
                val name = jsonObject.optString("name")
                App.instance.city_name = name
                // 缓存
                SPUtils.getInstance().put("cityname", name)
                binding.homeSite.text = name
            }
            8//检测定位城市是否与当前城市一致
            -> {
                if (!CollectionUtils.isNullOrEmpty(data)) {
                    val jsonObject = JSONObject(GsonUtils.GsonString(data))
                    val name = jsonObject.optString("name")
                    // Compares the city from the device location with the one on screen and asks
                    // to switch only when the names differ, passing the reply along with the
                    // dialog texts.
                    if (binding.homeSite.text.toString() != name) {
                        getmDialog("当前城市为" + name + "是否进行更换", "取消", "确定", data)
                    }
                }
            }
        }
        dismissDialog()
    }

    /**
     * Reads the same name and id fields as the city reply, then shows that city and reloads its
     * shops from page 1.
     */
    override fun <T> onOk(ok: String, data: T) {
        val jsonString = GsonUtils.GsonString(data)
        val jsonObject = JSONObject(jsonString)
        val name = jsonObject.optString("name")
        binding.homeSite.text = name
        App.instance.city_name = name
        App.instance.city_id = jsonObject.optInt("id")
        binding.pull.setNoMoreData(false)
        list.clear()
        page = 1
        initLoad()
    }

    /**
     * Applies a category passed in through the arguments: it resets the sort to default, takes id,
     * name and thumbnail from them and reloads; without arguments it does nothing.
     */
    fun showData() {
        if (arguments != null) {
            binding.pull.setNoMoreData(false)
            list.clear()
            page = 1
            popularity = 0
            binding.nearbyDefaultName.setTextColor(resources.getColor(R.color.select_beijing))
            binding.nearbyPopularityName.setTextColor(resources.getColor(R.color.home_titel))
            category_id = arguments!!.getInt("id", 0)
            App.instance.category_name = arguments!!.getString("name")
            binding.nearbyClassName.text = App.instance.category_name
            category_thumbnail = arguments!!.getString("thumbnail")
            // The thumbnail is forced non-null, so arguments without it throw here.
            ImageLoad.instance.loadUrlImage(category_thumbnail!!, binding.nearbyClassIamge)
            initLoad()
        }
    }


    //选择城市回调处理
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Checks resultCode, not requestCode, against 99; the city list must set 99 as its result
        // for the choice to be applied.
        if (resultCode == 99) {
            val city = data!!.getStringExtra("city")
            App.instance.city_name = city
            binding.homeSite.text = city
            // A missing city_id extra becomes 0, and that is cached and sent on the next page
            // request.
            App.instance.city_id = data.getIntExtra("city_id", 0)
            SPUtils.getInstance().put("cityid", App.instance.city_id)
            binding.pull.setNoMoreData(false)
            list.clear()
            page = 1
            initLoad()
        }
    }

    /**
     * Each time the fragment is shown again, it refreshes the city label and coordinates from the
     * shared state and reloads from page 1.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            binding.homeSite.text = App.instance.city_name
            SPUtils.getInstance().put("cityid", App.instance.city_id)
            val latitudeText = SPUtils.getInstance().getString("latitude")
            latitude = convertToDouble(latitudeText, 0.0)
            val longitudeText = SPUtils.getInstance().getString("longitude")
            longitude = convertToDouble(longitudeText, 0.0)
            binding.pull.setNoMoreData(false)
            list.clear()
            page = 1
            initLoad()
        }
    }

    @SuppressLint("MissingPermission")
    override fun onResume() {
        super.onResume()
        //监测系统是否打开GPS,未开则强行提示开启，
        if (App.instance.isActive) {
            App.instance.isActive = false
            val locationManager = activity!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (locationManager != null) {
                val criteria = Criteria()
                criteria.accuracy = Criteria.ACCURACY_COARSE //设置为大致精度
                criteria.isAltitudeRequired = false//是否需要高度信息
                criteria.isBearingRequired = false//是否需要方位信息
                criteria.isCostAllowed = true//是否允许付费
                criteria.powerRequirement = Criteria.POWER_LOW//设置耗电状况                    //用上面对Criteria对象，获取它的provider
                // Only enabled providers count; with none, provider is null and the position is
                // not read.
                val provider = locationManager.getBestProvider(criteria, true)
                // getLastKnownLocation can return null, and then the fields keep their earlier
                // values.
                val location = provider?.let { locationManager.getLastKnownLocation(it) }//获取位置信息
                if (location != null) {
                    longitude = location.longitude
                    latitude = location.latitude
                }
                // Zero, which is the default from the field or from convertToDouble, takes the
                // dialog branch, and so does any negative coordinate.
                if (longitude > 0 && latitude > 0) {
                    val params = HttpParams()
                    params.put("longitude", longitude)
                    params.put("latitude", latitude)
                    OkGoUtlis.getInstance().getmData(this, 8, 0, ApiUrl.getCityName, params, activity)
                } else {
                    val builder = AlertDialog.Builder(activity)
                    synchronized(AlertDialog::class.java) {
                        builder.setTitle("必须开启定位服务,否则当前app将无法使用")
                                .setNegativeButton("") { dialog, which -> dialog.dismiss() }
                                .setPositiveButton("强制开启") {
                                    dialog, which ->
                                    dialog.dismiss()
                                    val intent = Intent()
                                    // Opens the location settings screen, and falls back to the
                                    // general settings screen if no activity handles that action.
                                    intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    try {
                                        context!!.startActivity(intent)
                                    } catch (e1: ActivityNotFoundException) {

                                        intent.action = Settings.ACTION_SETTINGS
                                        try {
                                            context!!.startActivity(intent)
                                        } catch (e2: Exception) {
                                            e2.printStackTrace()
                                        }

                                    }
                                }
                    }
                    // The dialog is built from the first builder only and reused after that; if it
                    // is already showing, it is dismissed and then shown again.
                    if (mDialog == null) {
                        mDialog = builder.create()
                    }
                    if (mDialog!!.isShowing) {
                        mDialog!!.dismiss()
                    }
                    mDialog!!.show()
                }
            }
        }
    }
}
