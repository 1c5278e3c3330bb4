/*
 * Holds one message record in which every field is nullable and starts as null, so each must be
 * checked before use.
 */
package com.zallerix.haoke.home.fragment.model

import com.zallerix.base.ui.BaseModel

class MessageModel : BaseModel() {

    var id: Int? = null
    var mall_id: Int? = null
    var name: String? = null
    var logo: String? = null
    var type: Int? = null
    var is_look: Int? = null
    var content: String? = null
    var pay_type: Int? = null
    var price: Double? = null
    var card_id: Int? = null
    var create_time: String? = null
}
