/*
 * Shows one transaction record. The record type and id come from the "bundle" intent extra, and
 * initview shapes the layout for that type. initLoad then fetches the record's details by id. The
 * reply comes back through getData under request id 0, which parses it as JSON and fills in the
 * amount, merchant, time, order number, payment method, discounts and reward. A busy dialog opened
 * in initview closes at the end of getData, and pull-to-refresh repeats the fetch.
 */
package com.zallerix.haoke.wo.message

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.utils.ImageLoad
import com.zallerix.base.utils.KLog
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.MessageDetailedBinding
import com.lzy.okgo.model.HttpParams

import org.json.JSONObject

class MessageCardDetailedActivity :
    BaseActivity<MessageDetailedBinding>() {
    //记录类型：0 铜板支付，1 充值，3 积分支付
    var type: Int = 0
    /**
     * This is the record id that initLoad sends. It is read from the bundle in initview, so it
     * stays 0 until then.
     */
    var id:Int=0
    override fun initview() {
        show_Hide_ModuleTitle("交易记录")
        val bundle: Bundle = intent.getBundleExtra("bundle") as Bundle
        type = bundle.getInt("type")
        // Any type other than 0, 1 or 3 changes no visibility or label here, so the layout
        // defaults stay as they are.
        if (type == 0) {
            binding.apply {
                messageOrderLogo.visibility = View.VISIBLE
                payRewardSelect.visibility = View.VISIBLE
                offerSelect.visibility = View.VISIBLE
                payRewardView.visibility = View.VISIBLE
                payDeductionContent.text = "铜板抵扣"
                payRewardContent.text = "铜板奖励"
                payStatus.text="支付成功"
            }
        } else if (type == 3) {
            binding.apply {
                payRewardSelect.visibility = View.VISIBLE
                payDeductionContent.text = "积分抵扣"
                payStatus.text="支付成功"
            }
        }else if(type==1){
            binding.apply {
                payStatus.text="充值成功"
                balanceSelect.visibility=View.VISIBLE
            }

        }
         id = bundle.getInt("id")
        showDialog()
    }

    override fun initContentView(): Int = R.layout.message_detailed
    override fun initEvent() {
        binding.pull.setOnRefreshListener{
            // Ends the refresh animation after 100 ms, before the new request starts, so the
            // spinner does not wait for the response.
            binding.pull.finishRefresh(100,true)
            initLoad()
        }
    }

    override fun initLoad() {
        val params=HttpParams()
        params.put("id",id)
        // Request id 0 is the value that getData receives back and checks for.
        OkGoUtlis.getInstance().getmData(this,0,0,ApiUrl.noticegetDetails,params,this)
    }

    @SuppressLint("SetTextI18n")
    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        // Here id is the request id passed in, and it shadows the record id field.
        if(id==0){
            val obj= JSONObject(GsonUtils.GsonString(data))
            KLog.v(obj)
            // optDouble returns NaN when the key is missing, so the amount would read ¥NaN.
            val money=obj.optDouble("money")
            binding.payTotal.text="¥$money"
            val mall_name=obj.optString("mall_name")
            val image=obj.optString("mall_thumbnail")
           ImageLoad.getInstance().loadCircleImage(image!!,binding.messageOrderLogo)

            val createTime=obj.optString("create_time")
            binding.payTime.text=createTime
            val order_id=obj.optJSONObject("order_id")
            val deduction=obj.optDouble("money")
            binding.payBalance.text= "${deduction}元"
           val orderNo=order_id.optString("order_no")
            binding.payNumbering.text=orderNo
            val pay_type=   order_id.optInt("pay_type")
            // For example, pay_type 2 selects the WeChat label. 0 is also what optInt returns when
            // the key is absent, and any value not listed falls through to the ordinary-bill
            // label.
            if(pay_type==0){
                binding.payWay.text="铜板支付"

            }else if(pay_type==1){
                binding.payWay.text="支付宝支付"
            }
            else if(pay_type==2){
                binding.payWay.text="微信支付"
            }
            else if(pay_type==3){
                binding.payWay.text="会员卡支付"
            }else{
                binding.payWay.text="普通买单"
            }


            // Types 1 and 3 append the user's code in parentheses, and getString throws if that
            // code is absent.
            if(type==1){
                val code=obj.optJSONObject("user_id").getString("code")
                binding.messageOrderName.text=mall_name+"("+code+")"
            }else if(type==0){
                binding.messageOrderName.text=mall_name
            }else if(type==3){
                val code=obj.optJSONObject("user_id").getString("code")
                binding.messageOrderName.text=mall_name+"("+code+")"
                val integral_discount=order_id.optInt("integral_discount")
                binding.payDeduction.text= integral_discount.toString()
            }
           // These lines run for every type, so they replace the deduction text set in the type 3
           // branch with this amount plus the 元 suffix.
           val integral_discount=order_id.optDouble("integral_discount")
            binding.payDeduction.text= "${integral_discount}元"
            // A missing reward key shows as 0积分 because of the explicit fallback.
            val get_platform_integral = order_id.optInt("get_platform_integral", 0)
            binding.payReward.text= "${get_platform_integral}积分"
            binding.payDeduction.text="${integral_discount}元"
            val coupon_discount=order_id.optDouble("coupon_discount")
            binding.payOffer.text="${coupon_discount}元"
            // The content replaces the empty placeholder only after a response has been parsed.
            binding.messageEmptyItem!!.visibility=View.GONE
            binding.messageHome.visibility=View.VISIBLE
        }
        // Runs for every callback and closes the dialog opened in initview.
        dismissDialog()

    }
}
