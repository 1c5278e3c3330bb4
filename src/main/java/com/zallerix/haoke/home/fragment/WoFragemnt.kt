/*
 * Drives the personal-center screen: it sizes the title bar, tracks the device location, and sends
 * taps to feature screens, most of them only when signed in. The last known fix and later listener
 * updates both write the longitude and latitude fields and the same SPUtils keys, and the QR-code
 * and scan entries read those fields. User info is requested in initLoad and again in onResume,
 * and getData fills the header, binds the push account and caches wallet values. A scanned code
 * goes through ZxingCode to the server, and getData's branch 2 turns the reply into a shop screen.
 * An EventBus string resets the header on sign-out, and onDestroy undoes the EventBus registration
 * and the location updates.
 */
package com.zallerix.haoke.home.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseFragment
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.ConvertUtils
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.utils.ImageLoad
import com.zallerix.base.utils.NotificationUtils
import com.zallerix.base.utils.SPUtils
import com.zallerix.base.utils.ActivityEffectUtil
import com.zallerix.haoke.App
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.WoBinding
import com.zallerix.haoke.shop.ShopBuyOrdersActivity
import com.zallerix.haoke.shop.ShopCardProtocolActivity
import com.zallerix.haoke.user.LoginActivity
import com.zallerix.haoke.user.UserActivity
import com.zallerix.haoke.user.UserInviteActivity
import com.zallerix.haoke.user.UserMemberActivity
import com.zallerix.haoke.wo.IntegralActivity
import com.zallerix.haoke.wo.NoticelListActivity
import com.zallerix.haoke.wo.RechargeActivity
import com.zallerix.haoke.wo.WoCollectionActivity
import com.zallerix.haoke.wo.member.MemberListActivity
import com.zallerix.haoke.wo.member.WoCodeActivity
import com.zallerix.haoke.wo.member.WoMemberListActivity
import com.zallerix.haoke.wo.message.MessageActivity
import com.zallerix.haoke.wo.offer.OfferActivity
import com.zallerix.haoke.wo.offer.OfferCouponActiviy
import com.zallerix.haoke.wo.order.OrderActivity
import com.zallerix.haoke.wo.set.SetActivity
import com.lzy.okgo.model.HttpParams

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import cn.bertsir.zbar.QrConfig
import cn.bertsir.zbar.QrManager

/**
 * Throughout this class, loginNeeded being false is treated as signed in: that branch opens the
 * feature, and the other branch opens LoginActivity with request code 99.
 */
class WoFragemnt() : BaseFragment<WoBinding>(),CommonCallback {
    /**
     * Null until a user-info reply with a "wallet" object is parsed in getData branch 0, which
     * sets it from wallet.exp.exp.
     */
    var exp:Int?=null
    /**
     * Both coordinates stay 0.0 until a last known fix or a listener update arrives, so code and
     * scan requests made earlier send 0.0.
     */
    var longitude = 0.0
    var latitude = 0.0
    /**
     * A single listener object kept in a field, so that removeUpdates in onDestroy removes the
     * same instance that requestLocationUpdates registered.
     */
    var locationListener: LocationListener = object : LocationListener {
        // Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

        // Provider被enable时触发此函数，比如GPS被打开
        override fun onProviderEnabled(provider: String?) {}

        // Provider被disable时触发此函数，比如GPS被关闭
        override fun onProviderDisabled(provider: String?) {}

        // 当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
        override fun onLocationChanged(mlocation: Location?) {
            // The null location is not handled here: a null fix throws at this dereference.
            longitude = mlocation!!.longitude
            latitude = mlocation.latitude
            // Stored as strings under the same keys as the last known fix in initview, so the
            // latest value always overwrites the earlier one.
            SPUtils.getInstance().putString("longitude",longitude.toString())
            SPUtils.getInstance().putString("latitude",latitude.toString())
        }
    }

    /**
     * Layout that BaseFragment inflates into the WoBinding used throughout.
     */
    override fun initContentView(): Int {
        return R.layout.wo
    }

    /**
     * Suppresses lint's permission warning for getLastKnownLocation and requestLocationUpdates
     * below.
     */
    @SuppressLint("MissingPermission")
    override fun initview() {
        // Registration lets onMessageEvent receive the sign-out string.
        EventBus.getDefault().register(this)
        // The bar height is built in dp as half of getTop plus 90 px converted to dp, then turned
        // back into pixels for the layout params.
        val dip2px = ConvertUtils.dip2px(activity, ConvertUtils.getTop(activity) / 2+ConvertUtils.px2dip(activity,90f))
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px)
        binding.relTitleBar.layoutParams = params

        //设置我的头像放的位置
        val relativeLayout = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The getTop terms cancel, so the top margin is half of dip2px(45): at 135 px that gives
        // 67, since the expression is integer arithmetic.
        relativeLayout.setMargins(0,(ConvertUtils.getTop(activity) + ConvertUtils.dip2px(activity, 45f) - ConvertUtils.getTop(activity)) / 2,0,0)
        binding.titlehome.layoutParams=relativeLayout

        // activity!! throws if the fragment is not attached when initview runs.
        val mLocationManager = activity!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        mLocationManager?.also{
            val criteria = Criteria()
            criteria.accuracy = Criteria.ACCURACY_COARSE //低精度
            criteria.isAltitudeRequired = false //无海拔要求
            criteria.isBearingRequired = false //无方位要求
            criteria.isCostAllowed = true //允许产生资费
            criteria.powerRequirement = Criteria.POWER_LOW //低功耗
            // With enabledOnly true, only an enabled provider is returned; with none enabled the
            // result is null and no fix or updates are requested.
            val provider = mLocationManager.getBestProvider(criteria, true) // 获取最佳定位提供者
            // A provider with no cached fix yields null, leaving the coordinates at their previous
            // values.
            var location = provider?.let { mLocationManager.getLastKnownLocation(it) } // 获取最近一次已知位置
            location?.also {
                longitude = location.longitude
                latitude = location.latitude
                SPUtils.getInstance().putString("longitude",longitude.toString())
                SPUtils.getInstance().putString("latitude",latitude.toString())
            }
            // Updates arrive at most every 2000 ms, and only after at least 200 m of movement.
            // Each update overwrites the stored coordinates. With location off there is no provider.
            if (provider != null) mLocationManager.requestLocationUpdates(provider, 2000, 200f, locationListener)
        }
    }

    override fun initEvent() {

        binding.code.setOnClickListener {
            // With location services on, the current coordinates go to WoCodeActivity with request
            // code 99; otherwise only a toast is shown.
            if (!loginNeeded){

                if (NotificationUtils.isLocServiceEnable(activity!!)){
                    val bundle = Bundle()
                    bundle.putDouble("longitude",longitude)
                    bundle.putDouble("latitude",latitude)
                    startKotlinActivity(WoCodeActivity::class.java,bundle,99)
                }else{
                    showToast("当前定位权限被关闭,请开启后重新定位,方能使用此功能")
                }
            }else{
                startKotlinActivity(LoginActivity::class.java,null,99)
            }
        }

        binding.userLogo.setOnClickListener {
            if (!loginNeeded){
                startKotlinActivity(UserActivity::class.java)
            }else{
                startKotlinActivity(LoginActivity::class.java,null,99)
            }
        }


        // No sign-in check: this view is shown only when loginNeeded is true, per initLoad and
        // onResume.
        binding.logo.setOnClickListener {
            startKotlinActivity(LoginActivity::class.java,null,99)
        }

        binding.woIntergral.setOnClickListener {

            if (!loginNeeded){
                startKotlinActivity(IntegralActivity::class.java)
            }else{
                startKotlinActivity(LoginActivity::class.java,null,99)
            }
        }

        binding.woOffer.setOnClickListener {   //我的报价

            if (!loginNeeded){
                startKotlinActivity(OfferActivity::class.java)
            }else{
                startKotlinActivity(LoginActivity::class.java,null,99)
            }
        }

        binding.woMember.setOnClickListener {//我的会员

            if (!loginNeeded){
                startKotlinActivity(WoMemberListActivity::class.java)
            }else{
                startKotlinActivity(LoginActivity::class.java,null,99)
            }
        }

        // Coupons, membership, settings and recharge open without any sign-in check.
        binding.offerCoupon.setOnClickListener{ //今日领券
            startKotlinActivity(OfferCouponActiviy::class.java)
        }

        binding.member.setOnClickListener{    //加入会员
            startKotlinActivity(MemberListActivity::class.java)
        }


        binding.woSet.setOnClickListener {
            startKotlinActivity(SetActivity::class.java)
        }


        binding.woInvite.setOnClickListener {  //邀请

            if (!loginNeeded){
                startKotlinActivity(UserInviteActivity::class.java)
            }else{
                startKotlinActivity(LoginActivity::class.java,null,99)
            }
        }

        binding.wocolletion.setOnClickListener {   //我的收藏

            if (!loginNeeded){
                startKotlinActivity(WoCollectionActivity::class.java)
            }else{
                startKotlinActivity(LoginActivity::class.java,null,99)
            }
        }

        binding.woMemberAll.setOnClickListener{
            if (!loginNeeded){
                val bundle:Bundle = Bundle()
                // exp is set only in getData(0) when the response has a "wallet" object. Tapping
                // here before that response arrives sends 0, as the level screen reads a missing exp.
                bundle.putInt("exp",exp ?: 0)
                startKotlinActivity(UserMemberActivity::class.java,bundle,true)
            }else {
                startKotlinActivity(LoginActivity::class.java,null,99)
            }
        }

        // The all-orders and waitComment entries both open OrderActivity with type 0;
        // waitCommentNo uses type 1.
        binding.woOrderAll.setOnClickListener {
            if (!loginNeeded){
                val bundle:Bundle = Bundle()
                bundle.putInt("type",0)
                startKotlinActivity(OrderActivity::class.java,bundle,true)
            }else {
                startKotlinActivity(LoginActivity::class.java,null,99)
            }
        }

        binding.waitComment.setOnClickListener {
            if (!loginNeeded){
                val bundle:Bundle = Bundle()
                bundle.putInt("type",0)
                startKotlinActivity(OrderActivity::class.java,bundle,true)
            }else {
                startKotlinActivity(LoginActivity::class.java,null,99)
            }
        }

        binding.waitCommentNo.setOnClickListener {
            if (!loginNeeded){
                val bundle:Bundle = Bundle()
                bundle.putInt("type",1)
                startKotlinActivity(OrderActivity::class.java,bundle,true)
            }else {
                startKotlinActivity(LoginActivity::class.java,null,99)
            }
        }


        binding.woRecharge.setOnClickListener{  //话费充值
            startKotlinActivity(RechargeActivity::class.java)
        }


        // Scanning needs both sign-in and location services, because the result is sent with the
        // current coordinates.
        binding.scan.setOnClickListener{ //扫一扫

            if (!loginNeeded){

                if (NotificationUtils.isLocServiceEnable(activity!!)){
                    val qrConfig = QrConfig.Builder()
                        .setDesText("(识别二维码)")//扫描框下文字
                        .setShowDes(false)//是否显示扫描框下面文字
                        .setShowLight(true)//显示手电筒按钮
                        .setShowTitle(true)//显示Title
                        .setTitleTextColor(R.color.white)
                        .setShowAlbum(true)//显示从相册选择按钮
                        .setCornerColor(Color.WHITE)//设置扫描框颜色
                        .setLineColor(Color.WHITE)//设置扫描线颜色
                        .setLineSpeed(3000)//设置扫描线速度
                        .setScanType(3)//设置扫码类型
                        .setScanViewType(1)//设置扫描框类型
                        .setCustombarcodeformat(25)//此项只有在扫码类型为自定义时才有效
                        .setPlaySound(true)//是否扫描成功后bi~的声音
                        .setIsOnlyCenter(true)//是否只识别框中内容(默认为全屏识别)
                        .setTitleText("扫描二维码")//设置Tilte文字
                        .setTitleBackgroudColor(resources.getColor(R.color.select_beijing))//设置状态栏颜色
                        .setTitleTextColor(Color.WHITE).create()


                    // Effect 1 is set before the scan starts, and is set back to 0 only in the
                    // success branch once a non-null result arrives.
                    ActivityEffectUtil.setActivityEffect(activity!!,1)
                    QrManager.getInstance().init(qrConfig)
                        .startScan(activity,object : QrManager.OnScanResultCallback {
                        override fun onScanSuccess(result: String?) {
                            //返回二维码、条码扫描结果
                            result?.also {
                                // Uses the fragment's coordinates at the moment the result
                                // arrives, not at the moment the scan began.
                                ZxingCode(result,longitude,latitude)
                                ActivityEffectUtil.setActivityEffect(activity!!,0)
                            }
                        }
                    })
                }else{
                    showToast("当前定位权限被关闭,请开启后重新定位,方能使用此功能")
                }

            }else{
                startKotlinActivity(LoginActivity::class.java,null,99)
            }
        }



        // Messages and notices both follow the sign-in rule of the class doc.
        binding.woMessage.setOnClickListener {  //消息
            if (!loginNeeded){
                startKotlinActivity(MessageActivity::class.java)
            }else{
                startKotlinActivity(LoginActivity::class.java,null,99)
            }
        }

        binding.woNotice.setOnClickListener {  //公告
            if (!loginNeeded){
                startKotlinActivity(NoticelListActivity::class.java)
            }else{
                startKotlinActivity(LoginActivity::class.java,null,99)
            }
        }

    }

    /**
     * 扫码核销
     * @param result  二维码值
     * */
    fun ZxingCode(result:String,longitude:Double,latitude:Double ){
        // The dialog opened here is closed by dismissDialog at the end of getData.
        showDialog()
        val params: HttpParams =HttpParams()
        params.put("code", result)
        params.put("longitude", longitude)
        params.put("latitude",latitude)
        // Request id 2 pairs with getData's branch 2, which reads the mall and type fields of the
        // reply.
        OkGoUtlis.getInstance().getmData(this,2,0, ApiUrl.getscancode,params,activity)
    }

    /**
     * A signed-in user gets the data panel plus a user-info request with id 0; otherwise only the
     * login view shows.
     */
    override fun initLoad() {
        if (!loginNeeded){
            binding.logo.visibility =View.GONE
            binding.dataliner.visibility=View.VISIBLE
            OkGoUtlis.getInstance().getmData(this,0,0, ApiUrl.usergetInfo,null,activity)
        }else{
            binding.logo.visibility =View.VISIBLE
            binding.dataliner.visibility=View.GONE
        }
    }


    @SuppressLint("SetTextI18n")
    override fun <T> getData(did: Int, data: T) {
        // Branch 0 handles user info from initLoad and onResume; branch 2 handles the scan reply
        // from ZxingCode; any other id only dismisses the dialog.
        when(did){
            0->{
                // Empty or null data skips all parsing, leaving the header as it was.
                if (!CollectionUtils.isNullOrEmpty(data)){

                    // The reply is serialized back to a JSON string so it can be read with
                    // JSONObject's opt methods, which give defaults instead of throwing on missing
                    // keys.
                    val result = JSONObject(GsonUtils.GsonString(data))
                    //推送服务未初始化时先获取
                    App.getInstance().pushService?.also {
                    }?: also {
                        // The elvis branch runs only when pushService is null, so the service is
                        // fetched once and reused on later replies.
                        App.getInstance().pushService = PushServiceFactory.getCloudPushService()
                    }

                    // optInt returns 0 when "id" is missing, which would bind the account "0";
                    // this fragment is the CommonCallback for the bind.
                    val id = result.optInt("id") //绑定阿里推送
                    App.getInstance().pushService!!.bindAccount(id.toString(), this)

                    val nickname =result.optString("nickname")
                    SPUtils.getInstance().put("nickname",nickname)

                    val avatar = result.optString("avatar")
                    // The boolean is stored as 1 or 0 so other screens can read it as a number.
                    if (result.optBoolean("is_pay_password")){
                        SPUtils.getInstance().put("is_pay_password",1)  //设置支付密码
                    }else{
                        SPUtils.getInstance().put("is_pay_password",0)  //设置支付密码
                    }
                    // The error image is set before loading, so a failed or empty avatar URL shows
                    // the default avatar.
                    ImageLoad.getInstance().setImgaeError(R.mipmap.avatar_default)
                    ImageLoad.getInstance().loadCircleImage(avatar,binding.userLogo)

                    binding.name.text = nickname

                    val wallet = result.optJSONObject("wallet")
                    wallet?.also {
                        val expJson =it.optJSONObject("exp")!!
                        val expName = expJson.optString("name")
                        exp = expJson.optInt("exp")
                        binding.userGrade.text ="会员等级:"+expName

                        // optDouble gives NaN for a missing "money", which would be stored as the
                        // string "NaN".
                        var integral = wallet.optInt("integral")
                        var money = wallet.optDouble("money")
                        SPUtils.getInstance().put("integral",integral.toString())
                        SPUtils.getInstance().put("money",money.toString())

                    }
                }
            }

            2->{
                val obj = JSONObject(GsonUtils.GsonString(data))
                // mall_id is read twice, as shop_id for card type 3 and as id for type 4.
                val shopId = obj.optInt("mall_id")
                val type = obj.optInt("type")
                // Only types 3 and 4 open a screen; any other type ends with just the dialog
                // dismissed.
                if (type==3){ //支付卡
                    val bundle = Bundle()
                    bundle.putInt("shop_id",shopId)
                    startKotlinActivity(ShopCardProtocolActivity::class.java,bundle,false)
                }else if (type==4){ //打折车
                    val bundle = Bundle()
                    val item_name = obj.optString("mall_name")
                    // Missing card_id defaults to 0, and a missing is_card reads as false.
                    val mcard_id = obj.optInt("card_id",0)
                    val id = obj.optInt("mall_id")
                    val is_card = obj.optBoolean("is_card")
                    bundle.putString("name",item_name)
                    bundle.putInt("mcard_id",mcard_id)
                    bundle.putInt("id",id)
                    bundle.putBoolean("is_card",is_card)
                    startKotlinActivity(ShopBuyOrdersActivity::class.java,bundle,false)
                }
            }
        }
        // Runs for every did, closing the dialog from ZxingCode; for branch 0 it closes whatever
        // dialog BaseFragment may hold.
        dismissDialog()
    }

    /**
     * Both push-bind callbacks are empty, so the outcome of bindAccount has no effect on this
     * screen.
     */
    override fun onFailed(errorCode: String?, errorMessage: String?) {
    }

    override fun onSuccess(response: String?) {
    }

    /**
     * activity!! is used after super.onDestroy, so the fragment must still be attached here.
     */
    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the register call in initview, and the removal with the location request.
        EventBus.getDefault().unregister(this)
        (activity!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(locationListener)
    }

    /**
     * Delivered on the main thread, so the view changes below are made on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(name: String) {
        // Only this exact string resets the header; any other posted String is ignored.
        if (name=="当前用户已退出,请重新登入"){
            binding.logo.visibility =View.VISIBLE
            binding.userLogo.setImageResource(R.mipmap.avatar_default)
            binding.dataliner.visibility=View.GONE
            binding.orderAmountNo.visibility=View.GONE
            binding.orderAmount.visibility=View.GONE
        }
    }

    /**
     * Each resume refreshes user info while signed in, so edits made on other screens show on
     * return; signed out, it clears the avatar and order counts like onMessageEvent.
     */
    override fun onResume() {
        super.onResume()
        if (!loginNeeded){
            binding.logo.visibility =View.GONE
            binding.dataliner.visibility=View.VISIBLE
            OkGoUtlis.getInstance().getmData(this,0,0, ApiUrl.usergetInfo,null,activity)
        }else{
            binding.logo.visibility =View.VISIBLE
            binding.userLogo.setImageResource(R.mipmap.avatar_default)
            binding.dataliner.visibility=View.GONE
            binding.orderAmountNo.visibility=View.GONE
            binding.orderAmount.visibility=View.GONE
        }
    }
    /**
     * Each read of instance builds a new WoFragemnt, so two reads give two separate fragments.
     */
    companion object {

        val  instance :WoFragemnt
            get() = WoFragemnt()
    }
}
