/*
 * Handles the server's reply to the card-payment order placed from ShopBuyCardOrdersActivity.
 * Success opens ShopPaySuccessActivity with request code 97, carrying the new order and the shop
 * and card details. Failure empties the pay dialog's password field for a retry and shows the
 * error.
 */
package com.zallerix.haoke.shop

import android.os.Bundle
import com.zallerix.base.network.Interface.GetDataInteface
import com.zallerix.base.utils.GsonUtils
import com.lzy.okgo.model.Response
import org.json.JSONObject

class ShopBuyCardOrderCallback internal constructor(private val activity: ShopBuyCardOrdersActivity) :
    GetDataInteface {
    override fun <T : Any?> OnSuccessData(did: Int, data: T) {
        val bundle = Bundle()
        val jsonObject = JSONObject(GsonUtils.GsonString(data))
        // The new order_id overwrites evaluation_id; a missing key stores 0.
        activity.evaluation_id = jsonObject.optInt("order_id")
        bundle.putBoolean("Pay", true)
        bundle.putString("getIntegral", activity.getIntegral.toString())
        bundle.putString("name", activity.name!!)
        bundle.putInt("card_id", activity.card_id)
        bundle.putInt("mall_id", activity.mall_id)
        bundle.putInt("evaluation_id", activity.evaluation_id)
        activity.startKotlinActivity(ShopPaySuccessActivity::class.java, bundle, 97)
    }

    override fun <T : Any?> OnErrorData(did: Int, data: Response<T>) {
        activity.pay!!.passWordEditText.clearEditText()
        activity.ShowErrorToast(did, data)
    }
}
