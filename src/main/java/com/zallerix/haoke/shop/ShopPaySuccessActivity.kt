/*
 * Shows the outcome of a payment and routes the user onward. initview reads the result flag,
 * title, reward amount and the optional card_id, mall_id and evaluation_id from the launching
 * bundle, then sets the texts. When both card_id and mall_id are present, the reward is labelled
 * 积分 and the back button leads to WoMemberActivity. Otherwise it is labelled 铜板 and the back
 * button leads to IntegralActivity. The click handlers in initEvent repeat the same
 * card_id/mall_id check to decide which order screens to close. On failure the only action is
 * 重新支付, which returns result code 99 with the Pay flag.
 */
package com.zallerix.haoke.shop

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zallerix.base.ui.BaseActivity
import com.zallerix.haoke.R
import com.zallerix.haoke.databinding.OpinionSuccessBinding
import com.zallerix.haoke.mall.Mall_Evaluation_Activity
import com.zallerix.haoke.wo.IntegralActivity
import com.zallerix.haoke.wo.member.WoMemberActivity

class ShopPaySuccessActivity : BaseActivity<OpinionSuccessBinding>() {

    var Pay: Boolean? = null
    var card_id: Int? = null
    var mall_id: Int? = null

    @SuppressLint("SetTextI18n")
    override fun initview() {
        var bundleExtra = intent.getBundleExtra("bundle")!!
        // getBoolean yields false when "Pay" is absent, so Pay is non-null from here on and a
        // missing flag shows the failure layout.
        Pay = bundleExtra.getBoolean("Pay")
        name = bundleExtra.getString("name")
        var getIntegral = bundleExtra.getString("getIntegral")

        // card_id and mall_id stay null unless their keys are present, and every later branch
        // treats either one missing as the non-card flow.
        if (bundleExtra.containsKey("card_id")) {
            card_id = bundleExtra.getInt("card_id")
        }
        if (bundleExtra.containsKey("mall_id")) {
            mall_id = bundleExtra.getInt("mall_id")
        }

        if (bundleExtra.containsKey("evaluation_id")) {
            evaluation_id = bundleExtra.getInt("evaluation_id")
        }

        binding.opinionBack.text = "查看会员卡"
        show_Hide_ModuleTitle(name)
        if (Pay!!) {
            binding.successName.text = "支付成功"

            // getIntegral must be a numeric string, because toInt throws on null or non-numeric
            // text. For "5" with no card ids the text reads 本次消费将获得5铜板, and with both ids it reads
            // 本次消费将获得5积分.
            if (getIntegral.toInt() > 0) {
                if (mall_id == null || card_id == null) {
                    binding.opinionName.text = "本次消费将获得$getIntegral" + "铜板"
                    binding.opinionBack.text = "查看铜板"
                } else {
                    binding.opinionName.text = "本次消费将获得$getIntegral" + "积分"
                    binding.opinionBack.text = "查看积分"

                }
                binding.opinionName.visibility = View.VISIBLE
            } else if (getIntegral == "0" && (mall_id == null || card_id == null)) {
                binding.opinionBack.text = "查看铜板"
            }

            binding.opinionRenew.text = "立即评价"
            binding.opinionBack.visibility = View.VISIBLE
            binding.opinionRenew.visibility = View.VISIBLE
        } else {
            binding.successName.text = "支付失败"
            binding.opinionRenew.visibility = View.VISIBLE
            binding.opinionRenew.text = "重新支付"
            binding.opinionName.visibility = View.GONE
            binding.opinionImage.setImageResource(R.mipmap.error_img)
            binding.opinionBack.visibility = View.GONE
            binding.opinionRenew.visibility = View.VISIBLE
        }
        setLeftButton(false)

    }

    /**
     * Defaults to 0 when the bundle has no evaluation_id, and is passed as "id" to the evaluation
     * screen.
     */
    var evaluation_id = 0

    var name = ""
    override fun initLoad() {

    }

    override fun initEvent() {
        binding.opinionBack.setOnClickListener {
            if (mall_id == null || card_id == null) {
                appManager!!.finishActivity(ShopBuyOrdersActivity::class.java)
                startKotlinActivity(IntegralActivity::class.java)
            } else {
                val bundle = Bundle()
                bundle.putInt("id", card_id!!)
                bundle.putInt("mall_id", mall_id!!)
                appManager!!.finishActivity(ShopBuyCardOrdersActivity::class.java)
                appManager!!.finishActivity(ShopBuyOrdersActivity::class.java)
                startKotlinActivity(WoMemberActivity::class.java, bundle, true)
            }
            finishActivity(true)
        }
        binding.opinionRenew.setOnClickListener {
            // The button's label is the only record of which state initview chose, so comparing
            // the text selects retry or evaluation.
            if (binding.opinionRenew.text.toString() == "重新支付") {
                val intent = Intent()
                intent.putExtra("Pay", Pay)
                setResult(99, intent)
                finishActivity(true)
            } else {
                val bundle = Bundle()
                bundle.putInt("id", evaluation_id)
                bundle.putString("name", name)
                // This screen and the order screens behind it are closed before the evaluation
                // screen opens, with 99 passed along with the bundle.
                appManager!!.finishActivity(ShopPaySuccessActivity::class.java)
                if (mall_id == null || card_id == null) {
                    appManager!!.finishActivity(ShopBuyOrdersActivity::class.java)
                } else {
                    appManager!!.finishActivity(ShopBuyCardOrdersActivity::class.java)
                    appManager!!.finishActivity(ShopBuyOrdersActivity::class.java)
                }
                startKotlinActivity(Mall_Evaluation_Activity::class.java, bundle, 99)
            }
        }

        left_relative_layout.setOnClickListener {
            if (mall_id == null || card_id == null) {
                appManager!!.finishActivity(ShopBuyOrdersActivity::class.java)
            } else {
                appManager!!.finishActivity(ShopBuyCardOrdersActivity::class.java)
                appManager!!.finishActivity(ShopBuyOrdersActivity::class.java)
            }
            finishActivity(true)
        }

    }

    override fun initContentView(): Int {
        return R.layout.opinion_success
    }

}
