/*
 * Shows the result of a card recharge. initview reads a success flag, the two ids and a
 * RechargeModel from the "bundle" extra, then sets up the layout for success or failure. On
 * success only the back button is visible: it opens WoMemberActivity with the ids and closes the
 * recharge flow. On failure only the renew button is visible: it sends result code 99 back to the
 * caller. The click handlers use the fields that initview stores.
 */
package com.zallerix.haoke.shop

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zallerix.base.ui.BaseActivity
import com.zallerix.haoke.R
import com.zallerix.haoke.databinding.OpinionSuccessBinding
import com.zallerix.haoke.home.fragment.model.RechargeModel
import com.zallerix.haoke.wo.member.WoMemberActivity
import java.io.Serializable

class PaySuccessActivity : BaseActivity<OpinionSuccessBinding>() {
    var Pay: Boolean? = null
    var name: String? = null
    var id = 0
    var mall_id = 0

    @SuppressLint("SetTextI18n")
    override fun initview() {
        // The "bundle" extra must be present or this throws. The "data" cast further down also
        // needs a RechargeModel even when the payment failed.
        val extras = intent.getBundleExtra("bundle")!!
        Pay = extras.getBoolean("Pay")
        // The title is read into a local only; the name property is left untouched
        val name = extras.getString("name")
        id = extras.getInt("id")
        mall_id = extras.getInt("mall_id")
        val data = extras.getSerializable("data") as RechargeModel
        show_Hide_ModuleTitle(name)
        if (Pay!!) {
            binding.successName.text = "充值成功"
            binding.opinionBack.text = "查看余额"
            // The amount gained is price plus present, shown to two decimals; for example, price
            // 100 and present 20 show 120.00.
            binding.opinionName.text = "实际充值" + data.price + "元," + " 获得金额" + String.format("%.2f", data.price!! + data.present!!) + "元"
            binding.opinionName.visibility = View.VISIBLE
            binding.opinionBack.visibility = View.VISIBLE
            binding.opinionRenew.visibility = View.GONE
        } else {
            binding.successName.text = "充值失败"
            binding.opinionRenew.visibility = View.VISIBLE
            binding.opinionRenew.text = "重新充值"
            binding.opinionName.visibility = View.GONE
            binding.opinionImage.setImageResource(R.mipmap.error_img)
            binding.opinionBack.visibility = View.GONE
            binding.opinionRenew.visibility = View.VISIBLE
        }
    }


    override fun initEvent() {
        binding.opinionBack.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("id", id)
            bundle.putInt("mall_id", mall_id)
            // The member screen is reopened with the same id and mall_id that initview read.
            startKotlinActivity(WoMemberActivity::class.java, bundle, true)

            appManager!!.finishActivity(ShopCardRechargeActivity::class.java)
            appManager!!.finishActivity(WoMemberActivity::class.java)
            finishActivity(true)
        }

        // This button is only visible on failure, so the Pay value it returns is false.
        binding.opinionRenew.setOnClickListener {
            val data = Intent()
            data.putExtra("Pay", Pay as Serializable?)
            setResult(99, data)
            finishActivity(true)
        }
    }

    override fun initLoad() {}

    override fun initContentView(): Int {
        return R.layout.opinion_success
    }

}
