/*
 * Holds one city record, mutable, with an id and three nullable strings.
 */
package com.zallerix.haoke.home.fragment.model

import com.zallerix.base.ui.BaseModel

class CityModel : BaseModel(){
    var id: Int = 0
    var firstchar: String? = ""
    var name: String? = ""
    var countyname: String? = ""
    /**
     * Returns all four fields as text, showing null strings as null.
     */
    override fun toString(): String {
        return "CityModel(id=$id, firstchar=$firstchar, name=$name, countyname=$countyname)"
    }

}
