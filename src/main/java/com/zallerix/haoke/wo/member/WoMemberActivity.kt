/*
 * Shows one member card of a shop. It reads the member and shop ids from the launching intent,
 * fetches the card's details from the server and fills in the balance, points, name, number, logo
 * and card face. Meanwhile it tracks the device's coarse location and keeps the latest coordinates
 * both in fields and in SPUtils. Click handlers pass the loaded values on to the recharge, points,
 * balance, member-code and card-offer pages. A loading dialog opened during setup closes when the
 * data callback runs, and location updates stop in onDestroy.
 */
package com.zallerix.haoke.wo.member

import android.annotation.SuppressLint
import android.content.Context
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.utils.ImageLoad
import com.zallerix.base.utils.NotificationUtils
import com.zallerix.base.utils.SPUtils
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.WomemberBinding
import com.zallerix.haoke.shop.ShopCardRechargeActivity
import com.zallerix.haoke.shop.ShopOfferDetailsActivity
import com.zallerix.haoke.user.LoginActivity
import com.lzy.okgo.model.HttpParams
import org.json.JSONObject

class WoMemberActivity : BaseActivity<WomemberBinding>() {

    /**
     * Starts as true, so before the response arrives the recharge button counts as open; getData
     * overwrites it from card.card_status.
     */
    var card_status: Boolean = true//会员卡开关
    var content: String? = null//会员详情介绍
    /**
     * money and integral stay null until getData fills them; optDouble yields NaN for a missing
     * key, so the labels would then read "NaN".
     */
    var money: Double? = null//余额
    var integral: Double? = null//积分
    var code: String? = null//卡号
    var id: Int = 0//会员id
    var mall_id: Int = 0//店铺id
    var name: String? = null//会员卡名
    var mall_thumbnail: String? = null//logo图
    var type: Int = 2//未传入时默认为2

    /**
     * Stays 0.0 until a last-known fix or an update arrives, so the member-code page can receive
     * 0.0, 0.0.
     */
    var longitude: Double = 0.0//经度
    var latitude: Double = 0.0//纬度
    @SuppressLint("SetTextI18n", "MissingPermission")
    override fun initview() {
        getView().visibility = View.GONE
        // The !! throws when the intent carries no "bundle" extra.
        val bundle = intent.getBundleExtra("bundle")!!
        id = bundle.getInt("id")
        mall_id = bundle.getInt("mall_id")
        if (bundle.containsKey("type"))
            type = bundle.getInt("type")
        showDialog()

        val locationManager =
            getSystemService(Context.LOCATION_SERVICE) as LocationManager?            //获取位置服务
        if (locationManager != null) {
            val criteria = Criteria()
            // Asks for a coarse, low-power provider with no altitude or bearing; getBestProvider
            // with enabledOnly true picks only among providers that are on.
            criteria.accuracy = Criteria.ACCURACY_COARSE
            criteria.isAltitudeRequired = false
            criteria.isBearingRequired = false
            criteria.isCostAllowed = true
            criteria.powerRequirement = Criteria.POWER_LOW
            // no provider is on: no fix and no updates
            val provider = locationManager.getBestProvider(criteria, true) ?: return
            // A cached fix fills the coordinates at once, before any update; toString() + ""
            // stores text such as "116.4".
            val location = locationManager.getLastKnownLocation(provider)
            if (location != null) {    //location不为null,保存到成员变量中
                longitude = location.longitude
                latitude = location.latitude
                SPUtils.getInstance().putString("longitude", longitude.toString() + "")
                SPUtils.getInstance().putString("latitude", latitude.toString() + "")
            }
             // Updates arrive at most every 2000 ms and only after a move of at least 200 m;
             // onDestroy removes this listener.
             locationManager.requestLocationUpdates(provider, 2000, 200f, locationListener)
        }

    }

    var locationListener: LocationListener = object : LocationListener {
        // 当坐标改变时触发此函数

        override fun onLocationChanged(location: Location?) {
            // Writes the same preference keys as initview, so SPUtils always holds the newest fix.
            longitude=location!!.getLongitude()
            latitude=location.getLatitude()
            SPUtils.getInstance().putString("longitude", longitude.toString() + "")
            SPUtils.getInstance().putString("latitude", latitude.toString() + "")
        }

        // Provider changes are ignored; when a provider goes off, the fields keep their last
        // values.
        override fun onProviderEnabled(provider: String?) {}
        override fun onProviderDisabled(provider: String?) {}
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
    }

    override fun initEvent() {
        //充值
        binding.woMemberRecharege.setOnClickListener {
            // The member pages open only when loginNeeded is false; otherwise the login screen
            // opens with request code 99.
            if (!loginNeeded) {
                if (card_status) {
                    val bundle = Bundle()
                    bundle.putString("code", code)
                    bundle.putInt("id", id)
                    bundle.putString("name", name)
                    bundle.putInt("mall_id", mall_id)
                    startKotlinActivity(ShopCardRechargeActivity::class.java, bundle, true)
                } else {
                    showToast("会员卡已关闭,无法进行充值!!")
                }
            } else {
                startKotlinActivity(LoginActivity::class.java, null, 99)
            }

        }
        //积分
        binding.memberIntegral.setOnClickListener {
            if (!loginNeeded) {
                val bundle = Bundle()
                bundle.putString("name", name)
                bundle.putInt("id", id)
                bundle.putDouble("integral", integral!!)
                startKotlinActivity(MemberIntegralActivity::class.java, bundle, true)
            } else {
                startKotlinActivity(LoginActivity::class.java, null, 99)
            }

        }
        //余额
        binding.memberBalance.setOnClickListener {
            if (!loginNeeded) {
                val bundle = Bundle()
                bundle.putString("name", name)
                bundle.putInt("id", id)
                bundle.putDouble("money", money!!)
                startKotlinActivity(MemberBalanceActivity::class.java, bundle, true)
            } else {
                startKotlinActivity(LoginActivity::class.java, null, 99)
            }

        }
        //会员码
        binding.memberCode.setOnClickListener {
            if (!loginNeeded) {
                // Opens only while location services are on; the coordinates sent are whatever the
                // fields hold at click time.
                if (NotificationUtils.isLocServiceEnable(this)) {
                    val bundle = Bundle()
                    bundle.putString("name", name)
                    bundle.putInt("id", id)
                    bundle.putInt("mall_id", mall_id)
                    bundle.putString("mall_thumbnail", mall_thumbnail)
                    bundle.putDouble("longitude", longitude)
                    bundle.putDouble("latitude", latitude)
                    bundle.putInt("type", type)
                    startKotlinActivity(MemberCodeActivity::class.java, bundle, true)
                } else {

                    showToast("当前定位权限被关闭,请开启后重新定位,方能使用此功能")
                }
            } else {
                startKotlinActivity(LoginActivity::class.java, null, 99)
            }

        }
        //选择会员卡
        binding.selectMember.setOnClickListener {
            val bundle = Bundle()
            //会员卡介绍
            bundle.putString("content", content)
            // Here the shop id goes under the key "id", whereas the other pages receive the member
            // id under that key.
            bundle.putInt("id", mall_id)
            startKotlinActivity(ShopOfferDetailsActivity::class.java, bundle, true)
        }
    }

    override fun initLoad() {
        val httpParams = HttpParams()
        // Sends the member id that initview read from the bundle; getData acts on the reply only
        // when its callback id is 0.
        httpParams.put("id", id)
        OkGoUtlis.getInstance()
            .getmData(this, 0, 0, ApiUrl.cardmyCaedItem, httpParams, this)
    }

    /**
     * The parameter id shadows the member-id field, so inside this method id is the callback id.
     */
    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        if (id == 0) {
            if (!CollectionUtils.isNullOrEmpty(data)) {

                // The data is turned back into a JSON string by Gson and re-parsed with org.json
                // so the opt accessors can read it.
                val json = JSONObject(GsonUtils.GsonString(data))
                mall_thumbnail = json.optString("mall_thumbnail")//店铺头像
                money = json.optDouble("money")//余额
                binding.woMemberBalance.text = money!!.toString()
                integral = json.optDouble("integral")//积分
                binding.woMemberIntegral.text = integral.toString()
                ImageLoad.getInstance().loadCircleImage(mall_thumbnail!!, binding.woMemberLogo)
                val card = json.optJSONObject("card")!!
                // optBoolean gives false for a missing key, so an absent card_status hides the
                // recharge button.
                card_status = card.optBoolean("card_status")//会员卡开关
                if (card_status) {
                    binding.woMemberRecharege.visibility = View.VISIBLE
                } else {
                    binding.woMemberRecharege.visibility = View.GONE

                }
                // optString gives "" for missing keys, so the name and card-number labels then
                // show empty text.
                code = json.optString("code")//卡号
                name = json.optString("mall_name")//会员卡名称
                binding.woMemberName.text = name!!
                binding.woMemberCard.text = code!!
                val reviewUrl = card.optString("thumbnail")//卡面图片
                // The error image is set before the load, so a card-face URL that fails shows
                // store_couon_bg.
                ImageLoad.getInstance().setImgaeError(R.mipmap.store_couon_bg)
                ImageLoad.getInstance().loadUrlImage(reviewUrl!!, binding.woMemberView)
                content = card.getString("content")//简介
            }
        }

        // Runs for every callback, including other ids and empty data, so the dialog from initview
        // closes even when nothing is filled in.
        dismissDialog()
    }

    override fun initContentView(): Int {
        return R.layout.womember
    }

    override fun onDestroy() {
        // Unregisters the listener added in initview so that no updates reach it after the screen
        // is gone.
        super.onDestroy()
        (getSystemService(Context.LOCATION_SERVICE) as LocationManager?)?.removeUpdates(locationListener)
    }
}
