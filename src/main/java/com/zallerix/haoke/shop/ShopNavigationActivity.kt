/*
 * Shows a shop's position on an AMap map and starts driving navigation to it. onCreate reads the
 * shop's coordinates, name, image path and site text from the "bundle" extra, shows a loading
 * dialog, and passes the shop point to getLatlon. getLatlon's reverse-geocode callback fills the
 * address line, drops a marker, swaps in the shop image once Glide loads it and dismisses the
 * dialog. Alongside this, an RxLocation single fix stores the device position and zooms the camera
 * to a rectangle from createBounds that holds both points. The navigation button reads the fields
 * those two callbacks write, so it uses 0.0 for any value that has not arrived yet.
 */
package com.zallerix.haoke.shop

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.MapView
import com.amap.api.maps2d.model.BitmapDescriptorFactory
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.LatLngBounds
import com.amap.api.maps2d.model.Marker
import com.amap.api.maps2d.model.MarkerOptions
import com.amap.api.maps2d.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.github.zackratos.rxlocation.RxLocation
import com.gyf.barlibrary.ImmersionBar
import com.zallerix.base.utils.ActivityEffectUtil
import com.zallerix.base.utils.ConvertUtils
import com.zallerix.base.utils.EasyLog
import com.zallerix.base.utils.ImageUtils
import com.zallerix.base.view.CustomButton
import com.zallerix.base.view.CustomTextView
import com.zallerix.base.view.LoadDialog
import com.zallerix.haoke.R
import com.yusong.plugin_navi.NaviUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ShopNavigationActivity : AppCompatActivity(){
    //地图
    lateinit var mapView:MapView
    /**
     * Shop point built from the extras; the marker is placed here and it is the point sent to
     * reverse geocoding.
     */
    var localLatLng: LatLng?=null
    var name:String?=null
    var path:String=""
    /**
     * Device position written by the location callback; it stays 0.0 until a fix arrives and is
     * the navigation origin.
     */
    var latitude:Double=0.0
    var longitude:Double=0.0
    /**
     * Navigation destination, copied from the reverse-geocode query point, so it equals the shop
     * point after a successful geocode and stays 0.0 otherwise.
     */
    var newlatitude=0.0
    var newlongitude=0.0
    /**
     * Created lazily by showDialog and reused on later calls.
     */
    private var dialog:LoadDialog?=null
    var aMap: AMap?=null
    // 地理编码工具类
    var geocoderSearch: GeocodeSearch? = null
    /**
     * Kept so the Glide callback can replace the icon of the marker added in the geocode callback.
     */
    private var marker:Marker?=null
    private var markerOption:MarkerOptions?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.shop_navigation)
        // The dialog stays up until the reverse-geocode callback dismisses it, covering the map
        // while the address is unknown.
        showDialog()
        mapView = findViewById(R.id.nmapView)
        navigation=findViewById(R.id.navigation)
        shop_navigation_name= findViewById(R.id.shop_navigation_name)
        shop_navigation_site= findViewById(R.id.shop_navigation_site)
        //创建地图显示类 创建MapView
        //从xml文件中获取MapView
        mapView.onCreate(savedInstanceState)// 此方法必须重写
        //获取从上个页面传来的数据
        val bundle = intent.getBundleExtra("bundle")
        // The !! throws if the caller started this screen without a "bundle" extra; a missing
        // latitude or longitude key reads as 0.0 from Bundle.getDouble.
        var mlatitude = bundle!!.getDouble("latitude")
        var mlongitude = bundle.getDouble("longitude")
        var site = bundle.getString("site")

        path = bundle.getString("path")
        name= bundle.getString("name")

        //经纬度
        localLatLng= LatLng(mlatitude,mlongitude)
        shop_navigation_name!!.setText(name)
        // mapView.map is read only after mapView.onCreate has run above.
        aMap = mapView.map
        aMap!!.uiSettings.isMyLocationButtonEnabled = true
        //显示定位层并可触发
        aMap!!.isMyLocationEnabled = true//显示定位层并可触发
        val myLocationStyle = MyLocationStyle()
        // 自定义精度范围的圆形填充颜色
        myLocationStyle.radiusFillColor(android.R.color.transparent)
        //自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(android.R.color.transparent)

        aMap!!.setMyLocationStyle(myLocationStyle)
        aMap!!.uiSettings.isZoomControlsEnabled = false

        geocoderSearch = GeocodeSearch(this)

        EasyLog.DEFAULT.v(localLatLng)
        // The geocoder is created first because getLatlon dereferences it with !!.
        getLatlon(localLatLng!!)
        relTitleBar=findViewById(R.id.relTitleBar)
        titlehome=findViewById(R.id.titlehome)
        back=findViewById(R.id.back)
        val top = ConvertUtils.getTop(this)

        // Title bar height in dp is px2dip of 90 plus half of the getTop value, then converted
        // back to pixels for the layout params.
        val bar = ConvertUtils.px2dip(this, 90f) + top / 2
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(this, bar.toFloat()))
        relTitleBar!!.setLayoutParams(params);

        val params1 = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Both top terms come from ConvertUtils.getTop(this); if they return the same value they
        // cancel, so with dip2px(45) giving 134 the top margin is 134/2 + 10 = 77 px.
        params1.setMargins(0, (top + ConvertUtils.dip2px(this, 45f) - (ConvertUtils.getTop(this))) / 2 + 10, 0, 0)
        titlehome!!.setLayoutParams(params1)
        //状态
        immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(true, 0.2f).init()


        back!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View){
                //点击返回按钮，销毁这个页面
                finish()
                //切换效果
                ActivityEffectUtil.setActivityEffect(this@ShopNavigationActivity,0)
            }
        })
        //当前的位置
        val locationClient = RxLocation.newBuilder(this)
                .mode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)//定位的模式
                .cache(true)//定位的数据时候启用缓存功能
                .onceLocationLatest(true)//onceLocation 为true时用来设置是否等待WIFI刷新
                .needAddress(true)//需要地址
                .mockEnable(true)//允许模拟位置
                .wifiScan(false);//不主动扫描WIFI
        locationClient
                .timeout(5000L)//定位超时时间
                .build()
                .locate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<AMapLocation>{
                    // Runs on the main thread because of observeOn, so it may touch aMap and the
                    // fields read by the navigation click.
                    override fun accept(location: AMapLocation){
                        latitude=location.latitude
                        longitude=location.longitude

                        EasyLog.DEFAULT.v("${latitude} ${longitude} ${mlatitude} ${mlongitude}" )

                        // The device and shop points can arrive in either order because
                        // createBounds sorts them; the 10 px padding keeps both points off the
                        // view edge, and the camera animates over 1000 ms.
                        val bounds = createBounds(mlatitude, mlongitude, latitude,longitude)

                        // 以指定的屏幕宽高及边距（以像素为单位）计算出适当的缩放等级
                        // 使用动画更新地图视角
                        aMap!!.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10), 1000, null);

                    }
                }, Consumer<Throwable> {
                    // No fix in time, or no location permission: the map shows the shop alone.
                })
        // Navigation uses driving mode and labels the origin as the device location; site is the
        // string read from the extras, not the geocoded address.
        navigation!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View){
                //启动导航
                NaviUtil.with(this@ShopNavigationActivity,1,"car")//驾车
                        .navi(latitude,longitude,"我的位置",newlatitude,newlongitude,site,this@ShopNavigationActivity.getApplicationInfo().packageName);

            }
        })
    }
    /**
     * Reuses the single LoadDialog, so repeated calls show the same dialog instead of stacking new
     * ones.
     */
    fun showDialog() {
        if (dialog == null) {
            dialog = LoadDialog(this)
            dialog!!.show()
        } else {
            dialog!!.show()
        }
    }

    /**
     * Does nothing when no dialog was created or it is already hidden, so both geocode branches
     * can call it unconditionally.
     */
    fun dismissDialog() {
        if(dialog!=null){
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }
    }

//下面是地图的生命周期管理
    override fun onResume() {
        // Forwarding onResume, onPause, onSaveInstanceState and onDestroy to the MapView keeps the
        // map in step with the activity lifecycle.
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mapView.onSaveInstanceState(outState)
    }

    /**
     * immersionBar.destroy relies on onCreate having assigned the lateinit immersionBar; reaching
     * it unassigned throws.
     */
    override fun onDestroy() {
        super.onDestroy()
        //再activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy()
        //状态
        immersionBar.destroy()
    }
    lateinit var immersionBar: ImmersionBar
    var relTitleBar: RelativeLayout? = null
    var titlehome: RelativeLayout? = null

    /**
     返回按钮
     */
    var back: RelativeLayout? = null
    var navigation: CustomButton? = null
    var shop_navigation_name:CustomTextView?=null
    var shop_navigation_site:CustomTextView?=null
    /**
     * 用来创建覆盖全部点的边界矩形
     *
     * @param latA
     * @param lngA
     * @param latB
     * @param lngB
     * @return
     */
    fun createBounds(latA: Double, lngA: Double, latB: Double, lngB: Double): LatLngBounds {
        var latA = latA
        var latB = latB
        var lngA = lngA
        var lngB = lngB
        // Swaps each pair so A holds the larger value and B the smaller; for example A(30,120) and
        // B(31,119) become NE (31,120) and SW (30,119), the southwest-then-northeast order
        // LatLngBounds takes.
        if (latA < latB) {
            val temp = latA
            latA = latB
            latB = temp
        }
        if (lngA < lngB) {
            val temp = lngA
            lngA = lngB
            lngB = temp
        }
        val neBound = LatLng(latA, lngA)
        val swBound = LatLng(latB, lngB)
        return LatLngBounds(swBound, neBound)
    }
    @SuppressLint("CheckResult")
    fun getLatlon(latLng: LatLng) {
        // The listener is set before the query is sent so the asynchronous result finds a handler;
        // each call replaces any earlier listener.
        geocoderSearch!!.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
                // 1000 表示逆地理编码成功
                if (rCode == 1000) {
                    // A success code with no address skips the marker but still reaches the
                    // delayed dismiss below.
                    if (result?.regeocodeAddress != null) {
                        EasyLog.DEFAULT.v(result)
                        //逆地址编码成功 回调地址描述信息以及经度和纬度
                        newlatitude = result.regeocodeQuery.point.latitude
                        newlongitude = result.regeocodeQuery.point.longitude
                        val address = result.regeocodeAddress.formatAddress
                       shop_navigation_site!!.text=address

                        //构建Marker图标
                        markerOption = MarkerOptions()
                                .icon(BitmapDescriptorFactory.defaultMarker(210.0f))
                                .position(localLatLng)
                                .title(name)
                                .draggable(true)
                        //创建Marker图标
                        marker =  aMap!!.addMarker(markerOption)
                        // The marker first shows the default pin with hue 210 and this request
                        // then replaces its icon; on a failed load only onLoadFailed runs, which
                        // this target leaves unhandled, so the default pin stays.
                        val options = RequestOptions()
                        options.error(R.mipmap.ic_launcher_foreground)
                        Glide.with(this@ShopNavigationActivity)
                                .asBitmap()
                                .load(path)
                                .apply(options)
                                .into(object :SimpleTarget<Bitmap>(){
                                    override fun onResourceReady(resource:Bitmap,
                                                                 transition:Transition<in Bitmap>?) {
                                        // Scales the loaded image to 80 by 80 before rounding it,
                                        // so the marker icon has a fixed size whatever the source
                                        // image is.
                                        val bitmap= ImageUtils.toRound(ImageUtils.compressByScale(resource, 80, 80))
                                        //得到的bitmap可以直接显示在需要的地方。大小合适。圆形。
                       marker!!.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));///给标记上icon

                                    }
                                })

                        // Shows the info window, titled with the shop name, right away, before the
                        // image arrives.
                        marker!!.showInfoWindow()//展示气泡信息
                    }
                    //延迟500毫秒，执行一次，转圈结束了。显示导航相关的信息
                    Handler().postDelayed(Runnable { dismissDialog() }, 500)
                } else {
                    // A failed reverse geocode (e.g. no network) leaves no address, but frees the screen.
                    dismissDialog()
                }
            }

            // Forward geocoding is never requested in this class, so this callback has nothing to
            // do.
            override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {
            }


        })
        // Queries within 200 metres of the shop point in the AMap coordinate system; the result
        // arrives in onRegeocodeSearched above.
        val latLonPoint = LatLonPoint(latLng.latitude, latLng.longitude)
        // 第一个参数表示一个LatLonPoint(第一个参数表示纬度,第二个参数表示经度)，
        // 第二参数表示范围多少米，GeocodeSearch.AMAP表示是国测局坐标系还是
        // 高德坐标系
        val query = RegeocodeQuery(latLonPoint, 200f, GeocodeSearch.AMAP)
        // 设置异步逆地理编码请求
        geocoderSearch!!.getFromLocationAsyn(query)
    }
}
