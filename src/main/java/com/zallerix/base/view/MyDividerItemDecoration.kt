package com.zallerix.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Draws a line of [height] px in [color] after every item but the last. [orientation] is the
 * list's: LinearLayoutManager.HORIZONTAL (0) puts the line right of each item, any other value
 * (callers pass 2) under it. The context is unused and may be null.
 */
class MyDividerItemDecoration(context: Context?, private val orientation: Int, private val height: Int, color: Int) :
    RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color; style = Paint.Style.FILL }

    private val horizontal: Boolean
        get() = orientation == LinearLayoutManager.HORIZONTAL

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (isLast(view, parent)) return
        if (horizontal) outRect.set(0, 0, height, 0) else outRect.set(0, 0, 0, height)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLast(child, parent)) continue
            if (horizontal) {
                val left = child.right.toFloat()
                c.drawRect(left, parent.paddingTop.toFloat(), left + height, (parent.height - parent.paddingBottom).toFloat(), paint)
            } else {
                val top = child.bottom.toFloat()
                c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + height, paint)
            }
        }
    }

    private fun isLast(view: View, parent: RecyclerView): Boolean {
        val count = parent.adapter?.itemCount ?: 0
        return parent.getChildAdapterPosition(view) == count - 1
    }
}
