/*
 * Holds one collection entry tied to a mall, with nullable fields.
 */
package com.zallerix.haoke.home.fragment.model

import com.zallerix.base.ui.BaseModel

class CollectionModel :BaseModel(){
    var id: Int? =0
    var mall_id: Int? = 0
    var mall_thumbnail: String? = ""
    var mall_name: String? = ""
}
