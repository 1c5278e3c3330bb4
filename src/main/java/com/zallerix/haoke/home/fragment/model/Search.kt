/*
 * Wraps a single nullable name, null until assigned.
 */
package com.zallerix.haoke.home.fragment.model

import com.zallerix.base.ui.BaseModel

class Search : BaseModel(){
    var name: String? = null

}
