/*
 * Runs the in-store payment screen for one shop: the user types an amount, may pick a coupon and a
 * points deduction, creates an order, then pays it through Alipay or WeChat, or takes a
 * member-card path. Every request goes through OkGoUtlis with this activity as callback, and
 * OnSuccessData branches on the request id: 2 is the coupon list, 0 the price preview, 1 order
 * creation and 3 the payment parameters. The two nested popups report taps over EventBus as a
 * String (payment method) or a CouponModel, and the two onMessageEvent subscribers turn these into
 * new requests. Fields such as mall_id, coupon_id, integral_status, order_id, type and pay carry
 * state between steps. Most payment outcomes open ShopPaySuccessActivity, and its result code 99
 * can restart payment for the same order.
 */
package com.zallerix.haoke.shop

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import com.zallerix.base.network.Interface.GetDataInteface
import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.utils.KLog
import com.zallerix.base.utils.SPUtils
import com.zallerix.base.view.BasePopupWindow
import com.zallerix.base.view.CustomTextView
import com.zallerix.base.view.MyDividerItemDecoration
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.ShopbuyorderBinding
import com.zallerix.haoke.home.fragment.model.CouponModel
import com.zallerix.haoke.home.fragment.model.ShopPayModel
import com.zallerix.haoke.user.LoginActivity
import com.zallerix.haoke.user.ResetPayPassActivity
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.tsy.sdk.pay.alipay.Alipay
import com.tsy.sdk.pay.model.WXBean
import com.tsy.sdk.pay.weixin.WXPay
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import xyz.zpayh.adapter.BaseAdapter
import xyz.zpayh.adapter.BaseViewHolder

class ShopBuyOrdersActivity : BaseActivity<ShopbuyorderBinding>(), GetDataInteface {
    /**
     * Payment-method picker; a tap posts the chosen name as a String, which onMessageEvent(String)
     * handles.
     */
    lateinit var radioPopup: RadioPopup
    /**
     * The two payment choices shown by radioPopup; each entry's isname flag marks the current
     * pick.
     */
    lateinit var names: ArrayList<ShopPayModel>
    lateinit var builder: RadioPopup.Builder
    /**
     * Coupon picker. Each coupon-list response (request 2) replaces this reference with a newly
     * built popup instead of updating it.
     */
    lateinit var offerPopup: OfferPopup
    lateinit var offer_builder: OfferPopup.Builder
    /**
     * 1 for Alipay, 2 for WeChat. onMessageEvent(String) sets it, and the request-3 response reads
     * it to pick the payment SDK.
     */
    var pay_type = 1
    /**
     * Id of the order created by request 1. Later payment requests, including retries from
     * onActivityResult, are sent for this id.
     */
    var order_id: Int = 0
    /**
     * Points total from the last preview response. It is passed as a string to the success screen
     * only after a successful payment.
     */
    var getIntegral = 0
    /**
     * Shop name from the launch bundle, shown in the header and passed to ShopPaySuccessActivity.
     */
    var name: String = ""
    /**
     * Which path ran last: 1 is the member-card path that onOk acts on, 2 a WeChat attempt and 3
     * an Alipay attempt. onActivityResult uses 2 and 3 to pick the platform for a retry.
     */
    var type = 1
    /**
     * Outcome of the last payment attempt; onActivityResult retries only while it is false.
     */
    var pay = true
    var evaluation_id = 0
    /**
     * Shop id from the launch bundle, sent with the coupon-list, preview and order requests.
     */
    var mall_id = 0
    /**
     * Coupon applied to previews and orders; 0 means none.
     */
    var coupon_id = 0
    var offername: String = ""
    /**
     * 1 when the user opts to deduct platform points, 0 otherwise. It is sent with each preview
     * and with order creation.
     */
    var integral_status: Int = 0
    /**
     * Without this flag the deduction toggle only shows a toast.
     */
    var hasIntegral = false

    /**
     * Builds the two fixed payment choices and both popups, then reads the launch extras. The
     * coupon popup gets its list only when a coupon-list response calls setAdapter. When is_card
     * is set, type becomes 1 before the member-card dialog opens, because onOk acts only while
     * type is 1.
     */
    @SuppressLint("SetTextI18n")
    override fun initview() {
        show_Hide_ModuleTitle("买单")
        EventBus.getDefault().register(this)
        names = ArrayList()
        val alipayModel = ShopPayModel()
        alipayModel.name = "支付宝"
        alipayModel.isname = false
        names.add(alipayModel)
        val wechatModel = ShopPayModel()
        wechatModel.name = "微信"
        wechatModel.isname = false
        names.add(wechatModel)
        offer_builder = OfferPopup.Builder()
        offerPopup = offer_builder.build(this)
        builder = RadioPopup.Builder()
        builder.addItem(names)
        radioPopup = builder.build(this)
        radioPopup.setAdapter(this, builder)
        binding.shopdetailsBuy.visibility = View.VISIBLE
        binding.shopdetailsRecharege.visibility = View.GONE
        // The launch extras arrive nested under the "bundle" key as is_card, name and id.
        val bundle = intent.getBundleExtra("bundle")
        if (!CollectionUtils.isNullOrEmpty(bundle) && bundle != null) {
            val flag = bundle.getBoolean("is_card")
            name = bundle.getString("name")
            mall_id = bundle.getInt("id")
            binding.shopName.text = "商铺名称 $name"
            binding.shopOffset.visibility = View.VISIBLE
            binding.shopOffer.visibility = View.VISIBLE
            if (flag) {
                type = 1
                getmDialog("你有该商铺会员卡,是否使用会员卡支付?", "取消", "会员卡支付", bundle)
            }
        }
    }

    /**
     * Wires four inputs. Typing drives the chain coupon list (2) then preview (0). The points
     * toggle and coupon picks send a preview directly, and only the buy button creates an order
     * (1).
     */
    override fun initEvent() {
        binding.shopdetailsBuy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val money: String = binding.shopMoney.text.toString()
                // Only a positive amount creates an order (a lone "." is none). pay_type is sent as
                // 0 here, and the real platform is chosen later in onMessageEvent.
                if (money.isNotEmpty() && (money.toDoubleOrNull() ?: 0.0) > 0) {
                    var params = HttpParams()
                    params.put("mall_id", mall_id)
                    params.put("money", money)
                    params.put("pay_type", 0)
                    params.put("coupon_id", coupon_id)
                    params.put("integral_status", integral_status)
                    // The first 1 is the request id. It routes a success to the order branch of
                    // OnSuccessData and a failure to the did == 1 branch of OnErrorData.
                    OkGoUtlis.getInstance().getmData(this@ShopBuyOrdersActivity, 1, 1, ApiUrl.ordercreate, params, this@ShopBuyOrdersActivity)
                } else {
                    showToast("请输入正确的付款金额")
                }
            }
        })
        // Flips the points deduction and refreshes the preview. The flag flips before the login
        // check, so a user who is sent to LoginActivity keeps the new state.
        binding.selectDeduction.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var money = binding.shopMoney.text.toString()
                if (money != "") {
                    if (hasIntegral) {
                        if (integral_status == 0) {
                            // For example, with points available and the box unchecked, a tap sets
                            // 1, shows the checked image and previews with integral_status=1.
                            integral_status = 1
                            binding.shopIntegralCheck.setImageResource(R.mipmap.checkbox_selected)
                        } else {
                            integral_status = 0
                            binding.shopIntegralCheck.setImageResource(R.mipmap.checkbox_default)
                        }
                        if (binding.shopMoney.text.toString().isEmpty())
                            return
                        if (!loginNeeded) {
                            val params = HttpParams()
                            params.put("mall_id", mall_id)
                            params.put("money", binding.shopMoney.text.toString())
                            params.put("coupon_id", coupon_id)
                            params.put("integral_status", integral_status)
                            // Request id 0 routes the answer to the preview branch, which rewrites
                            // the price, points and shop-discount labels.
                            OkGoUtlis.getInstance().getmData(this@ShopBuyOrdersActivity, 0, 0, ApiUrl.orderconfirm, params, this@ShopBuyOrdersActivity)
                        } else {
                            startKotlinActivity(LoginActivity::class.java, null, 99)
                        }
                    } else {
                        showToast("当前暂无可用积分")
                    }
                } else {
                    showToast("请输入付款金额")
                }
            }
        })
        // Every edit of the amount either resets the summary or starts a fresh coupon-and-preview
        // round.
        binding.shopMoney.addTextChangedListener(object : TextWatcher {
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                // Clearing the field resets the points toggle and blanks the four summary labels.
                // coupon_id and hasIntegral keep their values.
                if (s!!.isEmpty()) {
                    integral_status = 0
                    binding.shopIntegralCheck.setImageResource(R.mipmap.checkbox_default)
                    binding.shopdetailsBuyOfferName.text = ""
                    binding.shopBuyOrderPrice.text = ""
                    binding.shopIntegralDiscount.text = ""
                    binding.mallPaymentDiscount.text = ""
                } else {
                    // Each edit with a positive amount sends a new coupon-list request, and its
                    // response then sends orderconfirm. A lone "." counts as no amount.
                    if ((s.toString().toDoubleOrNull() ?: 0.0) > 0) {
                        if (!loginNeeded) {
                            var params = HttpParams()
                            params.clear()
                            params.put("page", 1)
                            params.put("size", 20)
                            params.put("id", mall_id)
                            params.put("money", s.toString())
                            params.put("type", 1)
                            // Request id 2. Its response picks a coupon and then sends the preview
                            // itself.
                            OkGoUtlis.getInstance().getmData(this@ShopBuyOrdersActivity, 2, 0, ApiUrl.couponitempageList, params, this@ShopBuyOrdersActivity)
                        } else {
                            startKotlinActivity(LoginActivity::class.java, null, 99)
                        }
                    } else {
                        // An amount such as "0" or "0.00" parses to zero and gets the same reset
                        // as an empty field.
                        integral_status = 0
                        binding.shopIntegralCheck.setImageResource(R.mipmap.checkbox_default)
                        binding.shopdetailsBuyOfferName.text = ""
                        binding.shopBuyOrderPrice.text = ""
                        binding.shopIntegralDiscount.text = ""
                        binding.mallPaymentDiscount.text = ""
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // Opens the coupon popup, which lists whatever the latest coupon-list response supplied.
        // With no amount typed, it only shows a toast.
        binding.shopOffer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var money = binding.shopMoney.text.toString()
                if (money != "") {
                    if (offerPopup.isShowing) {
                        offerPopup.dismiss()
                    }
                    offerPopup.showPopupWindow()
                } else {
                    showToast("请输入付款金额")
                }
            }
        })
    }

    /**
     * Dispatches responses by request id. Each branch turns data back into JSON with Gson and
     * reads fields from the resulting JSONObject.
     */
    @SuppressLint("SetTextI18n")
    override fun <T : Any> OnSuccessData(did: Int, data: T) {
        super.OnSuccessData(did, data)
        when (did) {
            1 -> {
                val response = JSONObject(GsonUtils.GsonString(data))
                // When the created order comes back with order_status 4, no payment method is
                // asked for, and the success screen opens with Pay true. Otherwise the order id is
                // kept and the payment picker is shown.
                if (response.optInt("order_status") == 4) {
                    pay = true
                    val evaluationBundle = Bundle()
                    evaluation_id = response.optInt("order_id")
                    evaluationBundle.putBoolean("Pay", pay)
                    evaluationBundle.putString("getIntegral", "0")
                    evaluationBundle.putString("name", name)
                    // The bundle's mall_id carries the returned order_id; the field keeps the shop
                    // id for the next preview and order.
                    val orderId = response.optInt("order_id")
                    evaluationBundle.putInt("mall_id", orderId)
                    evaluationBundle.putInt("evaluation_id", evaluation_id)
                    startKotlinActivity(ShopPaySuccessActivity::class.java, evaluationBundle, 99)
                } else {
                    order_id = response.optInt("order_id")
                    if (radioPopup.isShowing) {
                        radioPopup.dismiss()
                    }
                    radioPopup.showPopupWindow()
                }
            }
            0 -> {
                KLog.v(data)
                val response = JSONObject(GsonUtils.GsonString(data))
                // optDouble yields NaN for a missing key, and NaN > 0.00 is false, so a missing
                // deduction leaves hasIntegral unchanged.
                val payMoney = response.optDouble("payMoney")
                binding.shopBuyOrderPrice.text = payMoney.toString()
                val platformIntegralAvailableDeduction = response.optDouble("platformIntegralAvailableDeduction")
                // hasIntegral is set only here, and nothing in this class sets it back to false. It
                // gates the points-deduction toggle in initEvent.
                if (platformIntegralAvailableDeduction > 0.00) {
                    hasIntegral = true
                }
                // getInt throws JSONException if getPaymentIntegralTotal is absent, unlike the opt
                // reads around it.
                getIntegral = response.getInt("getPaymentIntegralTotal")
                binding.shopIntegralDiscount.text = platformIntegralAvailableDeduction.toString()
                // The points row and its checkbox become visible only after the first preview
                // arrives.
                binding.shopIntegralPrice.visibility = View.VISIBLE
                binding.shopIntegralCheck.visibility = View.VISIBLE
                val mallPaymentDiscount = response.optDouble("mallPaymentDiscount")
                binding.mallPaymentDiscount.text = mallPaymentDiscount.toString()
            }
            2 -> {
                if (CollectionUtils.isNullOrEmpty(data)) {
                    return
                }
                val response = JSONObject(GsonUtils.GsonString(data))
                val dataArray = response.optJSONArray("data")
                KLog.v(dataArray)
                if (dataArray.length() > 0) {
                    var list = ArrayList<CouponModel>()
                    // Builds one CouponModel per entry. id comes from the entry; money, name and
                    // end_time come from its nested coupon; names come from the coupon's
                    // un_mall_id list.
                    for (i in 0 until dataArray.length()) {
                        val model = CouponModel()
                        var jsonObject = dataArray.optJSONObject(i)
                        KLog.v(jsonObject)
                        var coupon = jsonObject.optJSONObject("coupon")
                        model.id = jsonObject.optInt("id")
                        model.money = coupon.optDouble("money")
                        model.content = coupon.optString("name")
                        var end_time = coupon.optString("end_time")
                        var un_mall_ids = coupon.optJSONArray("un_mall_id")
                        var names = ArrayList<String>()
                        for (j in 0 until un_mall_ids.length()) {
                            var jsonObject = un_mall_ids.optJSONObject(j)
                            names.add(jsonObject!!.optString("name"))
                        }
                        model.names = names
                        model.end_time = end_time
                        if (i == 0)
                            model.isselected = true
                        list.add(model)
                    }
                    // The first coupon supplies both the label and coupon_id. For example, a first
                    // coupon with money 5.0 shows "-5.0" and sends its id. An empty list clears
                    // both, so no coupon chosen for an earlier amount is applied.
                    offername = list.get(0).money.toString()
                    if (offername != "") {
                        binding.shopdetailsBuyOfferName.text = "-" + offername
                    }
                    coupon_id = list.get(0).id
                    // A new builder and popup replace the old ones so the list matches the amount
                    // just typed.
                    this.offer_builder = OfferPopup.Builder()
                    this.offer_builder.addItem(list)
                    offerPopup = this.offer_builder.build(this)
                    offerPopup.setAdapter(this, offer_builder)
                } else {
                    binding.shopdetailsBuyOfferName.text = ""
                    coupon_id = 0
                    this.offer_builder = OfferPopup.Builder()
                    this.offer_builder.addItem(ArrayList(0))
                    offerPopup = this.offer_builder.build(this)
                    offerPopup.setAdapter(this, offer_builder)
                }
                // Runs after either branch, so each coupon-list response is followed by a preview
                // with the coupon just chosen, or with coupon_id 0.
                var params = HttpParams()
                params.put("mall_id", mall_id)
                params.put("money", binding.shopMoney.text.toString())
                params.put("coupon_id", coupon_id)
                params.put("integral_status", integral_status)
                OkGoUtlis.getInstance().getmData(this, 0, 0, ApiUrl.orderconfirm, params, this)
            }
            3 -> {
                // Parameters for the chosen platform. Alipay gets the data field as a string, and
                // WeChat gets it parsed into a WXBean.
                if (pay_type == 1) {
                    val response = JSONObject(GsonUtils.GsonString(data))
                    var aliPayBody = response.getString("data").toString()
                    doAlipay(aliPayBody);
                } else {
                    val wXBean = GsonUtils.GsonToBean(JSONObject(GsonUtils.GsonString(data)).optJSONObject("data").toString(), WXBean::class.java)
                    KLog.v(wXBean)
                    doWXPay(wXBean)
                }
            }
        }
    }

    /**
     * A failed order creation (request 1) still opens ShopPaySuccessActivity, with Pay false and
     * the shop's mall_id, through the boolean form of startKotlinActivity. Other failures only
     * show the error toast.
     */
    override fun <T> OnErrorData(did: Int, data: Response<T>) {
        super.OnErrorData(did, data)
        if (did == 1) {
            val evaluationBundle = Bundle()
            evaluationBundle.putBoolean("Pay", false)
            evaluationBundle.putString("name", name)
            evaluationBundle.putInt("mall_id", mall_id)
            startKotlinActivity(ShopPaySuccessActivity::class.java, evaluationBundle, true)
        } else {
            ShowErrorToast(did, data)
        }
    }

    /**
     * Receives the payment-method name posted by RadioPopup. The check on the two names stops any
     * other String posted on the bus from starting a payment. For example, tapping 微信 sets
     * pay_type 2 and sends order_id with platform wechat as request 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(item: String) {
        if (item == "支付宝" || item == "微信") {
            binding.shopPayName.text = item
            if (radioPopup.isShowing) {
                radioPopup.dismiss()
            }
            // pay_type is derived from the label text that was set just above.
            pay_type = if (binding.shopPayName.text.toString() == "支付宝") 1 else 2
            var params = HttpParams()
            params.put("order_id", order_id)
            if (pay_type == 1) {
                params.put("platform", "alipay")
            } else {
                params.put("platform", "wechat")
            }
            params.put("order_type", 1)
            params.put("gateway", "app")
            OkGoUtlis.getInstance().getmData(this, 3, 1, ApiUrl.payunifiedpayment, params, this)
        }
    }

    /**
     * Receives the CouponModel posted by OfferPopup. A selected item applies its money and id, and
     * a deselected one clears both. Either way, a fresh preview (request 0) follows with the
     * current points flag, and the popup closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    fun onMessageEvent(item: CouponModel) {
        KLog.v(item.toString())
        if (item.isselected) {
            binding.shopdetailsBuyOfferName.text = "-" + item.money.toString()
            coupon_id = item.id
        } else {
            binding.shopdetailsBuyOfferName.text = ""
            coupon_id = 0
        }
        var params = HttpParams()
        var money = binding.shopMoney.text.toString()
        params.put("mall_id", mall_id)
        params.put("money", money)
        params.put("coupon_id", coupon_id)
        params.put("integral_status", integral_status)
        OkGoUtlis.getInstance().getmData(this, 0, 0, ApiUrl.orderconfirm, params, this)
        if (offerPopup.isShowing) {
            offerPopup.dismiss()
        }
    }

    override fun initLoad() {

    }

    /**
     * Unregisters from EventBus, balancing the register call in initview so the bus stops
     * delivering events to a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Shows a progress dialog and hands the WXBean to the WeChat SDK. Each callback sets type to
     * 2, so onActivityResult retries with the wechat platform, and records the outcome in pay.
     */
    fun doWXPay(pay_param: WXBean) {
        showDialog()
        var app_ID = ApiUrl.APP_ID
        WXPay.init(applicationContext, app_ID)  // 要在支付前调用
        WXPay.getInstance().doPay(pay_param, object : WXPay.WXPayResultCallBack {
            override fun onSuccess() {
                type = 2
                pay = true
                dismissDialog()
                var weChatBundle = Bundle()
                weChatBundle.putBoolean("Pay", pay)
                weChatBundle.putString("getIntegral", getIntegral.toString())
                weChatBundle.putString("name", name)
                weChatBundle.putInt("mall_id", mall_id)
                startKotlinActivity(ShopPaySuccessActivity::class.java, weChatBundle, 99)
            }

            override fun onError(error_code: Int) {
                type = 2
                pay = false
                // Error code 1 only dismisses the dialog and shows a toast, opening no screen.
                // Codes 2 and 3 open the success screen with Pay false and an empty points string.
                when (error_code) {
                    1 -> {
                        dismissDialog()
                        showToast("未安装微信或微信版本过低")
                    }
                    2 -> {
                        dismissDialog()
                        var weChatBundle = Bundle()
                        weChatBundle.putBoolean("Pay", pay)
                        weChatBundle.putString("getIntegral", "")
                        weChatBundle.putString("name", name)
                        weChatBundle.putInt("mall_id", mall_id)
                        startKotlinActivity(ShopPaySuccessActivity::class.java, weChatBundle, 99)
                    }
                    3 -> {
                        dismissDialog()
                        var weChatBundle = Bundle()
                        weChatBundle.putBoolean("Pay", pay)
                        weChatBundle.putString("getIntegral", "")
                        weChatBundle.putString("name", name)
                        weChatBundle.putInt("mall_id", mall_id)
                        startKotlinActivity(ShopPaySuccessActivity::class.java, weChatBundle, 99)
                    }
                }
            }

            override fun onCancel() {
                dismissDialog()
                pay = false
                type = 2
                var weChatBundle = Bundle()
                weChatBundle.putBoolean("Pay", pay)
                weChatBundle.putString("getIntegral", "")
                weChatBundle.putString("name", name)
                weChatBundle.putInt("mall_id", mall_id)
                startKotlinActivity(ShopPaySuccessActivity::class.java, weChatBundle, 99)
            }
        })
    }

    /**
     * Starts an Alipay payment with the order string from request 3. onDealing shows the progress
     * dialog. The other callbacks dismiss it, set type 3 and pay, and open the success screen (for
     * errors, only on codes 1 to 3). getIntegral is passed only on success.
     */
    fun doAlipay(pay_param: String) {
        var aliPay = Alipay(this, pay_param, object : Alipay.AlipayResultCallBack {
            override fun onSuccess() {
                type = 3
                pay = true
                dismissDialog()
                var bundle = Bundle()
                bundle.putBoolean("Pay", pay)
                bundle.putString("getIntegral", getIntegral.toString())
                bundle.putString("name", name)
                bundle.putInt("mall_id", mall_id)
                startKotlinActivity(ShopPaySuccessActivity::class.java, bundle, 99)
            }

            override fun onDealing() {
                showDialog()
            }

            override fun onError(error_code: Int) {
                dismissDialog()
                KLog.v(error_code)
                type = 3
                pay = false
                // Codes 1, 2 and 3 are handled the same way. Any other code only records pay false
                // and type 3.
                when (error_code) {
                    1 -> {
                        var bundle = Bundle()
                        bundle.putBoolean("Pay", pay)
                        bundle.putString("getIntegral", "")
                        bundle.putString("name", name)
                        bundle.putInt("mall_id", mall_id)
                        startKotlinActivity(ShopPaySuccessActivity::class.java, bundle, 99)
                    }
                    2 -> {
                        var bundle = Bundle()
                        bundle.putBoolean("Pay", pay)
                        bundle.putString("getIntegral", "")
                        bundle.putString("name", name)
                        bundle.putInt("mall_id", mall_id)
                        startKotlinActivity(ShopPaySuccessActivity::class.java, bundle, 99)
                    }
                    3 -> {
                        var bundle = Bundle()
                        bundle.putBoolean("Pay", pay)
                        bundle.putString("getIntegral", "")
                        bundle.putString("name", name)
                        bundle.putInt("mall_id", mall_id)
                        startKotlinActivity(ShopPaySuccessActivity::class.java, bundle, 99)
                    }
                }
            }

            override fun onCancel() {
                dismissDialog()
                var bundle = Bundle()
                type = 3
                pay = false
                bundle.putBoolean("Pay", pay)
                bundle.putString("getIntegral", "")
                bundle.putString("name", name)
                bundle.putInt("mall_id", mall_id)
                startKotlinActivity(ShopPaySuccessActivity::class.java, bundle, 99)
            }

        })
        aliPay.doPay()
    }

    /**
     * Acts only while type is 1, which initview sets for the member-card path. A user whose
     * SPUtils is_pay_password is 1 goes on to ShopBuyCardOrdersActivity. Others first go to
     * ResetPayPassActivity with status create and type 1. Both routes carry data, which must be a
     * Bundle, or the cast throws ClassCastException.
     */
    override fun <T> onOk(ok: String, data: T) {
        super.onOk(ok, data)
        if (type == 1) {
            if (SPUtils.getInstance().getInt("is_pay_password", 0) == 1) {
                val bundle = Bundle()
                bundle.putBundle("data", data as Bundle)
                startKotlinActivity(ShopBuyCardOrdersActivity::class.java, bundle, true)
            } else {
                var bundle = Bundle()
                bundle.putString("status", "create")
                bundle.putInt("type", 1)
                bundle.putBundle("data", data as Bundle)
                startKotlinActivity(ResetPayPassActivity::class.java, bundle, true)
            }
        }
    }

    override fun initContentView(): Int {
        return R.layout.shopbuyorder
    }

    /**
     * A result code of 99 after an unpaid attempt re-requests payment parameters for the same
     * order_id. For example, cancelling Alipay sets type 3 and pay false. Returning with 99 then
     * sends platform alipay as request 3, whose response calls doAlipay again because pay_type is
     * still 1. When type is 1, nothing is sent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 99) {
            if (!pay) {
                if (type == 3) {
                    showDialog()
                    var params = HttpParams()
                    params.put("order_id", order_id)
                    params.put("platform", "alipay")
                    params.put("order_type", 1)
                    params.put("gateway", "app")
                    OkGoUtlis.getInstance().getmData(this, 3, 1, ApiUrl.payunifiedpayment, params, this)
                } else if (type == 2) {
                    showDialog()
                    var params = HttpParams()
                    params.put("order_id", order_id)
                    params.put("platform", "wechat")
                    params.put("order_type", 1)
                    params.put("gateway", "app")
                    OkGoUtlis.getInstance().getmData(this, 3, 1, ApiUrl.payunifiedpayment, params, this)
                }
            }
        }
    }

    /**
     * Coupon list popup built from popup_list. build only creates the window; setAdapter must
     * follow with a filled Builder to bind the views and items, and until then the lateinit view
     * fields are unset.
     */
    class OfferPopup(context: Activity) : BasePopupWindow(context) {
        lateinit var cancel: CustomTextView
        lateinit var mListView: RecyclerView
        lateinit var message: CustomTextView
        lateinit var message_null: LinearLayout
        lateinit var pop_name: CustomTextView
        var OfferAdapter: BaseAdapter<CouponModel> = object : BaseAdapter<CouponModel>() {
            override fun bind(holder: BaseViewHolder?, layoutRes: Int) {
            }

            // Binds one coupon: the checkbox from isselected, then price, end date, and a content
            // line from names. One name shows that name, more than one shows a fixed label, and an
            // empty list sets neither.
            override fun convert(holder: BaseViewHolder, data: CouponModel, index: Int) {
                KLog.v(data.isselected)
                holder.find<CheckBox>(R.id.dialog_pay).isChecked = data.isselected
                holder.setText(R.id.coupon_price, data.money.toString())
                val coupon_contentView = holder.findText(R.id.coupon_content)
                if (data.names!!.size == 1) {
                    coupon_contentView.text = data.names!![0]
                }
                if (data.names!!.size > 1) {
                    coupon_contentView.text = "无限制"
                }
                holder.setText(R.id.coupon_time, "有效期至: " + data.end_time)
            }

            override fun getLayoutRes(index: Int): Int {
                return R.layout.shop_buy_offer_item
            }
        }

        override fun getPopupView(): View {
            return getPopupViewById(R.layout.popup_list)
        }

        override fun getAnimaView(): View {
            return mPopupView.findViewById(R.id.popup_anima)
        }

        override fun getClickToDismissView(): View {
            return mPopupView
        }

        /**
         * Holds the coupon list for setAdapter. addItem copies the items into a new list, so later
         * changes to the caller's list are not seen. The CouponModel objects are shared, though,
         * and taps change their isselected flags. Reading itemEventList before addItem throws
         * UninitializedPropertyAccessException.
         */
        class Builder {
            lateinit var mItemEventList: ArrayList<CouponModel>

            fun addItem(items: ArrayList<CouponModel>): Builder {
                mItemEventList = ArrayList()
                mItemEventList.addAll(items)
                return this
            }

            val itemEventList: ArrayList<CouponModel>
                get() = mItemEventList

            fun build(context: Activity): OfferPopup {
                return OfferPopup(context)
            }
        }

        /**
         * Looks up the popup's views, then shows either the empty message or the list. The cancel
         * button gets its listener only in the non-empty branch.
         */
        @SuppressLint("CheckResult")
        fun setAdapter(context: Activity,
                       builder: Builder) {
            mListView = mPopupView.findViewById(R.id.popup_list)
            cancel = mPopupView.findViewById(R.id.cancel)
            pop_name = mPopupView.findViewById(R.id.pop_name)
            message = mPopupView.findViewById(R.id.message)
            message_null = mPopupView.findViewById(R.id.message_null)
            pop_name.text = "选择店铺优惠卷"
            if (builder.itemEventList.isEmpty()) {
                message.text = "您都还没有优惠卷,快去领些优惠卷吧,消费更优惠哦~~"
                message_null.visibility = View.VISIBLE
                mListView.visibility = View.GONE
            } else {
                message_null.visibility = View.GONE
                mListView.visibility = View.VISIBLE
                cancel.setOnClickListener {
                    dismiss()
                }
                mListView.layoutManager = LinearLayoutManager(context)
                val adapter = OfferAdapter
                adapter.data = builder.itemEventList
                adapter.setOnItemClickListener { v, index ->
                    EventBus.getDefault().post(adapter.getData(index))
                }
                // Within the loop, the tapped item flips and every other item is cleared. chosen ends
                // up as the tapped item whenever the list has more than one entry. With a single
                // item, chosen stays null, and that same item is posted directly. Tapping the selected
                // coupon again deselects it, which the CouponModel subscriber treats as "no
                // coupon".
                adapter.setOnItemClickListener { v, index ->
                    var chosen: CouponModel? = null
                    for (i in 0 until adapter.itemCount) {
                        builder.itemEventList[i].isselected = !builder.itemEventList[i].isselected
                        if (i != index) {
                            builder.itemEventList[i].isselected = false
                            chosen = builder.itemEventList[index]
                        }
                    }
                    if (chosen == null) {
                        EventBus.getDefault().post(builder.itemEventList[index])
                    } else {
                        EventBus.getDefault().post(chosen)
                    }
                    adapter.notifyDataSetChanged()
                }
                val divider = MyDividerItemDecoration(
                        context,
                        2,
                        1,
                        context.resources.getColor(R.color.bg_light))
                mListView.addItemDecoration(divider)
                mListView.adapter = adapter // 添加数据
            }
        }
    }

    /**
     * Payment-method list that needs the same build-then-setAdapter order as OfferPopup.
     */
    class RadioPopup(context: Activity) : BasePopupWindow(context) {
        lateinit var cancel: CustomTextView
        lateinit var mListView: RecyclerView
        lateinit var pop_name: CustomTextView
        var PayAdapter: BaseAdapter<ShopPayModel> = object : BaseAdapter<ShopPayModel>() {
            override fun bind(holder: BaseViewHolder?, layoutRes: Int) {}

            // Checks the box from isname, which must be non-null. Only the 支付宝 name gets the
            // Alipay icon; any other name gets the WeChat icon.
            override fun convert(holder: BaseViewHolder, data: ShopPayModel, index: Int) {
                holder.setText(R.id.pay_name, data.name)
                holder.find<CheckBox>(R.id.dialog_pay).isChecked = data.isname!!
                if (data.name == "支付宝") {
                    holder.setImage(R.id.pay_iamge, R.mipmap.pay_alipay)
                } else {
                    holder.setImage(R.id.pay_iamge, R.mipmap.pay_wechat)
                }
            }

            override fun getLayoutRes(index: Int): Int {
                return R.layout.pay_item
            }
        }

        override fun getPopupView(): View {
            return getPopupViewById(R.layout.popup_list)
        }

        override fun getAnimaView(): View {
            return mPopupView.findViewById(R.id.popup_anima)
        }

        override fun getClickToDismissView(): View {
            return mPopupView
        }

        /**
         * Same copy-on-addItem holder as OfferPopup.Builder, for ShopPayModel items.
         */
        class Builder {
            lateinit var mItemEventList: ArrayList<ShopPayModel>

            fun addItem(items: ArrayList<ShopPayModel>): Builder {
                mItemEventList = ArrayList()
                mItemEventList.addAll(items)
                return this
            }

            val itemEventList: ArrayList<ShopPayModel>
                get() = mItemEventList

            fun build(context: Activity): RadioPopup {
                return RadioPopup(context)
            }
        }

        /**
         * An empty builder list makes this return before any view is looked up, so the popup then
         * shows no bound list.
         */
        @SuppressLint("CheckResult")
        fun setAdapter(context: Activity,
                       builder: Builder) {
            if (builder.itemEventList.isEmpty()) {
                return
            }
            mListView = mPopupView.findViewById(R.id.popup_list)
            cancel = mPopupView.findViewById(R.id.cancel)
            pop_name = mPopupView.findViewById(R.id.pop_name)
            pop_name.text = "支付方式"
            cancel.setOnClickListener {
                dismiss()
            }
            mListView.layoutManager = LinearLayoutManager(context)
            val adapter = PayAdapter
            adapter.data = builder.itemEventList
            // The tapped row ends with isname true and all others false. For example, tapping
            // index 1 gives [false, true] and posts 微信, which onMessageEvent(String) turns into
            // pay_type 2 and a wechat payment request.
            adapter.setOnItemClickListener { v, index ->
                for (i in 0 until adapter.itemCount) {
                    builder.itemEventList[i].isname = true
                    if (i != index)
                        builder.itemEventList[i].isname = false
                }
                EventBus.getDefault().post(adapter.getData(index)!!.name)
                adapter.notifyDataSetChanged()
            }
            val divider = MyDividerItemDecoration(
                    context,
                    2,
                    1,
                    context.resources.getColor(R.color.bg_light))
            mListView.addItemDecoration(divider)
            mListView.adapter = adapter  // 添加数据
        }
    }
}
