/*
 * Holds one coupon's data in mutable fields, with ids and money starting at zero and the flags at
 * false.
 */
package com.zallerix.haoke.home.fragment.model

import com.zallerix.base.ui.BaseModel

import java.util.ArrayList

class CouponModel :BaseModel(){

    var id: Int = 0
    var mall_id: Int = 0
    var name: String? ="" // 优惠卷名称
    var mall_thumbnail: String? = ""
    var content: String? = ""
    /**
     * Starts as null, unlike the string fields, which start empty, so readers must handle both
     * cases.
     */
    var names: ArrayList<String>? = null
    /**
     * 过期的时间
     */
    var end_time: String? = ""
    /**
     * 优惠卷的价格
     */
    var money: Double = 0.0
    /**
     * 是否领取我的优惠卷
     */
    var is_claim: Boolean = false
    /**
     * 优惠卷是否领完
     */
    var surplus_status: Boolean = false
    /**
     * 是否被选中
     */
    var isselected:Boolean = false
    /**
     * Lists every field, so a null names list prints as null.
     */
    override fun toString(): String {
        return "CouponModel(id=$id, mall_id=$mall_id, name=$name, mall_thumbnail=$mall_thumbnail, " +
                "content=$content, names=$names, end_time=$end_time, money=$money, is_claim=$is_claim" +
                ", surplus_status=$surplus_status, isselected=$isselected)"
    }


}
