/*
 * Nests plain data holders with no logic of their own. The outer class is empty. The card class
 * groups a list of coupons under a card id, a card name and a flag. Each coupon carries ids, text
 * fields, an expiry string, an amount and three boolean flags.
 */
package com.zallerix.haoke.home.fragment.model

import com.zallerix.base.ui.BaseModel

class ShopOffModel : BaseModel() {

    class ShopOffCardModel : BaseModel() {
        var card_id: Int = 0
        var iscard: Boolean = true
        //这个是会员卡的名字
        var card_name: String = ""
        /**
         * Starts as an empty, non-null list, so callers can iterate over it or add to it without a
         * null check.
         */
        var Couponlist: ArrayList<CouponModel> = ArrayList()


        class CouponModel : BaseModel() {
            var id: Int = 0
            var mall_id: Int = 0
            var name: String? = ""
            var mall_thumbnail: String? = ""
            var content: String? = ""
            var names: ArrayList<String>? = null
            var end_time: String? = ""//到期时间
            var money: Double = 0.0
            var is_claim: Boolean = false
            var surplus_status: Boolean = false
            var isselected: Boolean = false

            // Lists every coupon field in declaration order. The trailing empty string adds
            // nothing to the result.
            override fun toString(): String {
                return "CouponModel(id=$id, mall_id=$mall_id, name=$name, " +
                        "mall_thumbnail=$mall_thumbnail, content=$content, names=$names" +
                        ", end_time=$end_time, money=$money, is_claim=$is_claim, surplus_status=$surplus_status, isselected=$isselected)" +
                        ""
            }

        }

    }

}
