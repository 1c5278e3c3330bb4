/*
 * Holds one merchant row of mutable fields, with numbers starting at zero and strings empty.
 */
package com.zallerix.haoke.home.fragment.model

import com.zallerix.base.ui.BaseModel

/**
 * 首页的商家列表数据
 */
class HomePageListMode : BaseModel(){

    var homeid: Int = 0
    var homelogo: String? = ""
    var homename: String? = ""
    /**
     * Kept as text rather than as a number.
     */
    var homedistance: String? = ""
    var homecategory_name: String? = ""
    var popularity: Int = 0
    var returnIntegral: Boolean=false
    /**
     * Leaves out returnIntegral, so two rows that differ only in that flag print the same.
     */
    override fun toString(): String {
        return "HomePageListMode(homeid=$homeid, homelogo=$homelogo, homename=$homename, " +
                "homedistance=$homedistance, homecategory_name=$homecategory_name, popularity=$popularity)"
    }

}
