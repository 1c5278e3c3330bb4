/*
 * Models regions as a three-level tree: each node has id, name and pid, and the first two levels
 * list their children.
 */
package com.zallerix.haoke.home.fragment.model

import com.zallerix.base.ui.BaseModel

class RegionJson : BaseModel() {

    var id: Int? = null
    var name: String? = null
    var pid: Int? = null

    var children: List<ChildEntity>? = null

    class ChildEntity {

        var id: Int? = null
        var name: String? = null
        var pid: Int? = null

        var children: List<ChildEntity2>? = null

        /**
         * ChildEntity2 has no children field, so nesting ends here.
         */
        class ChildEntity2 {

            var id: Int? = null
            var name: String? = null
            var pid: Int? = null

        }
    }
}
