/*
 * Form for claiming a shop card with a name and a phone number. The submit button starts disabled,
 * and WorksSizeCheckUtil enables it only while the name field has text. The phone field is
 * prefilled from the stored "mobile" value. Submitting sends the shop id, name and phone to the
 * card-claim endpoint. Any non-empty reply counts as success: it posts an EventBus string and
 * closes both this screen and ShopCardProtocolActivity.
 */
package com.zallerix.haoke.shop

import android.text.Editable
import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.IEditTextChangeListener
import com.zallerix.base.utils.SPUtils
import com.zallerix.base.utils.WorksSizeCheckUtil
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.ShopofferclaimBinding
import com.lzy.okgo.model.HttpParams
import org.greenrobot.eventbus.EventBus

class ShopOfferClaimActivity : BaseActivity<ShopofferclaimBinding>() {

     /**
      * Sent as "id" on submit; stays 0 if the bundle is absent.
      */
     var shop_id:Int = 0
    override fun initContentView(): Int {
        return R.layout.shopofferclaim
    }

    override fun initview() {
        show_Hide_ModuleTitle("资料填写")
        binding.shopOfferClaim.setEnabled(false)
        WorksSizeCheckUtil.textChangeListener(binding.shopOfferClaim)
                .addAllEditText(binding.shopOfferName)
        WorksSizeCheckUtil.setChangeListener(object : IEditTextChangeListener {
                    override fun textChange(isdata: Boolean) {
                        binding.shopOfferClaim.setEnabled(isdata)
                    }

                    override fun afterChange(editable: Editable?) {

                    }

                })
        var bundle = intent.getBundleExtra("bundle")
        // The bundle is optional, but when it is present "card" must be non-null, since the !!
        // throws otherwise.
        if (!CollectionUtils.isNullOrEmpty(bundle)) {
            shop_id = bundle.getInt("shop_id")
            val card = bundle.getString("card")
            binding.card.text = card!!
        }
        // The prefilled phone is editable and is sent exactly as typed.
        val mobile = SPUtils.getInstance().getString("mobile")
        binding.shopOfferPhone.setText(mobile)

    }

    override fun initEvent() {
        binding.shopOfferClaim.setOnClickListener {
            val name = binding.shopOfferName.getText().toString()
            val mobile = binding.shopOfferPhone.getText().toString()
            // Only an empty name is rejected; a name of spaces and the phone value pass through
            // unchecked.
            if (name.length == 0) {
                showToast("请输入姓名")
            } else{
                val params = HttpParams()
                params.put("id", shop_id)
                params.put("name",name)
                params.put("mobile",mobile)
                OkGoUtlis.getInstance().getmData(this@ShopOfferClaimActivity,0,1,
                        ApiUrl.cardclaim,params,this@ShopOfferClaimActivity)
            }
        }
    }

    override fun initLoad() {

    }

    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        // The event is posted before either screen is finished, so subscribers hear of the claim
        // even as the protocol screen and this one close.
        if (!CollectionUtils.isNullOrEmpty(data)) {
            showToast("认领成功")
            EventBus.getDefault().post("领取成功")
            getAppManager()!!.finishActivity(ShopCardProtocolActivity::class.java)
            finishActivity(true)
        }
    }
}
