package com.zallerix.base.view

import android.content.Context
import android.support.v7.widget.GridLayoutManager

/**
 * Grid for a RecyclerView inside a scroll view: it measures all its rows (auto-measure) and leaves
 * vertical scrolling to the outer view.
 */
class FullyGridLayoutManager(context: Context, spanCount: Int, orientation: Int, reverseLayout: Boolean) :
    GridLayoutManager(context, spanCount, orientation, reverseLayout) {

    override fun canScrollVertically(): Boolean = false
}
