/*
 * Holds one member card entry with its mall and card details.
 */
package com.zallerix.haoke.home.fragment.model

import com.zallerix.base.ui.BaseModel

class MemberListModel : BaseModel() {
    var id: Int? = 0
    var mall_id: Int? = 0
    var mall_name: String? = ""
    var mall_thumbnail: String? = ""
    var name: String? = ""
    var content: String? = null
    var thumbnail: String? = null
    /**
     * Both start as null rather than a default value, so readers must handle null.
     */
    var is_card: Boolean? = null
    var status: Int? = null
    var card_code: String? = ""
}
