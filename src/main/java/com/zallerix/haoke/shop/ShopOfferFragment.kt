/*
 * Shows one shop's offer tab: coupons and a membership-card entry built from fragment arguments,
 * an HTML introduction rendered in a web view, and the first page of customer comments fetched
 * from the network. initview reads the arguments and fills the coupon list and card button, then
 * initLoad requests comments. OnSuccessData tells replies apart by request id: 1 is a coupon claim
 * and 2 is a comment page. The two adapters are attached through setCouponModel and
 * setCommentModel, and image taps and scroll offsets go out over EventBus to other subscribers.
 * Lifecycle callbacks are passed on to the web view.
 */
package com.zallerix.haoke.shop

import android.annotation.SuppressLint
import android.graphics.PixelFormat
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.zallerix.base.network.Interface.GetDataInteface
import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseFragment
import com.zallerix.base.utils.ActivityEffectUtil
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.ConvertUtils
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.utils.ImageLoad
import com.zallerix.base.view.CustomButton
import com.zallerix.base.view.MyDividerItemDecoration
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.ShopOfferBinding
import com.zallerix.haoke.home.fragment.model.CouponModel
import com.zallerix.haoke.home.fragment.model.ShopCommentImage
import com.zallerix.haoke.home.fragment.model.ShopCommentImageModel
import com.zallerix.haoke.home.fragment.model.ShopCommentModel
import com.zallerix.haoke.home.fragment.model.ShopModel
import com.zallerix.haoke.user.LoginActivity
import com.zallerix.haoke.view.MultiView
import com.zallerix.haoke.view.SelectDataInterface
import com.zallerix.haoke.wo.member.WoMemberActivity
import com.zallerix.haoke.wo.offer.OfferCouponActiviy
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.tencent.smtt.sdk.WebChromeClient

import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import org.jsoup.Jsoup

import xyz.zpayh.adapter.BaseAdapter
import xyz.zpayh.adapter.BaseViewHolder

class ShopOfferFragment : BaseFragment<ShopOfferBinding>(), GetDataInteface {
    var content: String? = null
    var coupon: JSONArray? = null
    var introduction: String? = null
    /**
     * Shop id from the "id" argument; it is sent with the comment request and passed to every
     * screen this fragment opens.
     */
    var shop_id = 0
    /**
     * Read with Bundle.getInt, so a missing key gives 0, and 0 hides the card section in initview.
     */
    var card_id:Int?=0
    var mcard_id:Int?=0
    var images:ArrayList<ShopCommentImageModel>?=null
    /**
     * Comment page number sent by initLoad; nothing in this class changes it, so the first page is
     * always requested.
     */
    var page=1
    /**
     * Comment totals from the last comment reply, passed on to ShopCommentActivity.
     */
    var count_all=1
    var count_pic=1
    /**
     * Left empty; network results arrive through OnSuccessData and OnErrorData instead.
     */
    override protected fun <T> getData(did: Int, data: T) {}

    public override fun initContentView(): Int {
        return R.layout.shop_offer
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initview() {
        val bundle = arguments
        binding.couponRv.layoutManager = LinearLayoutManager(activity)
        binding.commentRv.layoutManager = LinearLayoutManager(activity)
        val decoration = MyDividerItemDecoration(activity, 2, 1, resources.getColor(R.color.bg_Gray_light))
        binding.commentRv.addItemDecoration(decoration)
        // content must be read before setOfferData runs, because every coupon copies it with !!.
        content= bundle?.getString("content")
        card_id=bundle?.getInt("card_id")
        mcard_id=bundle?.getInt("mcard_id")
        // The !! makes initview throw when the fragment has no arguments, as with the bare
        // instance from getInstance.
        shop_id=bundle!!.getInt("id")
        val arr=bundle.getString("coupon")
        // JSONArray throws JSONException if the "coupon" string is missing or is not a JSON array.
        coupon=JSONArray(arr)
        setOfferData(coupon!!)
        introduction= bundle.getString("introduction")
        // The label set here decides later where the selectOffer click goes, since initEvent
        // compares the label text.
        if (!bundle.getBoolean("is_card")){
            binding.shopOfferClaim.text="点击领取"
        }else{
            shopOfferClaim()
        }
        if (card_id==0){
            binding.shopOffer.visibility=View.GONE
        }else{
            binding.shopOffer.visibility=View.VISIBLE
        }
        if (introduction != null) {
            binding.card.text=introduction
        }
        if (content != null) {
            defineImageWidth(content!!)
        }
    }

    /**
     * Builds one CouponModel per coupon object and shows at most two of them. For example, five
     * coupons show only indices 0 and 1, and an empty array shows the no-offer view instead of the
     * list.
     */
    fun setOfferData(mdata: JSONArray){
        if (mdata.length() > 0) {
            val couponModels=ArrayList<CouponModel>()
            for (i in 0 until mdata.length()) {
                val couponModel = CouponModel()
                val obj = mdata.optJSONObject(i)
                couponModel.id = obj.optInt("id")
                couponModel.money = obj.optDouble("money")
                val arr = obj.optJSONArray("un_mall_id")
                val arrays = ArrayList<String>()
                // Collects the "name" of each "un_mall_id" entry; the adapter shows one name, or a
                // generic label when there are several.
                for (i in 0 until arr.length()) {
                    val obj = arr.optJSONObject(i)
                    arrays.add(obj.optString("name"))
                }
                couponModel.names = arrays
                couponModel.content = content!!
                val end_time = obj.optString("end_time")
                couponModel.is_claim = obj.optBoolean("is_claim")
                couponModel.end_time = end_time
                couponModels.add(couponModel)
            }
            binding.couponTotal.text = "查看全部优惠卷"
            // Keeps only the first two coupons; the full list is opened from couponTotal.
            if (couponModels.size > 2) {
                val ym = ArrayList<CouponModel>()
                for (i in 0..1) {
                    ym.add(couponModels[i])
                }
                setCouponModel(ym)
            } else {
                setCouponModel(couponModels)
            }
            binding.shopNooffer.visibility = View.GONE
            binding.couponLiner.visibility = View.VISIBLE
        } else {
            binding.couponLiner.visibility = View.GONE
            binding.shopNooffer.visibility = View.VISIBLE
        }
    }
    /**
     * Binds one coupon row: the price from money.toString(), so 5.0 shows as "5.0", plus the scope
     * label, the expiry date and a claim button.
     */
    var OfferAdapter: BaseAdapter<CouponModel> = object : BaseAdapter<CouponModel>() {

        public override fun getLayoutRes(i: Int): Int {
            return R.layout.shop_offer_list_item
        }

        public override fun bind(baseViewHolder: BaseViewHolder?, i: Int) {}
        public override fun convert(holder: BaseViewHolder?, data: CouponModel?, position: Int) {
            holder!!.setText(R.id.coupon_price, data!!.money.toString())
            val name = holder.findText(R.id.coupon_content)
            // With an empty names list neither branch runs, so the text already in the view stays.
            if (data.names!!.size == 1) name.text = data.names!![0]
            if (data.names!!.size > 1) name.text = "无限制"
            holder.setText(R.id.coupon_time, "有效期至: " + data.end_time)
            val btn = holder.find<CustomButton>(R.id.receive)
            // A coupon whose is_claim is false gets the disabled claimed label; otherwise the
            // button is offered for claiming.
            if (!data.is_claim) {
                btn.text = "已领取"
                btn.isEnabled = false
            } else {
                btn.text = "领取"
            }
            // A click acts only while the button shows the claim label. Logged-in users see the
            // button flip to claimed at once, before the request is sent with id 1; success then
            // shows a toast in OnSuccessData. Others are sent to login with request code 99.
            btn.setOnClickListener {
                if (btn.text == "领取") {
                    if (!loginNeeded) {
                        btn.text = "已领取"
                        btn.isEnabled = false
                        val params = HttpParams()
                        params.put("id", data.id)
                        OkGoUtlis.getInstance().getmData(this@ShopOfferFragment, 1, 1, ApiUrl.getCouponclaim(), params, activity)
                    } else {
                        startKotlinActivity(LoginActivity::class.java,null,99)
                    }
                }
            }
        }
    }
    /**
     * Binds one comment row: name, time, text, a round avatar and an image grid that is hidden
     * when album is empty.
     */
    var ShopCommentAdapter:BaseAdapter<ShopCommentModel> = object : BaseAdapter<ShopCommentModel>() {
        public override fun getLayoutRes(i: Int): Int {
            return R.layout.shop_comment_item
        }
        public override fun bind(baseViewHolder: BaseViewHolder?, i: Int) {}
        @RequiresApi(21)
        public override fun convert(holder: BaseViewHolder?, data: ShopCommentModel?, position: Int) {
            holder!!.setText(R.id.comment_name,data!!.nickname)
            holder.setText(R.id.comment_time,data.create_time)
            holder.setText(R.id.comment_content,data.content)
            val img = holder.findImage(R.id.comment_logo)
            ImageLoad.getInstance().loadCircleImage(data.avatar!!, img)
            val multiView = holder.find<MultiView>(R.id.multi_view)
            if (!data.album!!.isEmpty()){
                multiView.visibility=View.VISIBLE
                multiView.setImages(data.album!!)
                multiView.setSelectDataLnter(object : SelectDataInterface {
                    // On a tap, wraps every album URL of this comment in a ShopCommentImageModel
                    // and posts the list with the tapped index, for a viewer listening on
                    // EventBus. The images field is replaced on each tap.
                    override fun getData(index: Int) {
                        images= ArrayList<ShopCommentImageModel>()
                        for (i in 0 until data.album!!.size){
                            val obj= data.album!![i]
                            val model=ShopCommentImageModel(obj)
                            images!!.add(model)
                        }
                        val obj=ShopCommentImage()
                        obj.image=images!!
                        obj.index=index
                        EventBus.getDefault().post(obj)
                    }
                })
            }else{
                multiView.visibility=View.GONE
            }
        }
    }
    /**
     * Swaps in the new list and attaches the adapter again, so each call shows only this list.
     */
    fun setCommentModel(list:ArrayList<ShopCommentModel>){
        ShopCommentAdapter.setData(list)
        binding.commentRv.adapter=ShopCommentAdapter
    }

    override fun initEvent() {
        // Logged-in users with the claim label go to the card protocol screen for this shop. With
        // any other label they go to the member screen with mcard_id, which throws if mcard_id is
        // null. Users who are not logged in go to login from below.
        binding.selectOffer.setOnClickListener({
            val  claimLabel=binding.shopOfferClaim.text.toString()
            if (!loginNeeded) {
                if (claimLabel == "点击领取") {
                    val bundle = Bundle()
                    bundle.putInt("shop_id", shop_id)
                    startKotlinActivity(ShopCardProtocolActivity::class.java,bundle,99)
                    ActivityEffectUtil.setActivityEffect(activity!!, 2)
                } else {
                    val bundle = Bundle()
                    bundle.putInt("id", mcard_id!!)
                    bundle.putInt("mall_id", shop_id)
                    startKotlinActivity(WoMemberActivity::class.java, bundle,99)
                }
            } else {
                startKotlinActivityFromBelow(LoginActivity::class.java,null,99)
            }
        })
        binding.couponTotal.setOnClickListener {
            startKotlinActivity(OfferCouponActiviy::class.java)
        }
        binding.commentTatol.setOnClickListener {
            // Does nothing while the label still shows the no-comments text set in OnSuccessData.
            if (binding.commentTatol.text.toString()!="暂无评论"){
                val bundle = Bundle()
                bundle.putInt("count_all",count_all)
                bundle.putInt("count_pic",count_pic)
                bundle.putInt("shop_id",shop_id)
                startKotlinActivity(ShopCommentActivity::class.java,bundle,true)
            }
        }
        // Opens the full coupon list for this shop with "isshow" set.
        binding.couponTotal.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("shop_id", shop_id)
            bundle.putBoolean("isshow", true)
            startKotlinActivity(OfferCouponActiviy::class.java, bundle,true)
        }
    }
    fun setCouponModel(couponModelList: ArrayList<CouponModel>) {
        OfferAdapter.setData(couponModelList)
        binding.couponRv.adapter=OfferAdapter
    }
    fun shopOfferClaim() {
        binding.shopOfferClaim.text = "查看详情"
    }
    /**
     * Posts a scroll target for a listener. Type 0 gives 0, type 1 gives commentView.top - 10 and
     * any other type gives shopView.top - 10. For example, a commentView top of 800 yields 790.
     */
    fun Scroll(type: Int) {
        val obj=ShopModel()
        obj.top=if (type == 0) 0 else if (type == 1) binding.commentView.top - 10 else binding.shopView.top - 10
        EventBus.getDefault().post(obj)
    }

    /**
     * Requests one comment page of 10 with request id 2 and shop_id, which must already be set by
     * initview.
     */
    override fun initLoad() {
        val params= HttpParams()
        params.put("page",page)
        params.put("size",10)
        params.put("id",shop_id)
        OkGoUtlis.getInstance().getmData(this,2,0,ApiUrl.getCommentpageList(), params,activity)
    }


    @SuppressLint("SetTextI18n")
    override fun <T : Any?> OnSuccessData(did: Int, data: T) {
        super.OnSuccessData(did, data)
        when(did){
            1->showToast("优惠卷领取成功")
            2->{
                if (!CollectionUtils.isNullOrEmpty(data)){
                    // The reply is serialized back to a JSON string with Gson so that org.json can
                    // read the fields.
                    val obj=JSONObject(GsonUtils.GsonString(data!!))
                    count_all=obj.optInt("count_all")
                    count_pic=obj.optInt("count_pic")
                    val arr=obj.optJSONArray("data")
                    val shopComment=ArrayList<ShopCommentModel>()
                    if (arr!!.length()>0){
                        for (i in 0 until arr.length()){
                            var item=arr.optJSONObject(i)

                            val model=ShopCommentModel()
                            // Unlike the optString calls below, getString throws JSONException
                            // when nickname or avatar is missing.
                            val user=item.optJSONObject("user")!!
                            model.nickname=user.getString("nickname")
                            model.avatar=user.getString("avatar")
                            model.create_time=item.optString("create_time")
                            model.content=item.optString("content")
                            //设置图片列表
                            var img=item.optJSONArray("album")
                            var album= ArrayList<String>()
                            for (j in 0 until img.length()){
                                album.add(img.getString(j))
                            }
                            model.album=album
                            shopComment.add(model)
                        }
                        binding.commentTatol.text="查看全部评论"
                        binding.commentTatol.text="查看全部("+count_all+")评论"
                        binding.commentTatolView.visibility=View.VISIBLE
                        // Shows at most ten comments; for example, 12 entries show indices 0 to 9.
                        if (shopComment.size > 10) {
                            val ym = ArrayList<ShopCommentModel>()
                            for (i in 0..9) {
                                ym.add(shopComment[i])
                            }
                            setCommentModel(ym)
                        } else {
                            setCommentModel(shopComment)
                        }
                    }else{
                        // The label set here is the one the commentTatol click checks in order to
                        // stay inactive.
                        binding.commentTatolView.visibility=View.GONE
                        binding.commentTatol.text="暂无评论"
                    }

                }
            }
        }
    }
    /**
     * Every failed request gets the same error toast, code 98, whatever its request id.
     */
    override fun <T> OnErrorData(did: Int, data: Response<T>) {
        super.OnErrorData(did, data)
        ShowErrorToast(98, data)
    }


    @SuppressLint("CheckResult")
    private fun defineImageWidth(url_image:String) {
        val doc = Jsoup.parse(url_image)
        val content = doc.toString()
        val data = getHtmlData(content)
        binding.content.loadDataWithBaseURL(null, data, "text/html", "utf-8", null)
        activity!!.window.setFormat(PixelFormat.TRANSLUCENT)
        binding.content.view.overScrollMode = View.OVER_SCROLL_ALWAYS
        binding.content.setWebChromeClient(WebChromeClient())
    }
    /**
     * Wraps the body in a head that fits content to the device width and scales images and iframes
     * down to it. The video height is three quarters of the screen width converted to dp, using
     * integer division. For example, 1080 px gives 1080 / 4 * 3 = 810 px before px2dip.
     */
    fun getHtmlData(bodyHTML: String): String {
        val head = ("<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "
                + "<style type=\"text/css\"> body { line-height:150%} </style> \n"
                + "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "<style>iframe {display: block;max-width:100% ;height:auto;\n       margin-top:10px; margin-bottom:10px;}</style>" +
                "<style>video {display: block;max-width:100% ;height:+" + ConvertUtils.px2dip(ConvertUtils.getWidth(activity) / 4 * 3) + ";\n        padding:0px; }</style>" +
                "<style type=\"text/css\"> \n" +
                "</style> \n" +
                "</head>")
        return "<html>" + head + "<body><title>返回</title>" + bodyHTML + "</body></html>"
    }


    /**
     * Timers are resumed before the view, the reverse of the order used in onPause.
     */
    override fun onResume() {
        super.onResume()
        binding.content.resumeTimers()
        binding.content.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.content.onPause()
        binding.content.pauseTimers()
    }

    /**
     * Releases the web view with the fragment; binding.content is not used after this point.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.content.destroy()
    }

    companion object {
        /**
         * Returns a fragment without arguments; initview needs arguments to be set before it runs.
         */
        fun getInstance(): ShopOfferFragment {
            return ShopOfferFragment()
        }
    }
}
