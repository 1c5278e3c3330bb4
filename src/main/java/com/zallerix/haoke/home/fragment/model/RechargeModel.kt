/*
 * Holds one recharge record in mutable, nullable fields, so any of them can be missing or reset.
 */
package com.zallerix.haoke.home.fragment.model

import com.zallerix.base.ui.BaseModel

class RechargeModel : BaseModel(){

     var id: Int? = 0
     var money: Double? = 0.0
     var price: Double? =0.0
     var present: Double? =0.0
     var status: Boolean? = false
     /**
      * mstatus starts at 1, unlike status, which starts false.
      */
     var mstatus: Int? = 1
     var order_no: String? = null
     var create_time: String? = null
     var name: String? = null
     var mobile: String? = null
}
