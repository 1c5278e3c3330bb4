/*
 * Pairs an index, 0 by default, with a lateinit image list that throws if read before assignment.
 */
package com.zallerix.haoke.home.fragment.model

import com.zallerix.base.ui.BaseModel

class ShopCommentImage : BaseModel(){
    var index: Int? =0
    lateinit var image: ArrayList<ShopCommentImageModel>

}
