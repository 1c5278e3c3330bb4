/*
 * Holds one notice record whose fields are never null, starting at zero or an empty string.
 */
package com.zallerix.haoke.home.fragment.model

import com.zallerix.base.ui.BaseModel

class NoticeModel : BaseModel() {
    var id: Int = 0
    var is_look: Int = 0
    var content: String = ""
    var mcontent: String = ""
    var name: String = ""
    var time: String = ""
}
