package com.zallerix.base.ui

/**
 * One node of the region tree of the address picker: province, its cities, their districts.
 * children is never null (empty at the last level), since callers index it directly.
 */
class RegionJson : BaseModel() {
    var id: Int = 0
    var name: String? = null
    var pid: Int = 0
    var children: List<RegionJson> = ArrayList()
}
