/*
 * Holds a name, address and time as nullable strings, all null by default.
 */
package com.zallerix.haoke.home.fragment.model

import com.zallerix.base.ui.BaseModel

class SafetyModel: BaseModel() {
   var name:String ?=null
   var address:String ?=null
   var time: String? = null
}
