package com.zallerix.haoke.wo

import com.zallerix.base.ui.BaseActivity
import com.zallerix.haoke.R
import com.zallerix.haoke.databinding.OpinionSuccessBinding

import android.view.View

/**
 * Result screen built on the opinion_success layout. The "pay" flag picks the success or failure
 * title, text and image.
 */
class RechargePayActivity : BaseActivity<OpinionSuccessBinding>() {


    override fun initEvent() {

    }

    override fun initLoad() {

    }

    override fun initview() {
        // The caller must pass a Bundle under "bundle". A missing "Pay" key reads as false and
        // shows the failure state.
        val bundle = intent.getBundleExtra("bundle")

        val pay = bundle.getBoolean("Pay")

        binding!!.opinionRenew.visibility = View.GONE

        if (pay) {
            binding!!.successName.text = "充值成功"

            show_Hide_ModuleTitle("充值成功")
        } else {
            binding!!.successName.text = "充值失败"
            show_Hide_ModuleTitle("充值失败")
            binding!!.opinionImage.setImageResource(R.mipmap.error_img)

        }
    }

    override fun initContentView(): Int {
        return R.layout.opinion_success
    }
}
