/*
 * Callback that receives the index of a tapped MultiView cell.
 */
package com.zallerix.haoke.view

interface SelectDataInterface {
    fun getData(index: Int)
}
