/*
 * Screen for phone top-up: it loads recharge packages from the server into a three-column grid,
 * and tapping a package stores its id and opens a payment-method popup. Picking Alipay or WeChat
 * in the popup posts the method name on the EventBus, and onMessageEvent receives it to create an
 * order with the phone number, method and package id. The order reply comes back through getData,
 * which hands the payment parameters to the Alipay or WeChat SDK. Payment outcomes open
 * RechargePayActivity with a "Pay" flag. The activity registers on the bus in initview, so the
 * popup can deliver a choice, and unregisters in onDestroy.
 */
package com.zallerix.haoke.wo

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout

import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.utils.KLog
import com.zallerix.base.utils.SPUtils
import com.zallerix.base.view.BasePopupWindow
import com.zallerix.base.view.CustomTextView
import com.zallerix.base.view.MyDividerItemDecoration
import com.zallerix.base.view.RCRelativeLayout
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.RechargeBinding
import com.zallerix.haoke.home.fragment.model.RechargeModel
import com.zallerix.haoke.home.fragment.model.ShopPayModel
import com.zallerix.haoke.user.LoginActivity
import com.lzy.okgo.model.HttpParams
import com.tsy.sdk.pay.alipay.Alipay
import com.tsy.sdk.pay.model.WXBean
import com.tsy.sdk.pay.weixin.WXPay

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

import xyz.zpayh.adapter.BaseAdapter
import xyz.zpayh.adapter.BaseViewHolder
import xyz.zpayh.adapter.OnItemClickListener

class RechargeActivity : BaseActivity<RechargeBinding>() {

    /**
     * The two payment methods, both unselected at start; the popup's builder copies this list.
     */
    lateinit var names: ArrayList<ShopPayModel>
    lateinit var builder: RadioPopup.Builder
    lateinit var radioPopup: RadioPopup
    /**
     * Set from the popup choice before each order and read again when the order reply arrives, so
     * it decides how that reply is parsed.
     */
    var pay_type: String = "alipay"
    /**
     * Holds the last payment outcome and is copied into the "Pay" extra for RechargePayActivity.
     */
    var pay: Boolean? = false
    /**
     * Id of the last tapped package; it stays 0 until a card is tapped and is sent as
     * phone_recharge_id when the order is created.
     */
    var phone_recharge_id: Int = 0
    /**
     * Grid adapter for packages; each card shows the face value and the sale price.
     */
    var RechageAdapter = object : BaseAdapter<RechargeModel>() {
        override fun bind(holder: BaseViewHolder?, layoutRes: Int) {
        }

        override fun convert(holder: BaseViewHolder?, data: RechargeModel?, index: Int) {
            // For price 50.0 and money 49.8 the card reads "50.0元" and "售价49.8元", since
            // Double.toString keeps the decimal point.
            holder!!.setText(R.id.recharge_spirce, data!!.price.toString() + "元")
            holder.setText(R.id.recharge_mpirce, "售价" + data.money + "元")
            val item = holder.find(R.id.item) as RCRelativeLayout
            item.setOnClickListener(object:View.OnClickListener{
                override fun onClick(view: View?) {
                    // Only the dismiss depends on the check; the package id is stored and the
                    // popup shown on every tap.
                    if(radioPopup.isShowing)
                        radioPopup.dismiss()
                        phone_recharge_id= data.id!!
                    radioPopup.showPopupWindow()
                }

            })
        }


        override fun getLayoutRes(index: Int): Int {
            return R.layout.recharge_item
        }

    }

    override fun initview() {
        show_Hide_ModuleTitle("手机充值")
        EventBus.getDefault().register(this)//訂閱事件
        names = ArrayList()
        var model = ShopPayModel()
        model.name = "支付宝"
        model.isname = false
        names.add(model)
        model = ShopPayModel()
        model.name = "微信"
        model.isname = false
        names.add(model)
        // The builder must get its items before build and setAdapter, because setAdapter reads the
        // builder's lateinit list.
        builder = RadioPopup.Builder()
        builder.addItem(names)
        radioPopup = builder.build(this)
        radioPopup.setAdapter(this, builder)
        binding.rechargeRv.setLayoutManager(GridLayoutManager(this, 3))
        // Prefills the stored mobile number; an empty stored value leaves the field as it is.
        var phone = SPUtils.getInstance().getString("mobile")
        if (phone != "") {
            binding.phone.setData(phone)
        }
    }

    override fun initEvent() {
        binding.rechargeAll.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startKotlinActivity(RechargeAllActivity::class.java)
            }

        });
        // Request code 99; the picked number returns through onActivityResult.
        binding.contactsSelect.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startKotlinActivity(ContactsListActivity::class.java, null, 99)
            }

        });

    }


    override fun initLoad() {
        // Tagged 0 so the reply lands in the list branch of getData; the order request uses 1 for
        // the payment branch.
        OkGoUtlis.getInstance().getmData(this, 0, 0, ApiUrl.phonerechargelist, null, this)

    }

    override fun getData(id: Int, data: Any) {
        super.getData(id, data)

        when (id) {
            0 -> {
                if (!CollectionUtils.isNullOrEmpty(data)) {

                    // The reply object is turned back into JSON text and reparsed with org.json;
                    // it must hold a "data" array whose entries carry id, money, price and status.
                    var data_str = GsonUtils.GsonString(data!!)
                    var jsonObject: JSONObject = JSONObject(data_str)
                    var items: JSONArray = jsonObject.optJSONArray("data")
                    if (items.length() > 0) {
                        var info_list: ArrayList<RechargeModel> = arrayListOf()
                        // The range is inclusive, so a 3-item array visits indexes 0, 1 and 2; an
                        // empty array skips the adapter update and leaves the grid as it was.
                        for (i: Int in 0..(items.length() - 1)) {
                            var dataobject = items.getJSONObject(i)
                            var model = RechargeModel()
                            model.id = dataobject.optInt("id")
                            // optDouble yields NaN for a missing field, which then shows as "NaN元"
                            // on the card.
                            model.money = dataobject.optDouble("money")
                            model.price = dataobject.optDouble("price")
                            model.status = dataobject.optBoolean("status")
                            info_list.add(model)

                        }
                        RechageAdapter.setData(info_list)
                        binding.rechargeRv.setAdapter(RechageAdapter)

                    }


                }
            }
            1 -> {

                // Alipay expects "data" as an order string passed on as is, while WeChat expects
                // "data" as an object mapped onto WXBean fields.
                if (pay_type.equals("alipay")) {
                    var data_str = GsonUtils.GsonString(data!!)
                    var reply: JSONObject = JSONObject(data_str)
                    var pay_param = reply.getString("data").toString()
                    //支付宝
                    doAlipay(pay_param);
                } else {
                    //微信支付
                    var data_str = GsonUtils.GsonString(data!!)
                    var reply: JSONObject = JSONObject(data_str)
                    var pay_param = reply.optJSONObject("data").toString()
                    var bean: WXBean = GsonUtils.GsonToBean(pay_param, WXBean::class.java) as WXBean
                    KLog.v(bean)
                    doWXPay(bean)
                }
            }
        }
    }

    //支付宝支付
    public fun doAlipay(pay_param: String) {
        // Success sets pay to true, and cancel and error codes 1 to 3 set it to false. Each of
        // these opens RechargePayActivity with request code 99. Any other error code only closes
        // the progress dialog.
        val alipay = Alipay(this, pay_param, object : Alipay.AlipayResultCallBack {
            override fun onSuccess() {

                dismissDialog()
                pay = true
                val bundle: Bundle = Bundle()
                bundle.putBoolean("Pay", pay!!)
                startKotlinActivity(RechargePayActivity::class.java, bundle, 99)

            }

            // Shows the progress dialog while the SDK reports the payment as still being
            // processed.
            override fun onDealing() {
                showDialog()

            }

            override fun onError(error_code: Int) {
                //支付失败
                dismissDialog()
                pay = false
                KLog.v(error_code)
                when(error_code){
                    1->{
                        var bundle: Bundle = Bundle()
                        bundle.putBoolean("Pay", pay!!)
                        startKotlinActivity(RechargePayActivity::class.java, bundle, 99)

                    }
                    2->{
                        var bundle: Bundle = Bundle()
                        bundle.putBoolean("Pay", pay!!)
                        startKotlinActivity(RechargePayActivity::class.java, bundle, 99)

                    }
                    3->{
                        var bundle: Bundle = Bundle()
                        bundle.putBoolean("Pay", pay!!)
                        startKotlinActivity(RechargePayActivity::class.java, bundle, 99)

                    }

                }

            }

            override fun onCancel() {
                dismissDialog()
                pay = false
                var bundle: Bundle = Bundle()
                bundle.putBoolean("Pay", pay!!)
                startKotlinActivity(RechargePayActivity::class.java, bundle, 99)

            }
        });
        alipay.doPay();
    }

    //微信支付
    public fun doWXPay(pay_param: WXBean) {
        // The dialog shown here is closed in every callback branch below.
        showDialog()
        // The SDK is initialised with the app id on each payment, just before doPay.
        WXPay.init(applicationContext, ApiUrl.APP_ID)
        WXPay.getInstance().doPay(pay_param, object : WXPay.WXPayResultCallBack {
            override fun onSuccess() {
                dismissDialog()
                pay=true
               var bundle:Bundle= Bundle()
                bundle.putBoolean("Pay",pay!!)
                startKotlinActivity(RechargePayActivity::class.java, bundle, 99)

            }

            override fun onError(error_code: Int) {
                pay=false
                dismissDialog()
                when (error_code) {

                    // Code 1 only shows a toast and opens no result screen.
                    1 -> {
                        showToast("未安装微信或微信版本过低")
                    }
                    2 -> {
                        var bundle:Bundle= Bundle()
                        bundle.putBoolean("Pay",pay!!)
                        startKotlinActivity(RechargePayActivity::class.java, bundle, 99)
                    }
                    3 -> {
                        var bundle:Bundle= Bundle()
                        bundle.putBoolean("Pay",pay!!)
                        startKotlinActivity(RechargePayActivity::class.java, bundle, 99)
                    }

                }
            }

            override fun onCancel() {
                dismissDialog()
                pay=false
                var bundle:Bundle= Bundle()
                bundle.putBoolean("Pay",pay!!)
                startKotlinActivity(RechargePayActivity::class.java, bundle, 99)
            }
        });

    }

    override fun initContentView(): Int {
        return R.layout.recharge
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The check is on the result code, not the request code, so any screen that returns 99
        // fills the phone field. Data is assumed non-null then, as the null assertion throws
        // otherwise.
        if (resultCode == 99) {
            var phone = data!!.getStringExtra("phone")
            binding.phone.setData(phone)

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initview so the finished activity stops receiving posted
        // names.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Receives every String posted on the default bus, on the main thread; the popup posts the
     * chosen method's name here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(name: String) {


        if (radioPopup.isShowing) {
            radioPopup.dismiss()
        }
        // Any name other than "支付宝" is treated as WeChat.
        if(name.equals("支付宝")){
            pay_type = "alipay"
        }else{
            pay_type = "wechat"
        }
        var create_params: HttpParams = HttpParams()
        var phonestr: String = binding.phone.getText().toString()

        // loginNeeded comes from the base class; when it is true no order is sent, and the login
        // screen opens with request code 99 instead.
        if (!loginNeeded) {
            create_params.put("mobile", phonestr)
            create_params.put("gateway", "app")
            create_params.put("pay_type", pay_type)
            create_params.put("phone_recharge_id", phone_recharge_id)
            // Tagged 1 so the order reply reaches the payment branch of getData.
            OkGoUtlis.getInstance().getmData(this, 1, 1, ApiUrl.orderCreate, create_params, this)
        } else {
             startKotlinActivity(LoginActivity::class.java, null, 99)
        }

    }





    /**
     * Bottom popup listing payment methods; it has no items of its own and only fills its list
     * when setAdapter is called with a builder.
     */
    class RadioPopup(context: Activity) : BasePopupWindow(context) {

        lateinit var mListView: RecyclerView
        lateinit var pop_name: CustomTextView
        lateinit var cancel: CustomTextView


        override fun getPopupView(): View = getPopupViewById(R.layout.popup_list)

        override fun getAnimaView(): View = mPopupView.findViewById(R.id.popup_anima)

        override fun getClickToDismissView(): View {
            return mPopupView
        }

        /**
         * Each row shows the method name, a checkbox bound to isname and an icon chosen by
         * comparing the name with "支付宝".
         */
        var PayAdapter = object : BaseAdapter<ShopPayModel>() {
            override fun bind(holder: BaseViewHolder?, layoutRes: Int) {

            }

            override fun getLayoutRes(index: Int): Int {
                return R.layout.pay_item
            }

            override fun convert(holder: BaseViewHolder, data: ShopPayModel?, index: Int) {
                holder.setText(R.id.pay_name, data!!.name)
                var checkBox = holder.find(R.id.dialog_pay) as CheckBox
                checkBox.setChecked(data.isname)
                if(data.name.equals("支付宝")){
                    holder.setImage(R.id.pay_iamge,R.mipmap.pay_alipay)

                }else{
                    holder.setImage(R.id.pay_iamge,R.mipmap.pay_wechat)

                }
            }

        }

        @SuppressLint("CheckResult")
        fun setAdapter(context: Activity, builder: Builder) {
            // With an empty list nothing is bound, so mListView, cancel and pop_name stay
            // uninitialised.
            if (builder.getItemEventList().isEmpty()) {
                return
            }
            mListView = mPopupView.findViewById<View>(R.id.popup_list) as RecyclerView
            // The height is a fixed 160 pixels.
            val listParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 160)
            mListView.setLayoutParams(listParams)
            cancel = mPopupView.findViewById<View>(R.id.cancel) as CustomTextView
            pop_name = mPopupView.findViewById<View>(R.id.pop_name) as CustomTextView
            pop_name.setText("支付方式")
            cancel.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                }
            })
            mListView.setLayoutManager(LinearLayoutManager(context))
            PayAdapter.setData(builder.getItemEventList())
            PayAdapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(view: View?, i: Int) {
                    // only the clicked item stays selected
                    for (j in 0..PayAdapter.itemCount - 1) {
                        // Each index is first marked selected and then cleared unless it is the
                        // clicked one, which leaves just i set.
                        builder.getItemEventList().get(j).isname = true;
                        if (j != i) {
                            builder.getItemEventList().get(j).isname = false;
                        }
                    }
                    // The chosen name goes onto the bus rather than to a callback, so the
                    // listening activity must be registered to act on it.
                    EventBus.getDefault().post(PayAdapter.getData(i)!!.name);
                    PayAdapter.notifyDataSetChanged();
                }


            });
            //添加下划线
            val itemDecoration= MyDividerItemDecoration(context, 2,1, context.getResources().getColor(R.color.bg_light));
            mListView.addItemDecoration(itemDecoration);
            mListView.setAdapter(PayAdapter)
        }


        /**
         * Holds the list of methods that setAdapter later reads; build creates an empty popup and
         * does not pass the list along.
         */
        class Builder {
            lateinit var mItemEventList: ArrayList<ShopPayModel>


            fun getItemEventList(): ArrayList<ShopPayModel> {
                return mItemEventList
            }


            /**
             * Each call starts a new list, so a second call replaces the earlier items instead of
             * adding to them. Calling getItemEventList before any call throws, as the list is
             * lateinit.
             */
            fun addItem(items: ArrayList<ShopPayModel>): Builder {
                mItemEventList = ArrayList()
                mItemEventList.addAll(items)
                return this
            }

            fun build(context: Activity): RadioPopup {
                return RadioPopup(context)
            }
        }
    }


}
