/*
 * Pairs a nullable name, initially null, with a boolean flag that defaults to false.
 */
package com.zallerix.haoke.home.fragment.model

import com.zallerix.base.ui.BaseModel

class ShopPayModel : BaseModel() {
    var name: String? = null
    var isname: Boolean = false
}
