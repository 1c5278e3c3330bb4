/*
 * Holds one order entry in mutable fields, each nullable except id, which defaults to 0.
 */
package com.zallerix.haoke.home.fragment.model

import com.zallerix.base.ui.BaseModel

class OrderModel : BaseModel(){

     var id: Int = 0
     var name: String? = ""
     var category_name: String? = ""
     var thumbnail: String? = ""
     var create_time: String? = ""
     var pay_total: Double? =0.00
}
