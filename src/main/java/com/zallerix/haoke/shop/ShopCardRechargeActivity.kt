/*
 * Runs the member-card recharge screen: it loads the recharge amounts for a mall, lets the user
 * pick an amount and a payment method, creates a recharge order and hands the returned payment
 * parameters to Alipay or WeChat Pay. Data moves through request ids: initLoad sends did 1 (amount
 * list), choosing a payment method sends did 0 (order creation), and the did 0 reply sends did 2
 * (payment parameters), all answered in OnSuccessData. The two popups talk back to the activity
 * only through EventBus: an amount row posts a RechargeModel and a payment row posts its name
 * String. The order needs an amount first: shopMoney stays 0 until an amount event arrives, so no
 * order is created before one. Fields such as order_id, pay_type, type and model are shared
 * between these steps and reused when the result screen asks for a retry.
 */
package com.zallerix.haoke.shop

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout

import com.zallerix.base.network.Interface.GetDataInteface
import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.view.BasePopupWindow
import com.zallerix.base.view.CustomButton
import com.zallerix.base.view.CustomTextView
import com.zallerix.base.view.MyDividerItemDecoration
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.ShopbuycardorderBinding
import com.zallerix.haoke.home.fragment.model.RechargeModel
import com.zallerix.haoke.home.fragment.model.ShopPayModel
import com.zallerix.haoke.user.LoginActivity
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.tsy.sdk.pay.alipay.Alipay
import com.tsy.sdk.pay.model.WXBean
import com.tsy.sdk.pay.weixin.WXPay

import java.io.Serializable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import xyz.zpayh.adapter.BaseAdapter
import xyz.zpayh.adapter.BaseViewHolder
import xyz.zpayh.adapter.OnItemClickListener

class ShopCardRechargeActivity :BaseActivity<ShopbuycardorderBinding>(),GetDataInteface{
    /**
     * The two payment choices shown in RadioPopup; isname marks the selected one.
     */
    lateinit var names: ArrayList<ShopPayModel>
    lateinit var builder: RadioPopup.Builder
    lateinit var radioPopup: RadioPopup
    var mall_id: Int = 0
    /**
     * Id of the chosen amount, sent as "id" when the recharge order is created.
     */
    var recharge_id:Int=0
    /**
     * Price of the chosen amount; it stays 0 until an amount event arrives, and only a value above
     * 0 lets an order be created.
     */
    var shopMoney:Double=0.0
    lateinit var rechargePopup_builder: RechargePopup.Builder
    lateinit var rechargePopup: RechargePopup
    /**
     * Read from the launch bundle and passed on to PaySuccessActivity as "id"; Bundle.getInt never
     * yields null, so the later card_id!! holds.
     */
    var card_id: Int? = 0
    var card_code: String?=""
    var name: String? = null
    /**
     * 1 means Alipay and 2 means WeChat; set from the shown payment name before the order request
     * and read again when the did 2 reply arrives.
     */
    var pay_type:Int=1
    /**
     * Order id from the did 0 reply; kept so a retry from the result screen can ask for payment
     * again without a new order.
     */
    var order_id:Int=0
    /**
     * Platform of the last payment callback, 2 for WeChat and 3 for Alipay; onActivityResult uses
     * it to pick the platform for a retry.
     */
    var type:Int=2
    /**
     * The last chosen amount; it is put into every PaySuccessActivity bundle as "data". It is set
     * before any order exists, because an order needs shopMoney > 0 and only the amount event sets
     * that.
     */
    lateinit var model: RechargeModel
    /**
     * Registers for EventBus before either popup can post, fills the two payment choices and
     * builds both popups.
     */
    @SuppressLint("SetTextI18n")
    override fun initview() {
        show_Hide_ModuleTitle("会员卡充值")
        EventBus.getDefault().register(this)
        getBinding().payUnit.text="充值金额(元)"
        getBinding().selectPayName.text="充值方式"
        names = ArrayList()
        names.add(ShopPayModel().apply {
            name="支付宝"
            isname=false
        })
        names.add(ShopPayModel().apply {
            name="微信"
            isname=false
        })
        // The builder list is filled before setAdapter runs, because setAdapter returns early when
        // the list is empty.
        builder = RadioPopup.Builder()
        builder.addItem(names)
        radioPopup  = builder.build(this)
        radioPopup.setAdapter(this, builder)
        // This popup has no items and no adapter yet: its builder list is never filled, so
        // setAdapter must not be called on it. A did 1 reply replaces both the builder and the
        // popup.
        rechargePopup_builder = RechargePopup.Builder()
        rechargePopup = rechargePopup_builder.build(this)
        // The launching Intent must carry a Bundle under "bundle". A missing id or mall_id reads
        // as 0, and a missing code or name as null.
        val bundle = intent.getBundleExtra("bundle")!!
         card_id = bundle.getInt("id")
        mall_id = bundle.getInt("mall_id")
         card_code = bundle.getString("code")
        name = bundle.getString("name")

        // Swaps the buy button and shop name for the recharge button, which opens the payment
        // popup.
        getBinding().shopdetailsBuy.visibility= View.GONE
        getBinding().shopName.visibility= View.GONE
        getBinding().shopdetailsRecharege.visibility= View.VISIBLE
    }
    override fun initEvent() {
        getBinding().shopdetailsRecharege.setOnClickListener {
            // A popup that is already open is dismissed and then shown again, so a tap always ends
            // with it open.
            if (radioPopup.isShowing){
                radioPopup.dismiss()
            }
            radioPopup.showPopupWindow()
        }
        getBinding().selectShopMoney.setOnClickListener {
            if (rechargePopup.isShowing){
                rechargePopup.dismiss()
            }
            rechargePopup.showPopupWindow()
        }
    }


    /**
     * Asks for the amount list of mall_id as did 1, so mall_id must already be read from the
     * bundle by initview.
     */
    override fun initLoad() {
        val params = HttpParams().apply {
            put("mall_id",mall_id)
        }
        OkGoUtlis.getInstance().getmData(this@ShopCardRechargeActivity,1,0,ApiUrl.cardgoodslist,params,this)
    }


    /**
     * did identifies the request: 0 is order creation, 1 is the amount list, 2 is the payment
     * parameters (also when onActivityResult asks again). Any other value only dismisses the dialog.
     */
    override fun <T :Any> OnSuccessData(did: Int, data: T) {
        when (did) {
            0 -> {
                // The order id is read from the reply turned back into JSON; a missing key gives
                // 0.
                order_id = JSONObject(GsonUtils.GsonString(data)).optInt("order_id")
                // The payment type is taken again from the shown payment name; any name other than
                // 支付宝 counts as WeChat.
                if (getBinding().shopPayName.text.toString() == "支付宝") {
                    pay_type=1
                } else {
                    pay_type=2
                }
                val params =HttpParams().apply {
                    put("order_id",order_id)
                    if (pay_type==1){
                        put("platform","alipay")
                    }else {
                        put("platform","wechat")
                    }
                    put("order_type",2)
                    put("gateway","app")
                }
                // Payment requests send order_type 2 (a recharge), here and after
                // PaySuccessActivity returns.
                OkGoUtlis.getInstance().getmData(this@ShopCardRechargeActivity, 2, 1, ApiUrl.payunifiedpayment, params,this)
            }
            1->{
                if (!CollectionUtils.isNullOrEmpty(data)) {
                    // The amounts are under the "data" array of the reply.
                    val objects = JSONObject(GsonUtils.GsonString(data)).optJSONArray("data")
                    if (objects.length()>0){
                        val list = arrayListOf<RechargeModel>()
                        for (i in 0 until objects.length()){
                            val item = objects.optJSONObject(i)
                            val amount=RechargeModel()
                            amount.id=item.optInt("id")
                            // org.json's optDouble gives NaN when "price" is missing. NaN is not >
                            // 0, so picking such an amount leads to the 请输入金额 toast.
                            amount.price=item.optDouble("price")
                            amount.present=item.optDouble("present")
                            amount.name=item.optString("name")!!
                            amount.create_time=item.optString("create_time")!!
                            list.add(amount)
                        }
                        // A new builder and popup replace the ones from initview, and setAdapter
                        // fills the list from this builder.
                        rechargePopup_builder = RechargePopup.Builder()
                        rechargePopup_builder.addItem(list)
                        rechargePopup = rechargePopup_builder.build(this)
                        rechargePopup.setAdapter(this, rechargePopup_builder)
                    }else{
                        // An empty array still builds a popup with an empty list, so setAdapter
                        // shows the message_null view and hides the list.
                        rechargePopup_builder = RechargePopup.Builder()
                        rechargePopup_builder.addItem(arrayListOf())
                        rechargePopup = rechargePopup_builder.build(this)
                        rechargePopup.setAdapter(this, rechargePopup_builder)
                    }
                }
            }
            2->{
                if (pay_type==1){
                    // For Alipay, the "data" field is passed to the SDK as a string.
                    doAlipay(JSONObject(GsonUtils.GsonString(data)).getString("data").toString())
                }else{
                    // For WeChat, the "data" object is mapped onto WXBean before the SDK call.
                    val gsonToBean = GsonUtils.GsonToBean(JSONObject(GsonUtils.GsonString(data)).optJSONObject("data").toString(), WXBean::class.java)
                    doWXPay(gsonToBean)
                }
            }
        }
        // Runs after every did, including ids that match no branch.
        dismissDialog()
    }

    /**
     * Failed requests of any did show an error toast for that id and close the progress dialog.
     */
    override fun <T> OnErrorData(did: Int, data: Response<T>) {
        ShowErrorToast(did, data)
        dismissDialog()
    }

    /**
     * Receives the RechargeModel a RechargePopup row posts. POSTING runs it on the thread that
     * posted, which is the click handler's thread. It stores the amount and shows both the paid
     * price and the credited total.
     */
    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMessageEvent(model: RechargeModel) {
        getBinding().shopMoney.text = model.name!!
        this.model=model
        recharge_id = model.id!!
        shopMoney= model.price!!
        getBinding().shopBuyOrderPrice.text = "${model.price}元"
        // Credited total is price plus present, for example price 100.0 and present 20.0 show
        // 100.0元 paid and 120.0元 credited.
        getBinding().shopBuyOrderSprice.text = "${model.price!! + model.present!!}元"
        getBinding().shopBuyCardView.visibility = View.VISIBLE
        if (rechargePopup.isShowing){
            rechargePopup.dismiss()
        }
    }

    /**
     * Receives the name a RadioPopup row posts. EventBus sends any String posted on the default
     * bus here while the activity is registered. Choosing a payment method both records it and
     * starts the order, so there is no separate confirm step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(name: String) {
        getBinding().shopPayName.text = name
        if (radioPopup.isShowing){
            radioPopup.dismiss()
        }
        // When loginNeeded is true, LoginActivity is opened and no order is created.
        if (loginNeeded){
            startKotlinActivity(LoginActivity::class.java, null,99)
        }else {
            val payName = getBinding().shopPayName.text.toString()
            when {
                // Without a chosen amount shopMoney is still 0, and only the toast is shown.
                shopMoney>0 -> {
                    if (payName=="支付宝"){
                        pay_type=1
                    }else{
                        pay_type=2
                    }
                    showDialog()
                    val params = HttpParams()
                    params.put("id",recharge_id)
                    params.put("pay_type",pay_type)
                    // Creates the recharge order as did 0; the reply goes to OnSuccessData, which
                    // then asks for the payment parameters.
                    OkGoUtlis.getInstance().getmData(this, 0, 1, ApiUrl.cardrecharge, params,this)
                }
                else -> {
                    showToast("请输入金额")
                }
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    /**
     * Starts WeChat Pay with the did 2 parameters. Each outcome sets type to 2 and opens
     * PaySuccessActivity with request code 99, and "Pay" is true only in onSuccess.
     */
    fun  doWXPay(pay_param: WXBean) {
        showDialog()
        val app_ID = ApiUrl.APP_ID
        // The WeChat API is set up again before each payment, with ApiUrl.APP_ID.
        WXPay.init(applicationContext, app_ID)// 初始化微信api
        WXPay.getInstance().doPay(pay_param, object : WXPay.WXPayResultCallBack {
            override fun onSuccess() {//支付成功
                dismissDialog()
                type=2
                startKotlinActivity(PaySuccessActivity::class.java, Bundle().apply { putBoolean("Pay", true); putString("name", name); putInt("id", card_id!!); putInt("mall_id", mall_id); putSerializable("data", model as Serializable) }, 99)
            }

            override fun onError(error_code: Int) {
                dismissDialog()
                type=2
                // Error codes 1 to 3 open the failure screen. Any other code only closes the
                // dialog and sets type.
                when (error_code) {
                    1 -> {
                        startKotlinActivity(PaySuccessActivity::class.java, Bundle().apply { putBoolean("Pay", false); putString("name", name); putInt("id", card_id!!); putInt("mall_id", mall_id); putSerializable("data", model as Serializable) }, 99)
                    }
                    2 -> {
                        startKotlinActivity(PaySuccessActivity::class.java, Bundle().apply { putBoolean("Pay", false); putString("name", name); putInt("id", card_id!!); putInt("mall_id", mall_id); putSerializable("data", model as Serializable) }, 99)
                    }
                    3 -> {
                        startKotlinActivity(PaySuccessActivity::class.java, Bundle().apply { putBoolean("Pay", false); putString("name", name); putInt("id", card_id!!); putInt("mall_id", mall_id); putSerializable("data", model as Serializable) }, 99)
                    }
                }
            }

            override fun onCancel() {//支付取消
                dismissDialog()
                type=2
                startKotlinActivity(PaySuccessActivity::class.java, Bundle().apply { putBoolean("Pay", false); putString("name", name); putInt("id", card_id!!); putInt("mall_id", mall_id); putSerializable("data", model as Serializable) }, 99)
            }
        })
    }
    /**
     * Starts Alipay with the order string from did 2. Like doWXPay, each final outcome sets type,
     * here 3, and opens PaySuccessActivity with "Pay" true only on success.
     */
    fun doAlipay(pay_param: String) {
        Alipay(this, pay_param, object : Alipay.AlipayResultCallBack {
            override fun onSuccess() {//支付成功
                dismissDialog()
                type=3
                startKotlinActivity(PaySuccessActivity::class.java, Bundle().apply { putBoolean("Pay", true); putString("name", name); putInt("id", card_id!!); putInt("mall_id", mall_id); putSerializable("data", model as Serializable) }, 99)
            }

            // Payment still pending: the progress dialog stays up and no screen is opened.
            override fun onDealing() {//支付处理中
                showDialog()
            }

            override fun onError(error_code: Int) {//支付失败
                dismissDialog()
                type=3
                when (error_code) {
                    1 -> {
                        startKotlinActivity(PaySuccessActivity::class.java, Bundle().apply { putBoolean("Pay", false); putString("name", name); putInt("id", card_id!!); putInt("mall_id", mall_id); putSerializable("data", model as Serializable) }, 99)
                    }

                    2 -> {
                        startKotlinActivity(PaySuccessActivity::class.java, Bundle().apply { putBoolean("Pay", false); putString("name", name); putInt("id", card_id!!); putInt("mall_id", mall_id); putSerializable("data", model as Serializable) }, 99)
                    }

                    3 -> {
                        startKotlinActivity(PaySuccessActivity::class.java, Bundle().apply { putBoolean("Pay", false); putString("name", name); putInt("id", card_id!!); putInt("mall_id", mall_id); putSerializable("data", model as Serializable) }, 99)
                    }
                }
            }

            override fun onCancel() {//支付取消
                dismissDialog()
                type=3
                startKotlinActivity(PaySuccessActivity::class.java, Bundle().apply { putBoolean("Pay", false); putString("name", name); putInt("id", card_id!!); putInt("mall_id", mall_id); putSerializable("data", model as Serializable) }, 99)
            }
        }).doPay()
    }

    /**
     * Acts on the result code 99, not on the request code. The returned Intent must be present,
     * because data!! throws otherwise.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When "Pay" is true nothing more happens here.
        if (resultCode ==99){
            val pay = data!!.getBooleanExtra("Pay", false)
            // When "Pay" is false (the failure screen's 重新充值), the payment request is repeated for
            // the platform named by type, using the saved order_id.
            if (!pay){
                if (type==3){
                    showDialog()
                    val params =HttpParams().apply {
                        put("order_id",order_id)
                        put("platform","alipay")
                        put("order_type",2)
                        put("gateway","app")
                    }
                    OkGoUtlis.getInstance().getmData(this@ShopCardRechargeActivity,2, 1, ApiUrl.payunifiedpayment, params,this)
                }else{
                    if (type==2){
                        showDialog()
                        val params =HttpParams().apply {
                            put("order_id",order_id)
                            put("platform","wechat")
                            put("order_type",2)
                            put("gateway","app")
                        }
                        OkGoUtlis.getInstance().getmData(this@ShopCardRechargeActivity,2, 1, ApiUrl.payunifiedpayment, params,this)
                    }
                }
            }
        }
    }
    override fun initContentView(): Int {
       return R.layout.shopbuycardorder
    }

    /**
     * Bottom popup that lists the payment methods. A tap marks one row and posts its name as a
     * String event.
     */
    class RadioPopup(context: Activity):BasePopupWindow(context){
        override fun getPopupView(): View {
            return getPopupViewById(R.layout.popup_list)
        }
        override fun getAnimaView(): View {
            return mPopupView.findViewById<View>(R.id.popup_anima)
        }

        /**
         * The whole popup view is given as the view whose click dismisses the popup.
         */
        override fun getClickToDismissView(): View {
            return mPopupView
        }
        lateinit var cancel: CustomTextView
        lateinit var pop_name: CustomTextView
        lateinit var mListView: RecyclerView

        /**
         * Looks up the list views, sets the title and wires the adapter to the builder's items. It
         * must be called once after build, since build does not pass the items.
         */
        @SuppressLint("CheckResult")
        fun setAdapter(context: Activity, builder: Builder) {
            // With no payment items, the views and adapter are left unset.
            if (builder.itemEventList.isEmpty()) return
            mListView = mPopupView.findViewById(R.id.popup_list)
            cancel = mPopupView.findViewById(R.id.cancel)
            pop_name = mPopupView.findViewById(R.id.pop_name)
            pop_name.text = "支付方式"
            cancel.setOnClickListener { dismiss() }
            mListView.layoutManager = LinearLayoutManager(context)
            val adapter=PayAdapter
            adapter.setData(builder.itemEventList)
            adapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // Each row is set true and then set false unless it is the clicked one, so
                    // only one row ends checked. For example, with 2 rows and a click at position
                    // 1, row 0 ends false and row 1 ends true.
                    for (index in 0 until adapter.itemCount) {
                        builder.itemEventList[index].isname = true
                        if (index != position) {
                            builder.itemEventList[index].isname = false
                        }
                    }
                    // The posted name reaches the activity's String subscriber, which sets the
                    // payment name and creates the order.
                    EventBus.getDefault().post(adapter.getData(position)!!.name)
                    adapter.notifyDataSetChanged()
                }
            })
            val decoration = MyDividerItemDecoration(context, 2, 1, context.resources.getColor(R.color.bg_light))
            mListView.addItemDecoration(decoration)
            mListView.adapter = adapter
        }
        /**
         * Each row shows the name and a checkbox bound to isname. Because onItemClick calls
         * notifyDataSetChanged, the checkboxes are redrawn after every click.
         */
        var PayAdapter: BaseAdapter<ShopPayModel> = object : BaseAdapter<ShopPayModel>() {
            override fun getLayoutRes(viewType: Int): Int {
                return R.layout.pay_item
            }

            override fun bind(holder: BaseViewHolder?, layoutRes: Int) {

            }

            override fun convert(holder: BaseViewHolder, data: ShopPayModel, position: Int) {
                holder.setText(R.id.pay_name, data.name)
                holder.find<CheckBox>(R.id.dialog_pay).isChecked = data.isname
                // The icon is chosen by name: 支付宝 gets the Alipay icon and any other name the
                // WeChat one.
                if (data.name=="支付宝"){
                    holder.setImage(R.id.pay_iamge, R.mipmap.pay_alipay)
                }else{
                    holder.setImage(R.id.pay_iamge, R.mipmap.pay_wechat)
                }
            }
        }
        /**
         * Holds the payment items for setAdapter. addItem replaces any earlier list with a new
         * copy of the given items.
         */
        class Builder {
            lateinit var mItemEventList: ArrayList<ShopPayModel>
            fun addItem(items: ArrayList<ShopPayModel>): Builder {
                mItemEventList = ArrayList<ShopPayModel>()
                mItemEventList.addAll(items)
                return this
            }
            val itemEventList: ArrayList<ShopPayModel>
                get() = mItemEventList

            /**
             * Makes a bare popup; the builder's items reach it only through setAdapter(context,
             * builder).
             */
            fun build(context: Activity): RadioPopup {
                return RadioPopup(context)
            }
        }

    }
    /**
     * Bottom popup that lists the recharge amounts. A tap posts the chosen RechargeModel, and the
     * activity then dismisses this popup.
     */
    class RechargePopup(context: Activity):BasePopupWindow(context){
        override fun getPopupView(): View {
            return getPopupViewById(R.layout.popup_list)
        }
        override fun getAnimaView(): View {
            return mPopupView.findViewById<View>(R.id.popup_anima)
        }

        override fun getClickToDismissView(): View {
            return mPopupView
        }
        lateinit var cancel: CustomTextView
        lateinit var pop_name: CustomTextView
        lateinit var mListView: RecyclerView
        lateinit var message: CustomTextView
        lateinit var message_null: LinearLayout

        /**
         * Fills the list from the builder or, for an empty list, shows message_null in its place.
         * The builder's list must have been set by addItem, or the lateinit read throws.
         */
        @SuppressLint("CheckResult")
        fun setAdapter(context: Activity, builder: Builder) {
            mListView = mPopupView.findViewById(R.id.popup_list)
            cancel = mPopupView.findViewById(R.id.cancel)
            pop_name = mPopupView.findViewById(R.id.pop_name)
            message = mPopupView.findViewById(R.id.message)
            message_null = mPopupView.findViewById(R.id.message_null)
            pop_name.text = "选择充值面额"
            // For an empty list the cancel listener and adapter are not set, and only the empty
            // message shows.
            if (builder.getItemEventList().isEmpty()){
                message_null.visibility = View.VISIBLE
                mListView.visibility = View.GONE
            }else{
                message_null.visibility = View.GONE
                mListView.visibility = View.VISIBLE
                cancel.setOnClickListener { dismiss() }
                mListView.layoutManager = LinearLayoutManager(context)
                val adapter=OfferAdapter
                adapter.setData(builder.getItemEventList())
                adapter.setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        // The whole model is posted, so the activity receives its id, price,
                        // present and name together.
                        EventBus.getDefault().post(adapter.getData(position))
                    }
                })
                val decoration = MyDividerItemDecoration(context, 2, 1, context.resources.getColor(R.color.bg_light))
                mListView.addItemDecoration(decoration)
                mListView.adapter = adapter
            }

        }
        /**
         * Each row shows price, name and create_time from the model, with the row's receive button
         * hidden.
         */
        var OfferAdapter: BaseAdapter<RechargeModel> = object : BaseAdapter<RechargeModel>() {
            override fun getLayoutRes(viewType: Int): Int {
                return R.layout.shop_offer_list_item
            }

            override fun bind(holder: BaseViewHolder?, layoutRes: Int) {

            }

            override fun convert(holder: BaseViewHolder, data: RechargeModel, position: Int) {
                holder.setText(R.id.coupon_price, data.price.toString())
                holder.setText(R.id.coupon_content, data.name)
                holder.setText(R.id.coupon_time, data.create_time)
                holder.find<CustomButton>(R.id.receive).visibility = View.GONE

            }
        }
        /**
         * Holds the amount items for setAdapter. addItem replaces any earlier list with a new copy
         * of the given items.
         */
        class Builder {
            lateinit var mItemEventList: ArrayList<RechargeModel>
            fun addItem(items: ArrayList<RechargeModel>): Builder {
                mItemEventList = ArrayList()
                mItemEventList.addAll(items)
                return this
            }

            fun getItemEventList(): ArrayList<RechargeModel> {
                return mItemEventList
            }

            /**
             * Makes a bare popup; setAdapter must then be given this builder to fill the list.
             */
            fun build(context: Activity): RechargePopup {
                return RechargePopup(context)
            }
        }

    }
}
