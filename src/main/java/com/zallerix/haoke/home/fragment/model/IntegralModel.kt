/*
 * Holds one integral record, where only type is non-null and most fields start as null.
 */
package com.zallerix.haoke.home.fragment.model

import com.zallerix.base.ui.BaseModel

class IntegralModel : BaseModel(){

    var id: Int? = 0
    var name: String? = null
    var type: Int = 0
    var number: Int? = null
    var price: Double? = null
    var thumbnail: String? = null
    var time: String? = null
}
