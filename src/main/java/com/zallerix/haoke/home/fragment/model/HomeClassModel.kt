/*
 * Holds one home category with an id, name and thumbnail.
 */
package com.zallerix.haoke.home.fragment.model

import com.zallerix.base.ui.BaseModel

class HomeClassModel :BaseModel(){
    var id: Int? =0
    var name: String? = ""
    var thumbnail: String? = ""
}
