/*
 * Shows one shop's details, fetched by the id passed in the "bundle" extra, and lets the user buy,
 * favourite, like, call, navigate and preview the shop's images. initLoad sends the shop request,
 * and getData fills the header, rebuilds the thumbnails preview list and replaces the offer
 * fragment with fresh arguments; the favourite and like requests both end by calling initLoad
 * again. EventBus posts from other screens trigger reloads, toasts, image previews or an animated
 * scroll, so registration in initview must stay paired with unregistering in onDestroy. Calling
 * the shop goes through a confirm dialog, then a CALL_PHONE permission check in onOk, and only
 * then dials.
 */
package com.zallerix.haoke.shop

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.utils.ImageLoad
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.ShopdetailsBinding
import com.zallerix.haoke.home.fragment.model.ShopCommentImage
import com.zallerix.haoke.home.fragment.model.ShopCommentImageModel
import com.zallerix.haoke.home.fragment.model.ShopModel
import com.zallerix.haoke.user.LoginActivity
import com.lzy.okgo.model.HttpParams
import com.previewlibrary.GPreviewBuilder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class ShopDetailsActivity : BaseActivity<ShopdetailsBinding>() {
    /**
     * Request code passed to requestPermissions when CALL_PHONE is asked for.
     */
    private val MY_PERMISSIONS_REQUEST_CALL_PHONE = 1
    /**
     * Stays 0 when the launching intent carries no "bundle" extra, and is then sent as the id of
     * every request.
     */
    var shop_id = 0
    /**
     * Null until a load returns an item_card object; then it holds that object's is_card flag.
     */
    var is_card: Boolean? = null
    var isZan = false
    var fragment: ShopOfferFragment? = null
    var service_tel: String? = null
    var card: JSONObject? = null
    var name: String? = null
    var is_favorite = false
    /**
     * cardid comes from the response's card object, mcardid from its item_card object; both stay 0
     * when the object is absent.
     */
    var cardid = 0
    var mcardid = 0
    var cardname = ""
    var longitude = 0.0 //经度
    var latitude = 0.0 //纬度
    var thumbnail = ""
    var order_id = 0
    /**
     * Image list for the full-screen preview: the shop thumbnail first, then the album images.
     */
    var thumbnails: ArrayList<ShopCommentImageModel> = ArrayList()

    override fun initview() {
        // The loading dialog shown here is dismissed only in getData's branch 0, after a non-empty
        // shop response.
        showDialog()
        EventBus.getDefault().register(this)
        window.setFormat(PixelFormat.TRANSLUCENT)
        title_right_image_view.setImageResource(R.mipmap.share) //修改对应的按钮样式
        val bundleExtra = intent.getBundleExtra("bundle")
        // Without the extra, shop_id keeps its default of 0.
        if (!CollectionUtils.isNullOrEmpty(bundleExtra)) {
            shop_id = bundleExtra.getInt("id")
        }
        binding.shopOffRv.layoutManager = LinearLayoutManager(this)
    }

    override fun initContentView(): Int = R.layout.shopdetails

    override fun initEvent() {
        binding.shopdetailsBuy.setOnClickListener {
            // Logged-in users go to the order screen with the card and order ids from the last
            // load; others are sent to login, and onActivityResult reloads the shop when they
            // return.
            if (!loginNeeded) {
                val bundle = Bundle()
                // is_card is still null before the shop has loaded: no card is offered then.
                bundle.putBoolean("is_card", is_card ?: false)
                bundle.putInt("card_id", cardid)
                bundle.putInt("mcard_id", mcardid)
                bundle.putInt("order_id", order_id)
                bundle.putInt("id", shop_id)
                bundle.putString("name", name)
                startKotlinActivity(ShopBuyOrdersActivity::class.java, bundle, true)
            } else {
                startKotlinActivity(LoginActivity::class.java, null, 99)
            }
        }
        //收藏
        binding.collection.setOnClickListener {
            // The label doubles as state: once getData sets it to "已收藏", this click does nothing,
            // so a shop cannot be favourited twice.
            if (binding.collectionName.text.toString() == "收藏") {
                if (!loginNeeded) {
                    val params = HttpParams()
                    params.put("id", shop_id)
                    // getData's branch 1 handles the reply by showing a toast and reloading.
                    OkGoUtlis.getInstance().getmData(this, 1, 1, ApiUrl.createFavorite, params, this)
                } else {
                    startKotlinActivity(LoginActivity::class.java, null, 99)
                }
            }
        }
        //跳转到导航页面
        binding.selectCity.setOnClickListener {
            val site = binding.shopdetailsSite.text.toString()
            val bundle = Bundle()
            bundle.putDouble("latitude", latitude) //纬度
            bundle.putDouble("longitude", longitude) //经度
            bundle.putString("path", thumbnail)
            bundle.putString("site", site)  //定点地址
            bundle.putString("name", name)
            startKotlinActivity(ShopNavigationActivity::class.java, bundle, true)
        }
        //拨打电话
        binding.shopdetailsPhone.setOnClickListener {
            // Dials only through the dialog; confirming it leads to onOk, which checks the phone
            // permission before calling.
            if (service_tel != null && service_tel!!.length != 0 && service_tel != "") {
                getmDialog("是否拨打" + service_tel + "此号码?", "取消", "确认", null)
            } else {
                showToast("当前商户暂无绑定手机号!!")
            }
        }
        binding.shopOfferSelect.setOnClickListener {
            // Each tab recolours its own label and underline and tells the fragment which section
            // to scroll to: offers 0, shop 1, comments 2.
            if (fragment == null) fragment = ShopOfferFragment.getInstance()
            binding.shopOfferName.setTextColor(resources.getColor(R.color.select_beijing))
            binding.shopCommentName.setTextColor(resources.getColor(R.color.home_titel))
            binding.shopShopName.setTextColor(resources.getColor(R.color.home_titel))
            binding.shopOfferView.setBackgroundColor(resources.getColor(R.color.select_beijing))
            binding.shopCommentView.setBackgroundColor(resources.getColor(R.color.white))
            binding.shopShopView.setBackgroundColor(resources.getColor(R.color.white))
            fragment!!.Scroll(0)
        }
        binding.shopCommentSelect.setOnClickListener {
            if (fragment == null) fragment = ShopOfferFragment.getInstance()
            binding.shopOfferName.setTextColor(resources.getColor(R.color.home_titel))
            binding.shopCommentName.setTextColor(resources.getColor(R.color.select_beijing))
            binding.shopShopName.setTextColor(resources.getColor(R.color.home_titel))
            binding.shopOfferView.setBackgroundColor(resources.getColor(R.color.white))
            binding.shopCommentView.setBackgroundColor(resources.getColor(R.color.select_beijing))
            binding.shopShopView.setBackgroundColor(resources.getColor(R.color.white))
            fragment!!.Scroll(2)
        }
        binding.shopShopSelect.setOnClickListener {
            if (fragment == null) fragment = ShopOfferFragment.getInstance()
            binding.shopOfferName.setTextColor(resources.getColor(R.color.home_titel))
            binding.shopCommentName.setTextColor(resources.getColor(R.color.home_titel))
            binding.shopShopName.setTextColor(resources.getColor(R.color.select_beijing))
            binding.shopOfferView.setBackgroundColor(resources.getColor(R.color.white))
            binding.shopCommentView.setBackgroundColor(resources.getColor(R.color.white))
            binding.shopShopView.setBackgroundColor(resources.getColor(R.color.select_beijing))
            fragment!!.Scroll(1)
        }
        binding.shopdetailsLogo.setOnClickListener {
            // Index 0 opens the preview on the shop thumbnail, which getData always puts first in
            // the list.
            if (thumbnails.size > 0) {
                GPreviewBuilder.from(this@ShopDetailsActivity)
                        .setData(thumbnails)
                        .setCurrentIndex(0)
                        .setSingleFling(true)
                        .setDrag(false)
                        .setType(GPreviewBuilder.IndicatorType.Dot)
                        .start()
            }
        }

        //点赞点击事件
        binding.selectZan.setOnClickListener(View.OnClickListener {
            // An already liked shop ignores further taps; isZan is refreshed from the server on
            // every load.
            if (isZan) {
                return@OnClickListener
            }
            val params = HttpParams()
            params.put("id", shop_id)
            // getData's branch 2 handles the reply, reloading so the liked icon comes from the
            // server state.
            OkGoUtlis.getInstance().getmData(this, 2, 1, ApiUrl.clickzan, params, this)
        })
    }

    override fun initLoad() {
        val params = HttpParams()
        params.put("id", shop_id)
        // Replies reach getData under id 0; the favourite, like, coupon-event and activity-result
        // paths all call this again to refresh the whole page.
        OkGoUtlis.getInstance().getmData(this, 0, 0, ApiUrl.mallgetMall, params, this)
    }

    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        when (id) {
            // Ids 0, 1 and 2 match the requests sent by initLoad, the favourite button and the
            // like button.
            0 -> if (!CollectionUtils.isNullOrEmpty(data)) {
                val json = JSONObject(GsonUtils.GsonString(data))
                name = json.optString("name")
                order_id = json.optInt("order_id")
                latitude = json.optDouble("latitude")
                longitude = json.optDouble("longitude")
                binding.shopdetailsName.text = name!!
                show_Hide_ModuleTitle(name!!)
                val category_name = json.optString("category_name")
                binding.shopdetailsClass.text = category_name
                // Unlike the opt calls around it, getInt throws JSONException when popularity is
                // missing or not a number.
                val popularity = json.getInt("popularity")
                is_favorite = json.optBoolean("is_favorite")
                // Favourited shops hide the collection icon and show "已收藏", which also disables
                // the collection click handler.
                if (is_favorite) {
                    binding.collectionView.visibility = View.GONE
                    binding.collectionName.text = "已收藏"
                } else {
                    binding.collectionView.visibility = View.VISIBLE
                    binding.collectionName.text = "收藏"
                }
                binding.popularity.text = popularity.toString() + ""
                val address = json.optString("address")
                binding.shopdetailsSite.text = address
                service_tel = json.optString("service_tel")
                val array = json.optJSONArray("album")
                thumbnail = json.optString("thumbnail")
                isZan = json.optBoolean("is_zan")
                // Only the selected icon is set here; nothing shown resets it to the unliked
                // image.
                if (isZan) { //点赞
                    binding.selectZan.setImageResource(R.mipmap.zan_selected)
                }
                ImageLoad.getInstance().loadUrlImage(thumbnail,binding.shopdetailsLogo)
                // The list is cleared only when the album has images. With album [a, b], the list
                // ends as [thumbnail, a, b].
                if (array.length() > 0) { //轮播图片
                    thumbnails.clear()
                    for (i in 0 until array.length()) {
                        val detailModel = ShopCommentImageModel(array.getString(i))
                        thumbnails.add(detailModel)
                    }
                }
                val detailModel = ShopCommentImageModel(thumbnail)
                thumbnails.add(0, detailModel)
                // A new fragment is built on every load and replaces the old one, so its arguments
                // always match the latest response.
                fragment = ShopOfferFragment.getInstance()
                val coupons = json.optJSONArray("coupon")
                val content = json.optString("content")
                val bundle = Bundle()
                card = json.optJSONObject("card")
                // card_id and introduction reach the fragment only when the response holds a card
                // object.
                if (card != null) {
                    cardid = card!!.optInt("id")
                    bundle.putInt("card_id", cardid)
                    cardname = card!!.optString("name")
                    bundle.putString("introduction", cardname)
                }
                val item_card = json.optJSONObject("item_card")
                // is_card and mcard_id reach the fragment only when the response holds an
                // item_card object; otherwise is_card keeps its last value.
                if (item_card != null) {
                    is_card = item_card.optBoolean("is_card")
                    bundle.putBoolean("is_card", is_card!!)
                    mcardid = item_card.optInt("card_id")
                    bundle.putInt("mcard_id", mcardid)
                }
                // The coupon array is passed to the fragment as its JSON text.
                bundle.putString("coupon", coupons.toString())
                bundle.putString("content", content)
                bundle.putInt("id", shop_id)
                fragment!!.arguments = bundle
                supportFragmentManager.beginTransaction().replace(R.id.shopdetails_frame, fragment).commit()
                dismissDialog()
            }
            1 -> {
                showToast("收藏成功")
                // Reloading sets the label to "已收藏", so the button no longer sends requests.
                initLoad()
            }
            2 -> {
                initLoad()
            }
        }
    }

    //点击后的数据回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(refresh: String) {
        // Only strings shorter than 10 characters are handled. "领取成功" reloads the page, "支付宝" and
        // "微信" are ignored, and any other short string, including "优惠卷领取成功", is shown as a toast.
        if (refresh.length < 10) {
            if (refresh == "领取成功") {
                initLoad()
            } else if (refresh == "优惠卷领取成功") {
                showToast(refresh)
            } else if (refresh != "支付宝" && refresh != "微信") {
                showToast(refresh)
            }
        }
    }

    //图片点击放大
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMessageImage(model: ShopCommentImage) {
        // POSTING runs this on the poster's thread. model.index must be non-null, or the !!
        // throws.
        GPreviewBuilder.from(this)
                .setData(model.image)
                .setCurrentIndex(model.index!!)
                .setSingleFling(true)
                .setDrag(false)
                .setType(GPreviewBuilder.IndicatorType.Dot)
                .start()
    }

    //接收商品view的距离
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveShopModel(top: ShopModel) {
        // Scrolls the page to the vertical offset reported by the posted ShopModel.
        scrollTo(top.top)
    }

    private fun scrollTo(top: Int) {
        // Queues the scroll as a later message on the activity's handler instead of scrolling in
        // the event callback.
        handler.post { scrollToPosition(0, top) }
    }

    private fun scrollToPosition(toX: Int, toY: Int) {
        // scrollX and scrollY are animated together over 500 ms; callers pass 0 for X, so the page
        // also snaps back horizontally.
        val scroll_x = ObjectAnimator.ofInt(binding.myMainScrollView, "scrollX", toX) // X: x,Y: y
        val scroll_Y = ObjectAnimator.ofInt(binding.myMainScrollView, "scrollY", toY)
        val animatorSet = AnimatorSet()
        animatorSet.duration = 500
        animatorSet.playTogether(scroll_x, scroll_Y)
        // The listener has no effect; every callback is empty.
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator?) {

            }

            override fun onAnimationEnd(animator: Animator?) {

            }

            override fun onAnimationCancel(animator: Animator?) {

            }

            override fun onAnimationRepeat(animator: Animator?) {

            }
        })
        animatorSet.start()
    }

    @SuppressLint("HandlerLeak")
    var handler: Handler = object : Handler() {

    }

    override fun <T> onOk(ok: String, data: T) {
        super.onOk(ok, data)
        // Dials only if CALL_PHONE is already granted. If Android advises showing a rationale, the
        // user is sent to this app's settings page; otherwise the system permission prompt is
        // shown with request code 1.
        if (ContextCompat.checkSelfPermission(this@ShopDetailsActivity,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) { //这边绑定的是全局变量的电话
            if (ActivityCompat.shouldShowRequestPermissionRationale(this@ShopDetailsActivity, Manifest.permission.CALL_PHONE)) {
                showToast("请在应用中开启电话权限")
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                startActivity(intent)
            } else {
                ActivityCompat.requestPermissions(this@ShopDetailsActivity,
                        arrayOf(Manifest.permission.CALL_PHONE),
                        MY_PERMISSIONS_REQUEST_CALL_PHONE)
            }
        } else {
            // service_tel is non-null here only if the shop has loaded; the phone click handler
            // opens the dialog only for a non-empty number.
            CallPhone(service_tel!!)
        }
    }

    //拨打电话
    fun CallPhone(number: String) {
        if (TextUtils.isEmpty(number)) {
            showToast("号码不能为空！")
        } else {
            val intent = Intent()
            // ACTION_CALL starts the call without a dialer confirmation and needs the CALL_PHONE
            // permission checked in onOk.
            intent.action = Intent.ACTION_CALL
            intent.data = Uri.parse("tel:$number")
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initview, so this destroyed activity receives no more
        // events.
        EventBus.getDefault().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //做刷新页面操作
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads after any started activity returns, whatever the request or result code, so
        // login, purchases and navigation all refresh the page.
        initLoad()
    }
}
