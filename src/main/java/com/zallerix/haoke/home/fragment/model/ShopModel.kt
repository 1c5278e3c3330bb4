/*
 * Holds one integer field named top, which defaults to zero.
 */
package com.zallerix.haoke.home.fragment.model

import com.zallerix.base.ui.BaseModel

class ShopModel : BaseModel() {
    var top: Int = 0
}
