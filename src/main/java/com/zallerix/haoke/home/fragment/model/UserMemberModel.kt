/*
 * Holds a nullable name, two nullable integers and a nullable content string, all of them
 * initially null.
 */
package com.zallerix.haoke.home.fragment.model

import com.zallerix.base.ui.BaseModel

class UserMemberModel : BaseModel() {

    var name: String? = null
    var e_exp: Int? = null
    var s_exp: Int? = null

    var content: String? = null
}
