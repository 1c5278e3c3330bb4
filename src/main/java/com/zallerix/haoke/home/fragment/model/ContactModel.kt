/*
 * Holds a fixed name, integer type and id, set only through the constructor.
 */
package com.zallerix.haoke.home.fragment.model

import com.zallerix.base.ui.BaseModel

class ContactModel(val mName:String,
                   val mType:Int,
                   val id:Int): BaseModel()
