/*
 * Drives the home screen: it finds the user's coordinates, resolves them to a city, and loads two
 * image banners, a category grid and a nearby-shop list for that city, along with a version check
 * that can download and install a new build. Every server call goes through OkGoUtlis.getmData
 * with a numeric id, and the branch of getData with the same id parses that reply and fills the
 * views. The current city lives in App (city_id, city_name) and in SPUtils, and coordinates live
 * in the longitude and latitude fields and in SPUtils as strings. The location listener, onResume,
 * onActivityResult, onOk and onHiddenChanged all update this state and then re-request the lists.
 * initview has to run before the other methods, since it creates the dialog builders, the version
 * name and the location manager they use.
 */
package com.zallerix.haoke.home.fragment

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.support.v4.content.FileProvider
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.zallerix.base.dialog.MessageDialog
import com.zallerix.base.dialog.UpDialog
import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseFragment
import com.zallerix.base.utils.AppUtils
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.ConvertUtils
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.utils.ImageLoad
import com.zallerix.base.utils.KLog
import com.zallerix.base.utils.NotificationUtils
import com.zallerix.base.utils.SPUtils
import com.zallerix.base.view.AlertDialog
import com.zallerix.base.view.CustomTextView
import com.zallerix.base.view.MyDividerItemDecoration
import com.zallerix.haoke.App
import com.zallerix.haoke.HomeWebViewActivity
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.ActivityHomeBinding
import com.zallerix.haoke.home.fragment.model.HomeClassModel
import com.zallerix.haoke.home.fragment.model.HomePageListMode
import com.zallerix.haoke.shop.CityActivity
import com.zallerix.haoke.shop.ClassActivity
import com.zallerix.haoke.shop.SearchActivity
import com.zallerix.haoke.shop.ShopBuyOrdersActivity
import com.zallerix.haoke.shop.ShopCardProtocolActivity
import com.zallerix.haoke.shop.ShopDetailsActivity
import com.zallerix.haoke.user.LoginActivity
import com.zallerix.haoke.wo.member.WoCodeActivity
import com.zallerix.haoke.wo.offer.OfferCouponActiviy
import com.lzy.okgo.model.HttpParams
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.loader.ImageLoader

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.net.URLConnection

import org.json.JSONArray
import org.json.JSONObject

import xyz.zpayh.adapter.BaseAdapter
import xyz.zpayh.adapter.BaseViewHolder

class HomeFragment : BaseFragment<ActivityHomeBinding>() {

    /**
     * Each read of instance builds a fresh HomeFragment and nothing is cached, so two reads give
     * two different fragments.
     */
    companion object {

        val instance: HomeFragment
            get() = HomeFragment()
    }

    /**
     * Category cells shown in the grid, rebuilt by getData branch 2 with one extra entry appended
     * last. The grid click handler and ClassHomeAdapter both treat the last index as that extra
     * entry. Being lateinit, the list is unset until the first category reply arrives.
     */
    lateinit var homeClassModel: ArrayList<HomeClassModel>
    lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Page number sent by getHomePageList; the page size in that request is fixed at 20.
     */
    var page: Int = 1
    private lateinit var builder: UpDialog.Builder
    private lateinit var mbuilder: MessageDialog.Builder
    var upDialog: UpDialog? = null
    var messageDialog: MessageDialog? = null
    /**
     * Installed version name, read in initview and compared as a string with the server's
     * update_version in getData branch 5.
     */
    private lateinit var codename: String
    private lateinit var pd: ProgressDialog
    /**
     * Download address of the newest build. getData branch 5 sets it before any update dialog
     * appears, and the dialogs' positive buttons read it.
     */
    private var url = ""
    /**
     * Both coordinates start at 0.0. The location code treats any value not above zero as having
     * no position and skips the city lookup.
     */
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    /**
     * Gates the version-config request in initLoad. initview reads it from SPUtils with true as
     * the default, and onResume reads it again.
     */
    var isupdata: Boolean = false
    lateinit var locationManager: LocationManager
    var location: Location? = null



    /**
     * Parallel lists filled from the banner replies: links holds the targets for minBanner and
     * mlinks those for topBanner, in the same order as the images given to each banner. Because of
     * that order, a banner click position indexes straight into its list. thumbnaillist is the
     * image list most recently handed to a banner.
     */
    var names = ArrayList<String>()
    var thumbnaillist = ArrayList<String>()
    var links = ArrayList<String>()
    var mlinks = ArrayList<String>()
    /**
     * Receives the updates registered in initview. Each new position is stored in the fields and
     * in SPUtils as strings, where onHiddenChanged reads it back, and then triggers a city lookup
     * through getCityId.
     */
    var locationListener: LocationListener = object : LocationListener {
        override fun onLocationChanged(mlocation: Location?) {
            longitude = mlocation!!.longitude
            latitude = mlocation.latitude
            SPUtils.getInstance().putString("longitude", longitude.toString())
            SPUtils.getInstance().putString("latitude", latitude.toString())
            getCityId()
        }

        override fun onStatusChanged(
            provider: String?,
            status: Int,
            extras: Bundle?
        ) {
        }

        override fun onProviderEnabled(provider: String?) {

        }

        override fun onProviderDisabled(provider: String?) {
        }

    }

    override fun initContentView(): Int {
        return R.layout.activity_home
    }

    /**
     * Sets up the screen: resets the banner lists, creates the dialog builders and shows the
     * loading dialog that getData closes. It then fills the switcher, sizes the title bar and
     * search strip, starts location tracking, may prompt for notifications, and finally requests
     * the shop list.
     */
    @SuppressLint("InflateParams", "MissingPermission")
    override fun initview() {
        thumbnaillist.clear()
        links.clear()
        mlinks.clear()
        names.clear()
        isupdata = SPUtils.getInstance().getBoolean("isupdata", true)
        builder = UpDialog.Builder(activity!!)
        mbuilder = MessageDialog.Builder(activity!!)
        showDialog()
        // The version name is needed by the update check, so the !! makes setup stop here if it
        // cannot be read.
        codename = AppUtils.appVersionName!!

        // names is replaced by a single entry, so the loop below adds exactly one switcher view.
        names = ArrayList()
        names.add("各大商铺优惠券放送中")

        for (index in 0 until names.size) {
            //将滚动文字控件添到 switcher 中
            val view = LayoutInflater.from(activity).inflate(R.layout.switcher_item, null)
            val title = view.findViewById<CustomTextView>(R.id.switcher_name)
            title.text = "优惠卷"
            title.setSolidColor(R.color.select_beijing)
            title.setRadius(
                    ConvertUtils.dip2px(activity, 10F), ConvertUtils.dip2px(
                            activity,
                            10F
                    ), ConvertUtils.dip2px(activity, 10F),
                    ConvertUtils.dip2px(activity, 10F)
            )
            // Every switcher item opens the coupon screen, whatever its text says.
            view.setOnClickListener { startKotlinActivity(OfferCouponActiviy::class.java) }
            val content = view.findViewById<CustomTextView>(R.id.switcher_content)
            content.text = names[index]
            binding!!.switcher.addView(view)
        }
        // The category grid shows five cells per row, and the appended extra entry is always the
        // final cell.
        binding!!.homeClassRv.layoutManager =
                GridLayoutManager(activity!!, 5)
        mLayoutManager = LinearLayoutManager(activity)
        binding!!.pageRv.layoutManager = mLayoutManager
        val divider: MyDividerItemDecoration = MyDividerItemDecoration(
                activity, 2, 1,
                resources.getColor(R.color.bg_light)
        )
        binding!!.pageRv.addItemDecoration(divider)
        // Title bar height: 90 goes through px2dip, half of getTop is added to that value, and the
        // sum is turned back through dip2px before being used as the bar's height.
        val top = ConvertUtils.dip2px(
                activity,
                ConvertUtils.px2dip(
                        activity,
                        90f
                ) + ConvertUtils.getTop(activity) / 2
        )
        val relative = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, top)

        binding!!.relTitleBar.layoutParams = relative

        val titles = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The two getTop terms cancel, so the top margin is half of dip2px(45). For example, if
        // dip2px(45) returns 135, the margin is 67 after integer division.
        titles.setMargins(
                0, (ConvertUtils.getTop(activity) + ConvertUtils.dip2px(
                        activity,
                        45f
                ) - ConvertUtils.getTop(activity)) / 2, 0, 0
        )
        binding!!.titlehome.layoutParams = titles

        // The search strip is the screen width less dip2px(140). With a width of 1080 and
        // dip2px(140) returning 420, the strip gets 660.
        val scanWidth = (ConvertUtils.getWidth(activity) - ConvertUtils.dip2px(
                activity,
                140F
        ))
        val scanline = RelativeLayout.LayoutParams(scanWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding!!.scanliner.layoutParams = scanline
        locationManager = activity!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Asks for coarse accuracy at low power, with no altitude or bearing. getBestProvider is
        // asked only for enabled providers, so it returns null when none is on, and location then
        // stays null.
        val criteria = Criteria()
        criteria.accuracy = Criteria.ACCURACY_COARSE
        criteria.isAltitudeRequired = false
        criteria.isBearingRequired = false
        criteria.isCostAllowed = true
        criteria.powerRequirement = Criteria.POWER_LOW
        //使用省电模式
        val provider = locationManager.getBestProvider(criteria, true)
        location = provider?.let { locationManager.getLastKnownLocation(it) }
        // Updates are registered only when a last known location exists, and then arrive at least
        // 2000 ms and 200 m apart. With no cached position, the listener is not attached here, and
        // onResume only re-reads the last known location.
        if (location != null) {
            longitude = location!!.longitude
            latitude = location!!.latitude
            // Both coordinates must be positive. A position at zero, or with a negative longitude
            // or latitude, is neither saved nor sent for a city lookup here.
            if (longitude > 0 && latitude > 0) {

                SPUtils.getInstance().putString("longitude", longitude.toString())
                SPUtils.getInstance().putString("latitude", latitude.toString())
                getCityId()
            }
            //获得当前的位置信息
            locationManager.requestLocationUpdates(provider, 2000, 200f, locationListener)
        }

        // The notification prompt shows only when the main activity is on index 0, App.isshow is
        // set and notifications are off. isshow is cleared once the prompt is shown, so it does
        // not appear again while that flag stays false.
        if (App.getInstance().getMainActivity().getindex() == 0 && App.getInstance().isshow) {

            if (!NotificationUtils.isNotificationEnabled(activity!!)) {

                mbuilder.setTitle("为您提供最新店铺优惠卷通知\n浩客带你吃喝玩乐享优惠").setNegativeButton("以后再说", DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                }).setPositiveButton("马上开启") { dialog, which ->
                    dialog.dismiss()
                    NotificationUtils.toSetting(activity!!)
                }
                // The dialog is built once and reused; a visible one is dismissed first so show
                // does not stack.
                if (messageDialog == null) {
                    messageDialog = mbuilder.create()
                }
                if (messageDialog!!.isShowing) {
                    messageDialog!!.dismiss()
                }
                messageDialog!!.show()
                App.getInstance().isshow = false
            }
        }
        // The first shop-list request uses whatever coordinates are known at this point, which can
        // still be 0.0.
        getHomePageList()
    }

    /**
     * Parses a stored coordinate string. An empty string, or one that fails to parse, yields
     * defaultValue: "" or "abc" with 0.0 gives 0.0, while "31.2" gives 31.2.
     */
    fun convertToDouble(number: String, defaultValue: Double): Double {
        return if (TextUtils.isEmpty(number)) {
            defaultValue
        } else try {
            java.lang.Double.parseDouble(number)
        } catch (e: Exception) {
            defaultValue
        }

    }

    /**
     * Asks for the city at the current coordinates under id 4. getData branch 4 then stores that
     * city and reloads the shop list.
     */
    fun getCityId() {
        val httpParams = HttpParams()
        httpParams.put("longitude", longitude)
        httpParams.put("latitude", latitude)
        OkGoUtlis.getInstance().getmData(
                this, 4, 0, ApiUrl.getCityName,
                httpParams, activity
        )
    }

    override fun initEvent() {
        binding!!.pull.setOnRefreshListener {
            // The refresh spinner is closed after 100 ms rather than when the replies arrive.
            // initLoad reloads the config, banners and categories, and getHomePageList reloads the
            // shops.
            binding!!.pull.finishRefresh(100,true)
            initLoad()
            getHomePageList()
        }
        binding!!.homeSearch.setOnClickListener {
            // The search screen receives the current coordinates as doubles.
            val bundle = Bundle()
            bundle.putDouble("longitude",longitude)
            bundle.putDouble("latitude",latitude)
            startKotlinActivity(
                SearchActivity::class.java,
                    bundle,
                true)
        }

        binding!!.code.setOnClickListener(View.OnClickListener {
            // A user who still needs to log in is sent to login with request code 99. Otherwise
            // the code screen opens, but only with location services on, because it is given the
            // coordinates.
            if (!loginNeeded) {
                if (NotificationUtils.isLocServiceEnable(activity!!)) {
                    val bundle = Bundle()
                    bundle.putDouble("longitude", longitude)
                    bundle.putDouble("latitude", latitude)
                    startKotlinActivity(
                        WoCodeActivity::class.java,
                        bundle,
                        true
                    )
                } else {
                    showToast("当前定位权限被关闭,请开启后重新定位,方能使用此功能")
                }

            } else {
                startKotlinActivity(LoginActivity::class.java, null, 99)
            }
        })

        binding!!.scan.setOnClickListener(ScanClickListener(this))

        // Opens the city picker with the shown name and the current id. onActivityResult applies
        // the choice when the result code is 99.
        binding!!.homeSite.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("city", binding!!.homeSite.text.toString())
            bundle.putInt("city_id", App.getInstance().city_id)
            startKotlinActivity(CityActivity::class.java, bundle, 99)
        }


        // A click position indexes links, which getData branch 1 fills in banner order. A link
        // that passes checkURL opens in the web view; any other link has to parse as an integer,
        // which is passed as the shop id.
        binding!!.minBanner.setOnBannerListener(object : OnBannerListener {
            override fun OnBannerClick(position: Int) {
                val link = this@HomeFragment.links[position]
                if (CollectionUtils.checkURL(link)) {
                    var bundle = Bundle()
                    bundle.putString("link", link)
                    startKotlinActivity(
                        HomeWebViewActivity::class.java,
                        bundle,
                        true
                    )
                } else {
                    var bundle = Bundle()
                    bundle.putInt(
                        "id",
                        Integer.parseInt(link)
                    )
                    startKotlinActivity(
                        ShopDetailsActivity::class.java,
                        bundle,
                        true
                    )
                }
            }

        })


        // Same routing as minBanner, but indexed into mlinks, which getData branch 0 fills.
        binding!!.topBanner.setOnBannerListener(object : OnBannerListener {
            override fun OnBannerClick(position: Int) {
                val link = this@HomeFragment.mlinks[position]
                if (CollectionUtils.checkURL(link)) {
                    var bundle = Bundle()
                    bundle.putString("link", link)
                    startKotlinActivity(
                        HomeWebViewActivity::class.java,
                        bundle,
                        true
                    )
                } else {
                    var bundle = Bundle()
                    bundle.putInt(
                        "id",
                        Integer.parseInt(link)
                    )
                    startKotlinActivity(
                        ShopDetailsActivity::class.java,
                        bundle,
                        true
                    )
                }
            }

        })
    }

    /**
     * Sends a scanned code under id 6 and shows the loading dialog, which getData closes once the
     * reply is handled. The coordinates come from the parameters, not from the fields.
     */
    fun ZxingCode(result: String, longitude: Double, latitude: Double) {
        showDialog()
        val httpParams = HttpParams()
        httpParams.put("code", result)
        httpParams.put("longitude", longitude)
        httpParams.put("latitude", latitude)
        OkGoUtlis.getInstance().getmData(
                this, 6, 0, ApiUrl.getscancode,
            httpParams, activity
        )
    }

    /**
     * Issues up to four requests for the current App.city_id. The config request (id 5) goes out
     * only when isupdata is set; the others are the top banner (modules 1, id 0), the second
     * banner (modules 2, id 1) and the category list (id 2).
     */
    override fun initLoad() {
        if (isupdata) {
            val httpParams = HttpParams()
            httpParams.put("city_id", App.getInstance().city_id)
            OkGoUtlis.getInstance().getmData(
                this,
                5, 0,
                ApiUrl.getconfig, httpParams, activity
            )
        }
        val httpParams = HttpParams()
        httpParams.put("modules", 1)
        httpParams.put("city_id", App.getInstance().city_id)
        OkGoUtlis.getInstance().getmData(
            this, 0, 0,
            ApiUrl.pagelist,
            httpParams, activity
        )
        // Clearing drops modules 1 before modules 2 is set, so the same params object carries one
        // modules value per call.
        httpParams.clear()
        httpParams.put("modules", 2)
        httpParams.put("city_id", App.getInstance().city_id)
        OkGoUtlis.getInstance().getmData(
            this, 1, 0,
            ApiUrl.pagelist,
            httpParams, activity
        )
        httpParams.clear()
        httpParams.put("city_id", App.getInstance().city_id)
        OkGoUtlis.getInstance().getmData(
            this, 2, 0,
            ApiUrl.categoryAll, httpParams, activity
        )

    }


    /**
     * Single reply handler: did is the id given to getmData and selects the branch, and data is
     * turned back into JSON text with GsonUtils before parsing. Whichever branch runs, the loading
     * dialog is dismissed at the end; ids with no branch do nothing else.
     */
    override fun <T> getData(did: Int, data: T) {
        when (did) {
            0 -> {
                // Top banner reply. Each entry adds a thumbnail and a link at the same index, so
                // mlinks[i] matches banner image i; an empty array hides the banner.
                val jsonObject = JSONObject(GsonUtils.GsonString(data))
                val array = jsonObject.optJSONArray("data")
                thumbnaillist.clear()
                mlinks.clear()
                if (array.length() > 0) {
                    for (i in 0 until array.length()) {
                        val data = array.optJSONObject(i)
                        val thumbnail = data.optString("thumbnail")
                        val link = data.optString("link")
                        mlinks.add(link)
                        thumbnaillist.add(thumbnail)
                    }
                    binding!!.topBanner.visibility = View.VISIBLE
                    binding!!.topBanner.setIndicatorGravity(6)
                    binding!!.topBanner.setImages(thumbnaillist)
                        .setImageLoader(topBannerImageLoader).start()
                } else {
                    binding!!.topBanner.visibility = View.GONE
                }
            }
            1 -> {
                // Second banner reply, filling links the same way. An empty array hides both
                // minView and the included minBannerView container.
                val jsonObject = JSONObject(GsonUtils.GsonString(data))
                val array = jsonObject.optJSONArray("data")
                thumbnaillist.clear()
                links.clear()
                if (array.length() > 0) {
                    for (i in 0 until array.length()) {
                        val data = array.optJSONObject(i)
                        val thumbnail = data.optString("thumbnail")
                        val link = data.optString("link")
                        links.add(link)
                        thumbnaillist.add(thumbnail)
                    }
                    binding!!.minView.visibility = View.VISIBLE
                    binding!!.minBannerView!!.view.visibility = View.VISIBLE
                    binding!!.minBanner.setIndicatorGravity(6)
                    binding!!.minBanner.setImages(thumbnaillist)
                        .setImageLoader(minBannerImageLoader).start()
                } else {
                    binding!!.minView.visibility = View.GONE
                    binding!!.minBannerView!!.view.visibility = View.GONE
                }
            }
            // The category reply is a bare JSON array. The list is rebuilt from scratch, and then
            // one entry with id 0, a fixed name and an empty thumbnail is appended. For example, 9
            // categories yield 10 cells, with the extra one at index 9.
            2 -> if (!CollectionUtils.isNullOrEmpty(data)) {
                val jsonArray = JSONArray(GsonUtils.GsonString(data))
                if (jsonArray.length()>0) {
                    homeClassModel = ArrayList<HomeClassModel>()
                    for (i in 0 until jsonArray.length()) {
                        val item = jsonArray.optJSONObject(i)
                        val id = item.optInt("id")
                        val name = item.optString("name")
                        val thumbnail = item.optString("thumbnail")
                        val homeClassModel = HomeClassModel()
                        homeClassModel.id = id
                        homeClassModel.name = name
                        homeClassModel.thumbnail = thumbnail
                        this@HomeFragment.homeClassModel.add(homeClassModel)
                    }
                    val home_class_more = HomeClassModel()
                    home_class_more.id = 0
                    home_class_more.name = "全部分类"
                    home_class_more.thumbnail = ""
                    this@HomeFragment.homeClassModel.add(home_class_more)

                    ClassHomeAdapter.setData(this@HomeFragment.homeClassModel)
                    // Clicking the last index opens the full category screen with request code 99.
                    // Any other index asks the main activity to show fragment 1 with that
                    // category.
                    ClassHomeAdapter.setOnItemClickListener { view, i ->
                        if (i == this@HomeFragment.homeClassModel.size - 1) {
                            startKotlinActivity(
                                ClassActivity::class.java,
                                null,
                                99
                            )
                        } else {
                            App.getInstance().getMainActivity().showFragment(
                                1,
                                this@HomeFragment.homeClassModel[i]
                            )
                        }
                    }
                    binding!!.homeClassRv.setAdapter(ClassHomeAdapter)
                }
            }
            // Shop-list reply. Each row is mapped to a HomePageListMode, and setData receives only
            // this reply's rows; an empty array hides the list.
            3 -> if (!CollectionUtils.isNullOrEmpty(data)) {
                val jsonObject = JSONObject(GsonUtils.GsonString(data))
                val array = jsonObject.optJSONArray("data")
                if (array.length() > 0) {
                    val homePageListModes = ArrayList<HomePageListMode>()
                    for (i in 0 until array.length()) {
                        val mode = HomePageListMode()
                        val item = array.optJSONObject(i)
                        mode.homeid = item.optInt("id")
                        mode.homename = item.optString("name")
                        mode.homelogo = item.optString("thumbnail")
                        mode.homedistance = item.optString("distance")
                        mode.homecategory_name = item.optString("category_name")
                        mode.popularity = item.optInt("popularity")
                        mode.returnIntegral = item.optBoolean("is_integral")
                        homePageListModes.add(mode)
                    }
                    PagerHomeAdapter.setData(homePageListModes)
                    // The clicked row is read back from the adapter's data at the same index, and
                    // its id opens the shop detail screen.
                    PagerHomeAdapter.setOnItemClickListener { view, i ->
                        val mode = this@HomeFragment.PagerHomeAdapter.data[i]
                        val bundle = Bundle()
                        bundle.putInt("id", mode!!.homeid)
                        startKotlinActivity(
                            ShopDetailsActivity::class.java,
                            bundle,
                            true
                        )
                    }
                    binding!!.pageRv.adapter = PagerHomeAdapter
                    binding!!.pageRv.visibility = View.VISIBLE
                } else {
                    binding!!.pageRv.visibility = View.GONE
                }
            }
            // City resolved from the current coordinates. Its id and name go to App and SPUtils,
            // the label is updated and the shop list reloaded; banners and categories are not
            // re-requested here.
            4 -> if (!CollectionUtils.isNullOrEmpty(data)) {
                val cityObj = JSONObject(GsonUtils.GsonString(data))
                App.getInstance().city_id = cityObj.optInt("id")
                SPUtils.getInstance().put("cityid", App.getInstance().city_id)
                val cityName = cityObj.optString("name")
                App.getInstance().city_name=(cityName)
                SPUtils.getInstance().put("cityname", cityName)
                binding!!.homeSite.text = cityName
                getHomePageList()
            }
            // Version config. An update is offered only when update_status is true and the
            // installed name differs as a string from update_version, so any difference counts.
            // For example, update_status true, installed 1.2.0, update_version 1.3.0 and
            // force_update false lead to normalUpdate. url is stored even when no dialog is shown.
            5 -> {
                val jsonObject = JSONObject(GsonUtils.GsonString(data))
                val needUpdate = jsonObject.optBoolean("update_status")
                // The Android object is required: without it, the !! throws before any update
                // check runs.
                val androidConfig = jsonObject.optJSONObject("Android")!!
                val index = androidConfig.optJSONObject("index")
                if (index != null) {
                    this@HomeFragment.url = index.optString("download_url")
                    val version = index.optString("update_version")
                    val forced = index.optBoolean("force_update")
                    val txt = index.optString("update_log")
                    if (needUpdate && !codename.equals(version)) {
                        if (forced) {
                            forceUpdate(version, txt)
                        } else {
                            normalUpdate(version, txt)
                        }
                    }
                }
            }
            // Scan reply. Type 3 opens the card protocol screen, with card_id passed as shop_id.
            // Type 4 opens the buy-orders screen with the mall name, card id (0 if absent), mall
            // id and is_card flag. Any other type starts nothing.
            6 -> {
                val json = JSONObject(GsonUtils.GsonString(data))
                KLog.v(json)
                val id = json.optInt("card_id")
                val type = json.optInt("type")
                when {
                    type == 3 -> {
                        val bundle = Bundle()
                        bundle.putInt("shop_id", id)
                        startKotlinActivity(
                            ShopCardProtocolActivity::class.java,
                            bundle,
                            false
                        )
                    }
                        type == 4 -> {
                            val bundle = Bundle()
                            val mallName = json.optString("mall_name")
                            val mcard_id = json.optInt("card_id", 0)
                            val mallId = json.optInt("mall_id")
                            val is_card = json.optBoolean("is_card")
                            bundle.putString("name", mallName)
                            bundle.putInt("mcard_id", mcard_id)
                            bundle.putInt("id", mallId)
                            bundle.putBoolean("is_card", is_card)
                            startKotlinActivity(
                                ShopBuyOrdersActivity::class.java,
                                bundle,
                                false
                            )
                        }
                }
            }
            // City for the coordinates read in onResume. Only when its name differs from the label
            // is the user asked to switch, and the raw reply is passed to getmDialog with that
            // question.
            8 -> if (!CollectionUtils.isNullOrEmpty(data)) {
                val cityObj = JSONObject(GsonUtils.GsonString(data))
                val cityName = cityObj.optString("name")
                if (binding!!.homeSite.text.toString() != cityName) {
                    getmDialog("定位到您在: $cityName\n是否切换至该城市进行搜索?", "取消", "确定", data)
                }
            }
            else -> {
            }
        }
        // Runs for every id, closing the loading dialog opened by initview or ZxingCode.
        dismissDialog()
    }

    /**
     * Treats data as a city object, the same shape that branch 8 passes to getmDialog. It sets
     * App's city, persists the id, updates the label, and reloads the shop list, both banners and
     * the categories with the same ids initLoad uses. Unlike branch 4, it does not write the name
     * to SPUtils.
     */
    override fun <T> onOk(ok: String, data: T) {
        val result = GsonUtils.GsonString(data)
        val cityobj = JSONObject(result)
        App.getInstance().city_id = cityobj.optInt("id")
        SPUtils.getInstance().put("cityid", App.getInstance().city_id)
        val cityname = cityobj.optString("name")
        App.getInstance().city_name=(cityname)
        binding!!.homeSite.text = cityname
        getHomePageList()
        val httpParams = HttpParams()
        httpParams.put("modules", 1)
        httpParams.put("city_id", App.getInstance().city_id)
        OkGoUtlis.getInstance().getmData(
                this, 0,
                0, ApiUrl.pagelist,
                httpParams, activity
        )
        httpParams.clear()
        httpParams.put("modules", 2)
        httpParams.put("city_id", App.getInstance().city_id)
        OkGoUtlis.getInstance().getmData(
                this, 1,
                0, ApiUrl.pagelist,
                httpParams, activity
        )
        httpParams.clear()
        httpParams.put("city_id", App.getInstance().city_id)
        OkGoUtlis.getInstance().getmData(
                this, 2,
                0, ApiUrl.categoryAll,
                httpParams, activity
        )
    }




    /**
     * Optional update: updateLog is split on newlines into one adapter row per line, and the
     * shared builder is reconfigured on each call. upDialog is created from the builder only on
     * first use and reused after that. The positive button downloads from url.
     */
    private fun normalUpdate(appName: String, updateLog: String) {
        val split = updateLog.split("\n")
        val list = ArrayList<String>()
        for (i in split) {
            list.add(i)
        }

        UpDataAdapter.setData(list)

        synchronized(UpDialog::class.java) {
            builder.setTitle(updateLog).setAppName(appName).setAdapter(UpDataAdapter)
                    .setNegativeButton("暂不更新", DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                    })
                    .setPositiveButton("立即更新") { dialog, which ->
                        dialog.dismiss()
                        loadNewVersionProgress(url)
                    }
        }
        if (upDialog == null) {
            upDialog = builder.create()
        }

        if (upDialog!!.isShowing) {
            upDialog!!.dismiss()
        }
        upDialog!!.show()
    }

    /**
     * Forced update: the list is built the same way, but the negative button gets an empty label.
     * A new dialog is created on every call and replaces any earlier upDialog.
     */
    private fun forceUpdate(appName: String, updateLog: String) {
        val split = updateLog.split("\n")
        val list = ArrayList<String>()
        for (i in split) {
            list.add(i)
        }

        UpDataAdapter.setData(list)
        synchronized(UpDialog::class.java) {
            builder.setTitle(updateLog).setAppName(appName).setAdapter(UpDataAdapter)
                    .setNegativeButton("", DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                    })
                    .setPositiveButton("强制更新") { dialog, which ->
                        dialog.dismiss()
                        loadNewVersionProgress(url)
                    }
        }
        upDialog = builder.create()

        if (upDialog!!.isShowing) {
            upDialog!!.dismiss()
        }
        upDialog!!.show()

    }

    /**
     * Requests page number page, 20 shops at a time, for the home list (is_index 1) near the
     * current coordinates; getData branch 3 handles the reply. Only coordinates are sent, not the
     * city id.
     */
    fun getHomePageList() {
        val httpParams = HttpParams()
        httpParams.put("page", page)
        httpParams.put("size", 20)
        httpParams.put("is_index", 1)
        httpParams.put("longitude", longitude)
        httpParams.put("latitude", latitude)
        OkGoUtlis.getInstance().getmData(
                this, 3, 0, ApiUrl.mallpagelist,
                httpParams, activity
        )
    }

    /**
     * Closes the dialog held by the base class, such as the location prompt from onResume, when
     * the screen pauses.
     */
    override fun onPause() {
        super.onPause()
        if (getMDialog()?.isShowing == true) {
            getMDialog()!!.dismiss()
        }
    }

    /**
     * Uses App.isActive once: when it is set, the flag is cleared, the last known location is
     * re-read, and then either the city at those coordinates is requested (id 8) or a prompt to
     * open location settings is shown. After that, isupdata is re-read and the top banner's auto
     * play restarts; onStop halts it.
     */
    @SuppressLint("MissingPermission")
    override fun onResume() {
        super.onResume()
        if (App.getInstance().isActive) {
            App.getInstance().isActive = false
            // the fix of now, not the one of the first start
                locationManager = activity!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                val criteria = Criteria()
                criteria.accuracy = Criteria.ACCURACY_COARSE
                criteria.isAltitudeRequired = false
                criteria.isBearingRequired = false
                criteria.isCostAllowed = true
                criteria.powerRequirement = Criteria.POWER_LOW
                //使用省电模式
                val provider = locationManager.getBestProvider(criteria, true)
                // A null provider or no cached position leaves location null, and the previous
                // field values are used instead.
                location = provider?.let { locationManager.getLastKnownLocation(it) }
            if (locationManager != null) {
                if (location != null) {
                    longitude = location!!.longitude
                    latitude = location!!.latitude
                }
                // Same test as in initview: zero or negative coordinates fall through to the
                // settings prompt.
                if (longitude > 0 && latitude > 0) {
                    val httpParams = HttpParams()
                    httpParams.put("longitude", longitude)
                    httpParams.put("latitude", latitude)
                    OkGoUtlis.getInstance().getmData(
                        this, 8, 0, ApiUrl.getCityName,
                        httpParams, activity
                    )
                } else {
                    val builder = AlertDialog.Builder(activity)
                    synchronized(AlertDialog::class.java) {
                        builder.setTitle("必须开启定位服务,否则当前app将无法使用")
                            .setNegativeButton("", DialogInterface.OnClickListener { dialog, which ->
                                dialog.dismiss()
                            })
                            .setPositiveButton("强制开启") { dialog, which ->
                                dialog.dismiss()
                                // The settings intent is started with NEW_TASK. If nothing handles
                                // the location-settings action, the general settings screen is
                                // tried, and a second failure is only printed.
                                val intent = Intent()
                                intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                try {
                                    context!!.startActivity(intent)
                                } catch (e: ActivityNotFoundException) {
                                    intent.action = Settings.ACTION_SETTINGS
                                    try {
                                        context!!.startActivity(intent)
                                    } catch (e1: Exception) {
                                        e1.printStackTrace()
                                    }

                                }
                            }
                    }
                    // The base class's dialog is created once and reused; a visible one is
                    // dismissed before showing it again.
                    if (getMDialog() == null) {
                        setMDialog(builder.create())
                    }
                    if (getMDialog()!!.isShowing) {
                        getMDialog()!!.dismiss()
                    }
                    getMDialog()!!.show()
                }
            }
        }
        // Re-read on each resume, so a value changed elsewhere in SPUtils affects the next
        // initLoad.
        isupdata = SPUtils.getInstance().getBoolean("isupdata")
        binding!!.topBanner.startAutoPlay()
    }

    override fun onStop() {
        super.onStop()
        binding!!.topBanner.stopAutoPlay()
    }

    /**
     * Stops the location updates registered in initview; locationManager has to be set by then,
     * and initview sets it.
     */
    override fun onDestroy() {
        super.onDestroy()
        locationManager.removeUpdates(locationListener)
    }

    /**
     * Keyed on resultCode 99, not requestCode, so any launched screen returning 99 is treated as a
     * city choice. data then has to carry city, and a missing city_id becomes 0. The city is
     * stored, its id persisted, and the list, banners and categories reloaded as in onOk.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 99) {
            val city = data!!.getStringExtra("city")
            binding!!.homeSite.text = city
            App.getInstance().city_id = data.getIntExtra("city_id", 0)
            App.getInstance().city_name=(city)
            SPUtils.getInstance().put("cityid", App.getInstance().city_id)

            getHomePageList()
            /**
             * 更新首页轮播图+分类
             */
            val httpParams = HttpParams()
            httpParams.put("modules", 1)
            httpParams.put("city_id", App.getInstance().city_id)
            OkGoUtlis.getInstance().getmData(
                this, 0, 0,
                ApiUrl.pagelist,
                httpParams, activity
            )
            httpParams.clear()
            httpParams.put("modules", 2)
            httpParams.put("city_id", App.getInstance().city_id)
            OkGoUtlis.getInstance().getmData(
                this, 1, 0,
                ApiUrl.pagelist,
                httpParams, activity
            )
            httpParams.clear()
            httpParams.put("city_id", App.getInstance().city_id)
            OkGoUtlis.getInstance().getmData(
                this, 2, 0,
                ApiUrl.categoryAll,
                httpParams, activity
            )
        }
    }

    /**
     * Shows a non-cancelable horizontal progress dialog, reused across calls, whose counts are in
     * KB and which getFileFromServer advances. Download and install run on a new thread: after the
     * file is written, it waits 2 s, starts the installer and closes the dialog. An exception only
     * closes the dialog, and an empty address closes it at once with a toast.
     */
    fun loadNewVersionProgress(uri: String) {
        if (!this::pd.isInitialized) {
            pd = ProgressDialog(activity)
        }
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        pd.setIndeterminateDrawable(resources.getDrawable(R.drawable.s_drive))
        pd.setProgressNumberFormat("%1d KB/%2d KB")
        pd.setMessage("正在下载更新")
        pd.setCanceledOnTouchOutside(false)
        pd.setCancelable(false)
        pd.show()
        if (!TextUtils.isEmpty(uri)) {
            Thread(Runnable {
                try {
                    val file = getFileFromServer(uri, pd)
                    Thread.sleep(2000)
                    installApk(file)
                    // 结束掉进度条对话框
                    pd.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                    pd.dismiss()
                }
            }).start()
        } else {
            pd.dismiss()
            showToast("下载地址为空")
        }
    }

    /**
     * From API 24 on, a file URI is not handed to another app, so a FileProvider content URI with
     * a read grant is used. Its authority string has to match a provider declared for the app.
     * Older versions pass the file URI directly.
     */
    fun installApk(file: File) {
        if (Build.VERSION.SDK_INT>=24) {//判读版本是否在7.0以上
            val apkUri = FileProvider.getUriForFile(activity!!, "com.zallerix.haoke.fileprovider", file);
            val install = Intent(Intent.ACTION_VIEW);
            install.flags =Intent.FLAG_ACTIVITY_NEW_TASK;
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            startActivity(install);
            }else {
                val intent = Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
                startActivity(intent);
        }

    }

    /**
     * Downloads uri into the external storage root, naming the file by the current time in
     * milliseconds, and only when external storage is mounted. It copies in 1024-byte chunks and
     * reports progress in KB: a 5,242,880-byte file sets max to 5120, and after 3,000 bytes
     * progress is 2. With no length from the server, contentLength is -1 and max becomes 0 by
     * integer division.
     */
    @Throws(IOException::class)
    fun getFileFromServer(uri: String, pd: ProgressDialog): File {
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            val path: URL = URL(uri)
            val conn: URLConnection = path.openConnection()
            // Only connecting is limited, to 5000 ms; no read timeout is set here.
            conn.connectTimeout = 5000
            //获取到文件的大小
            pd.max = conn.contentLength / 1024
            val `is` = conn.inputStream

            val timestamp = System.currentTimeMillis()
            //目标文件
            val file = File(Environment.getExternalStorageDirectory(), timestamp.toString())
            val fos = FileOutputStream(file)
            val bis = BufferedInputStream(`is`)
            val buffer = ByteArray(1024)
            var len = bis.read(buffer)
            var total = 0
            while (len != -1) {
                fos.write(buffer, 0, len)
                total += len
                //获取当前下载量
                pd.setProgress(total / 1024)
                len = bis.read(buffer)
            }
            fos.close()
            bis.close()
            `is`.close()
            return file
        } else {
            return null as File
        }
    }

    /**
     * When the fragment becomes visible again, it restores the label from App, persists the city
     * id, and reloads the coordinates from the strings the location code saved (0.0 when empty or
     * unparsable). Then it reloads the shop list.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            binding!!.homeSite.text = App.getInstance().city_name
            SPUtils.getInstance().put("cityid", App.getInstance().city_id)

            val latitudeText = SPUtils.getInstance().getString("latitude")
            latitude = convertToDouble(latitudeText, 0.0)
            val longitudeText = SPUtils.getInstance().getString("longitude")
            longitude = convertToDouble(longitudeText, 0.0)
            getHomePageList()
        }
    }

    /**
     * One row per line of the update log; both update dialogs use it.
     */
    var UpDataAdapter: BaseAdapter<String> = object : BaseAdapter<String>() {
        override fun getLayoutRes(viewType: Int): Int {
            return R.layout.item_message

        }

        override fun convert(holder: BaseViewHolder, data: String, index: Int) {
            holder.setText(R.id.text, data)
        }
    }

    /**
     * Banner images given as Int load as resources sized to the screen width, and String paths
     * load as URLs; any other type draws nothing. The banner replies supply strings.
     */
    var topBannerImageLoader: ImageLoader = object : ImageLoader() {
        override fun displayImage(context: Context, path: Any?, imageView: ImageView) {
            if (path is Int) {
                ImageLoad.getInstance().loadResImage(path, imageView, ConvertUtils.getWidth(activity))
            } else if (path is String) {
                ImageLoad.getInstance().loadUrlImage(path, imageView)
            }

        }
    }

    /**
     * Same handling as topBannerImageLoader, used for the second banner.
     */
    var minBannerImageLoader:ImageLoader=object:ImageLoader(){
        override fun displayImage(context: Context, path: Any, imageView: ImageView) {
            if (path is Int) {
                ImageLoad.getInstance()
                    .loadResImage(path, imageView, ConvertUtils.getWidth(activity))
            } else if (path is String) {
                ImageLoad.getInstance().loadUrlImage(path, imageView)
            }
        }



    }

    /**
     * Binds a shop row: name, category, distance with a text prefix, logo by URL and the
     * popularity figure. That figure's view is shown only when returnIntegral, read from
     * is_integral in the reply, is true.
     */
    var PagerHomeAdapter: BaseAdapter<HomePageListMode> = object : BaseAdapter<HomePageListMode>() {
        override fun convert(holder: BaseViewHolder, data: HomePageListMode, index: Int) {
            holder.setText(R.id.page_shop_name, data.homename)
            holder.setText(R.id.page_who, data.homecategory_name)
            holder.setText(R.id.page_distance, "距您" + data.homedistance)
            val view = holder.findImage(R.id.page_shop_logo)
            ImageLoad.getInstance().loadUrlImage(data.homelogo!!, view)
            holder.setText(R.id.page_fanxian, "返现金币" + data.popularity)
            if (data.returnIntegral) {
                holder.setVisible(R.id.page_fanxian)

            } else {
                holder.setGone(R.id.page_fanxian)

            }

        }

        override fun bind(holder: BaseViewHolder, layoutRes: Int) {}

        override fun getLayoutRes(viewType: Int): Int {
            return R.layout.home_page_mode
        }

    }

    /**
     * Category cell: names shorter than 4 characters get a 32 px left margin and others 20 px, so
     * a 4-character name gets 20. The last index, the appended entry, loads the bundled image only
     * when its thumbnail is empty; every other cell loads its thumbnail URL.
     */
    var ClassHomeAdapter: BaseAdapter<HomeClassModel> = object : BaseAdapter<HomeClassModel>() {
        override fun convert(holder: BaseViewHolder, data: HomeClassModel, index: Int) {
            holder.setText(R.id.home_class_name, data.name)
            val view = holder.findImage(R.id.home_class_logo)
            val home_class_view = holder.find(R.id.home_class_view) as LinearLayout
            val name = data.name
            if (name!!.length < 4) {
                val relative =  LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                relative.setMargins(32, 30, 0, 0)
                home_class_view.layoutParams = relative
            } else {
                val relative = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                relative.setMargins(20, 30, 0, 0)
                home_class_view.layoutParams = relative
            }
            if (index == homeClassModel.size - 1) {
                if (data.thumbnail.equals("")) {
                    ImageLoad.getInstance()
                        .loadResImage(
                            R.mipmap.home_classification,
                            view
                            ,
                            ConvertUtils.getWidth(activity)
                        )
                }
            } else {
                ImageLoad.getInstance().loadUrlImage(data.thumbnail!!, view)
            }
        }

        override fun bind(holder: BaseViewHolder, layoutRes: Int) {

        }

        override fun getLayoutRes(viewType: Int): Int {
            return R.layout.home_class
        }

    }
}
