/*
 * Describes a record with its own ids, status and timestamps plus an optional nested Coupon, whose
 * un_mall_id field is a list of UnMallId id/name pairs.
 */
package com.zallerix.haoke.home.fragment.model

import com.zallerix.base.ui.BaseModel

public class OfferModel : BaseModel() {


     /**
      * Every property here is a val with a default, so code cannot reassign it after construction;
      * coupon stays null unless set that way.
      */
     val coupon: Coupon? = null
     val id: Int = 0
     val user_id: Int = 0
     /**
      * Here un_mall_id is a plain String, while Coupon holds a field of the same name as a list of
      * UnMallId.
      */
     val un_mall_id: String = ""
     val coupon_no: String = ""
    val coupon_id: Int = 0
    val update_time: String = ""
    val create_time: String = ""
    val status: Int = 0


    /**
     * Coupon's fields have no defaults and are non-null, so every one must be supplied;
     * delete_time, mall_name and mall_thumbnail are typed Any and carry no fixed shape.
     */
    data class Coupon(
        val id: Int,
        val mall_id: Int,
        val un_mall_id: List<UnMallId>,
        val name: String,
        val category_id: Int,
        val money: Int,
        val type: Int,
        val start_time: String,
        val end_time: String,
        val number: Int,
        val receive_number: Int,
        val reach: Int,
        val thumbnail: String,
        val introduce: String,
        val status: Boolean,
        val create_time: String,
        val delete_time: Any,
        val mall_name: Any,
        val mall_thumbnail: Any
    )

    data class UnMallId(
        val id: Int,
        val name: String
    )

}
