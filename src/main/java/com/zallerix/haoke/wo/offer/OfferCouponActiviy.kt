/*
 * Shows a paged list of coupons that the user can filter by category and claim, limited to one
 * shop when a shop_id comes in the launch bundle. Three request ids share the single getData
 * callback: 1 loads categories from initview, 0 loads a coupon page from initLoad, and 2 claims a
 * coupon from a row's button. A category pick, pull-to-refresh and a successful claim each clear
 * list and set page to 1 before calling initLoad, while load-more only increments page, so list
 * grows page by page and the whole list is handed to couponAdapter.
 */
package com.zallerix.haoke.wo.offer

import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.zallerix.base.dialog.OfferDialog
import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.ConvertUtils
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.utils.ImageLoad
import com.zallerix.base.utils.KLog
import com.zallerix.base.view.CustomImageView
import com.zallerix.base.view.CustomTextView
import com.zallerix.haoke.FlowLayout
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.OffercouponBinding
import com.zallerix.haoke.home.fragment.model.CouponModel
import com.zallerix.haoke.home.fragment.model.HomeClassModel
import com.zallerix.haoke.user.LoginActivity
import com.lzy.okgo.model.HttpParams
import org.json.JSONArray
import org.json.JSONObject
import xyz.zpayh.adapter.BaseAdapter
import xyz.zpayh.adapter.BaseViewHolder

class OfferCouponActiviy : BaseActivity<OffercouponBinding>() {

    /**
     * Created together with mPopupWindow on the first click of the category button and reused
     * after that, so its tags are those in homeClassModel at that first click.
     */
    var flowLayout: FlowLayout? = null
    var mPopupWindow: PopupWindow? = null
    lateinit var homeClassModel: ArrayList<HomeClassModel>//分类
    /**
     * Read from the launch bundle; when true the category button is hidden, so type can't change
     * from 0 on this screen.
     */
    var isshow = false
    /**
     * Stays 0 when not passed; initLoad sends it as the id parameter only when it is greater than
     * 0.
     */
    var shop_id = 0
    /**
     * Category id sent as type with every page request; it starts at 0, the id of the entry that
     * getData puts at the front of the category list.
     */
    var type = 0
    /**
     * Page number starting at 1; load-more increments it and every reset sets it back to 1.
     */
    var page = 1
    /**
     * Holds every coupon loaded since the last reset, across all pages; couponAdapter is always
     * given this whole list.
     */
    var list = ArrayList<CouponModel>()
    /**
     * True when the current click opens the popup, false when it closes it.
     */
    var isPopup: Boolean = false
    /**
     * Created once in initview and reused for every multi-shop dialog; only its title changes per
     * click.
     */
    var offerBuilder: OfferDialog.Builder? = null
    var offerDialog: OfferDialog? = null

    override fun initContentView(): Int {
        return R.layout.offercoupon
    }


    override fun initview() {
        offerBuilder = OfferDialog.Builder(this)
        homeClassModel = ArrayList()
        show_Hide_ModuleTitle("领劵中心")
        val extras = intent.extras
        if (extras != null) {
            // The values sit in a nested bundle under the key bundle; a launch without extras
            // keeps isshow false and shop_id 0.
            val bundle = extras.getBundle("bundle")
            isshow = bundle.getBoolean("isshow", false)
            shop_id = bundle.getInt("shop_id")
            if (isshow) {
                binding.offerCouponAll.visibility = View.GONE
            }
        }

        binding.offerRv.layoutManager = LinearLayoutManager(this)
        // Request id 1 fetches the categories; getData branch 1 turns the response into
        // homeClassModel.
        OkGoUtlis.getInstance().getmData(this, 1, 0, ApiUrl.categoryAll, null, this)
        // getData dismisses this dialog after handling any response, whichever request id it
        // carries.
        showDialog()
    }

    override fun initEvent() {

        binding.offerCouponAll.setOnClickListener {
            // The popup and its tag layout are built only once, on the first click.
            if (mPopupWindow == null) {
                //创建 mPopupWindow
                val view = LayoutInflater.from(this).inflate(R.layout.offer_coupon_pop_item, null)
                flowLayout = view.findViewById(R.id.flow_layout)
                flowLayout!!.addTags(this, homeClassModel)
                // Preselects the first tag, which after a non-empty category response is the id 0
                // entry that matches the initial type.
                flowLayout!!.onSeletorIndex(0)
                flowLayout!!.setRadio(true)
                flowLayout!!.setTagOnClickListener(object : FlowLayout.TagOnClickListener {
                    override fun tagOnClickListener(position: Int, name: String?, id: String?, isMore: Boolean) {
                        binding.offerCouponImage.setImageResource(R.mipmap.down)
                        mPopupWindow!!.dismiss()
                        binding.show.visibility = View.GONE
                        // The tag id arrives as a string and is parsed to an integer; a new type
                        // restarts paging from page 1 with an empty list.
                        type = id!!.toInt()
                        binding.offerCouponName.text = name
                        list.clear()
                        binding.pull.setNoMoreData(false)
                        page = 1
                        initLoad()
                    }
                })
                mPopupWindow = PopupWindow(view, ConvertUtils.getWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT, true)
            }
            // Toggles the popup: if it was showing, this click closes it and resets the arrow;
            // otherwise it opens below the button.
            isPopup = !mPopupWindow!!.isShowing
            if (!isPopup) {
                binding.offerCouponImage.setImageResource(R.mipmap.down)
                mPopupWindow!!.dismiss()
                binding.show.visibility = View.GONE
            } else {
                mPopupWindow!!.isTouchable = true
                mPopupWindow!!.isOutsideTouchable = false
                mPopupWindow!!.isFocusable = false
                mPopupWindow!!.setBackgroundDrawable(BitmapDrawable())
                mPopupWindow!!.showAsDropDown(binding.offerCouponAll)
                binding.offerCouponImage.setImageResource(R.mipmap.up)
                // The show overlay becomes visible while the popup is open and serves as the tap
                // area that closes it.
                binding.show.visibility = View.VISIBLE
            }
        }

        // Does what the closing branch of the category button does, so the arrow and overlay stay
        // in step with the popup.
        binding.show.setOnClickListener {
            if (mPopupWindow!!.isShowing) {
                mPopupWindow!!.dismiss()
            }
            binding.show.visibility = View.GONE
            binding.offerCouponImage.setImageResource(R.mipmap.down)
        }
        // The refresh animation ends at once, and the reloaded page 1 arrives later through
        // getData.
        binding.pull.setOnRefreshListener { refreshLayout ->
            refreshLayout.finishRefresh(100, true)//传入false表示刷新失败
            refreshLayout.setNoMoreData(false)
            list.clear()
            page = 1
            initLoad()
        }
        // Asks for the next page; getData appends its rows to list.
        binding.pull.setOnLoadMoreListener { refreshLayout ->
            refreshLayout.finishLoadMore()
            page += 1
            initLoad()
        }
    }

    override fun initLoad() {

        // Example: shop_id 0, page 3 and type 5 send page=3, size=20 and type=5, with no id
        // parameter.
        val param = HttpParams()
        if (shop_id > 0)
            param.put("id", shop_id)
        param.put("page", page)
        param.put("size", 20)
        param.put("type", type)
        // Request id 0; getData branch 0 parses the reply.
        OkGoUtlis.getInstance().getmData(this, 0, 0, ApiUrl.couponpagelist, param, this)

    }

    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        when (id) {
            // A null or empty reply leaves list and the views as they are; only the loading dialog
            // is dismissed.
            0 -> if (!CollectionUtils.isNullOrEmpty(data)) {
                val reply = JSONObject(GsonUtils.GsonString(data))
                val array = reply.optJSONArray("data")
                // A non-empty page is appended to list, so page 2 adds up to 20 rows after the
                // rows of page 1.
                if (array.length() > 0) {
                    for (i in 0 until array.length()) {
                        val model = CouponModel()
                        val json = array.optJSONObject(i)
                        model.id = json.optInt("id")
                        model.mall_id = json.optInt("mall_id")
                        model.money = json.optDouble("money")
                        val name = json.optString("name")
                        model.is_claim = json.optBoolean("is_claim")
                        val thumbnail = json.optString("thumbnail")
                        model.mall_thumbnail = thumbnail
                        // The shop names come from the name field of each object in un_mall_id;
                        // the row picks its label by how many there are.
                        val names = json.optJSONArray("un_mall_id")
                        val nList = ArrayList<String>()
                        for (j in 0 until names.length()) {
                            val shop = names.optJSONObject(j)
                            nList.add(shop.optString("name"))
                        }
                        model.names = nList
                        model.end_time = json.optString("end_time")
                        val number = json.optInt("number")
                        val receive_number = json.optInt("receive_number")
                        // A coupon counts as sold out when every issued one has been taken: number
                        // 50 with receive_number 50 gives surplus_status false, and 49 gives true.
                        if (receive_number == number) {
                            model.surplus_status = false
                        } else {
                            model.surplus_status = true
                        }
                        model.name = name
                        list.add(model)
                    }
                    couponAdapter.setData(list)
                    binding.offerRv.visibility = View.VISIBLE
                    binding.offerEmptyItem!!.offferEmptyItemView.visibility = View.GONE
                    // attached on the first page only, so a later page keeps the scroll position
                    if (page == 1) binding.offerRv.adapter = couponAdapter
                } else {
                    // An empty page 1 means this filter has no coupons, so old rows are dropped;
                    // an empty later page keeps what was loaded, e.g. an empty page 2 after 20
                    // rows leaves those 20 rows showing.
                    if (page == 1) {
                        list.clear()
                    }
                    if (list.size > 0) {
                        binding.offerRv.visibility = View.VISIBLE
                        binding.offerEmptyItem!!.offferEmptyItemView.visibility = View.GONE
                        couponAdapter.setData(list)
                    } else {
                        binding.offerRv.visibility = View.GONE
                        binding.offerEmptyItem!!.offferEmptyItemView.visibility = View.VISIBLE
                    }
                    // Any empty page stops load-more until a reset calls setNoMoreData(false)
                    // again.
                    binding.pull.finishLoadMoreWithNoMoreData()
                }
            }
            // The category reply is a bare JSON array, and it replaces homeClassModel completely.
            1 -> if (!CollectionUtils.isNullOrEmpty(data)) {
                val categories = JSONArray(GsonUtils.GsonString(data))
                homeClassModel.clear()

                if (categories.length() > 0) {
                    for (i in 0 until categories.length()) {
                        val json = categories.optJSONObject(i)
                        val id = json.optInt("id")

                        val name = json.optString("name")

                        val model = HomeClassModel()
                        model.id = id
                        model.name = name
                        homeClassModel.add(model)
                    }
                    // The id 0 entry is put at the front only when the server sent categories, so
                    // it is the first tag and matches type 0.
                    val model = HomeClassModel()
                    model.id = 0
                    model.name = "全部"
                    homeClassModel.add(0, model)
                }
            }
            // Claim succeeded: the list is reloaded from page 1 so rows show the claim state the
            // server now returns.
            2 -> {
                showToast("认领成功")
                list.clear()
                binding.pull.setNoMoreData(false)
                page = 1
                initLoad()
            }
        }
        dismissDialog()
    }

    /**
     * Binds each CouponModel to a list row: price, name, validity, claim state, which shops it
     * applies to, and a sold-out overlay.
     */
    var couponAdapter: BaseAdapter<CouponModel> =
        object : BaseAdapter<CouponModel>() {
            override fun bind(holder: BaseViewHolder?, layoutRes: Int) {

            }

            override fun getLayoutRes(viewType: Int): Int {
                return R.layout.offercoupon_list_item
            }

            override fun convert(holder: BaseViewHolder, data: CouponModel, index: Int) {

                val image: ImageView = holder.findImage(R.id.nearby_logo)
                ImageLoad.instance.loadUrlImage(data.mall_thumbnail!!, image)
                holder.setText(R.id.nearby_price, data.money.toString())
                holder.setText(R.id.nearby_name, data.name)

                val receive: TextView = holder.findText(R.id.claim_receive)

                val nearby = holder.find(R.id.nearby_receive) as CustomTextView
                // A claimed coupon shows nearby_receive and hides claim_receive; an unclaimed one
                // shows the reverse.
                if (data.is_claim) {
                    receive.visibility = View.GONE
                    nearby.visibility = View.VISIBLE
                } else {
                    receive.visibility = View.VISIBLE
                    nearby.visibility = View.GONE
                }
                val popularity = holder.find(R.id.nearby_popularity) as CustomTextView
                val multiShopIcon = holder.find(R.id.nearby_popularity_view) as CustomImageView
                KLog.v(data.names!!.size)
                // The label depends on the shop count: one shows that shop's name, more than one
                // shows the multi-shop label with its icon, and none shows the platform-wide
                // label.
                if (data.names!!.size == 1) {
                    popularity.text = data.names!![0]
                    popularity.setTextColor(resources.getColor(R.color.sdarkgray))
                    multiShopIcon.visibility = View.GONE
                }
                if (data.names!!.size > 1) {
                    popularity.setTextColor(resources.getColor(R.color.select_beijing))
                    popularity.text = "适用于多商铺"
                    multiShopIcon.visibility = View.VISIBLE
                }
                if (data.names!!.size == 0) {
                    popularity.text = "适用于全平台"
                    popularity.setTextColor(resources.getColor(R.color.sdarkgray))
                    multiShopIcon.visibility = View.GONE
                }
                //适用于多商铺
                popularity.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Only the multi-shop label opens the dialog; rows for a single shop or
                        // the whole platform ignore the click.
                        if (popularity.text.toString() == "适用于多商铺") {
                            var text = ""
                            // Joins the names with a comma and a space and no trailing separator:
                            // A, B and C give "A, B, C".
                            for (i in 0 until data.names!!.size) {
                                if (data.names!!.size == 1 || i == data.names!!.size - 1)
                                    text += data.names!![i]
                                else
                                    text += data.names!![i] + ", "
                            }
                            synchronized(OfferDialog::class.java) {
                                offerBuilder!!.setTitle(text)
                            }
                            // Each click creates a new dialog from the shared builder with the
                            // joined names as its title and shows it.
                            offerDialog = offerBuilder!!.create()
                            if (offerDialog!!.isShowing)
                                offerDialog!!.dismiss()
                            offerDialog!!.show()
                        }
                    }
                })

                holder.setText(R.id.nearby_time, "有效期至: " + data.end_time)

                // a recycled row drops the sold-out overlay of the coupon it showed before
                val frameLayout = holder.find(R.id.offer_coupon_item) as FrameLayout
                frameLayout.findViewWithTag<View>("已抢完")?.let { frameLayout.removeView(it) }
                // Sold-out rows get a tagged strip laid over the row, which the tag lookup above
                // removes again when the row is reused.
                if (!data.surplus_status) {
                    val look = LinearLayout(this@OfferCouponActiviy)
                    val lookParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        ConvertUtils.dip2px(this@OfferCouponActiviy, 120f)
                    )
                    look.layoutParams = lookParams
                    look.tag = "已抢完"

                    val view = RelativeLayout(this@OfferCouponActiviy)
                    // The middle part is the screen width minus 30 dp wide and 120 dp tall, the
                    // same height as the outer strip; the left and right images sit on either side
                    // of it.
                    val relative = RelativeLayout.LayoutParams(
                        ConvertUtils.getWidth(this@OfferCouponActiviy) - ConvertUtils.dip2px(this@OfferCouponActiviy, 30f),
                        ConvertUtils.dip2px(this@OfferCouponActiviy, 120f)
                    )
                    view.layoutParams = relative

                    val soldOutText = TextView(this@OfferCouponActiviy)
                    val textParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    soldOutText.layoutParams = textParams
                    soldOutText.textSize = 16f
                    soldOutText.text = "已抢完"
                    soldOutText.setTextColor(resources.getColor(R.color.white))
                    val centredParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    centredParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                    // CENTER_IN_PARENT puts the label in the middle of the strip.
                    view.addView(soldOutText, centredParams)
                    val imageLeft = ImageView(this@OfferCouponActiviy)
                    imageLeft.setImageResource(R.mipmap.coupon_left_black)
                    val imageRight = ImageView(this@OfferCouponActiviy)
                    imageRight.setImageResource(R.mipmap.coupon_regist_black)
                    look.addView(imageLeft)
                    look.addView(view)
                    look.addView(imageRight)


                    try {
                        frameLayout.removeView(look)
                        view.setBackgroundColor(resources.getColor(R.color.popup_bg))
                    } catch (e: Exception) {
                        KLog.v(e)
                        e.printStackTrace()
                    }

                    // Added last, so it is drawn above the row's other children in the
                    // FrameLayout.
                    frameLayout.addView(look)
                    // nothing to claim: no listener of the coupon a recycled row showed before
                    nearby.setOnClickListener(null)

                } else {
                    // When loginNeeded is false the click sends request id 2 with this coupon's
                    // id; otherwise LoginActivity opens with request code 99.
                    nearby.setOnClickListener {
                        if (!loginNeeded) {
                            val params = HttpParams()
                            params.put("id", data.id)
                            OkGoUtlis.getInstance().getmData(this@OfferCouponActiviy, 2, 1, ApiUrl.couponclaim, params, this@OfferCouponActiviy)
                        } else {
                            startKotlinActivity(LoginActivity::class.java, null, 99)
                        }
                    }
                }
            }
        }

}
