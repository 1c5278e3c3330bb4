package com.zallerix.haoke.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * A ScrollView that reports when it reaches its bottom or its top edge. Content that fits without
 * scrolling counts as being at the bottom.
 */
class ScrollBottomScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ScrollView(context, attrs) {

    interface OnScrollBottomListener {
        fun srollToBottom()
        fun srollToTop()
    }

    private var listener: OnScrollBottomListener? = null

    fun registerOnScrollViewScrollToBottom(listener: OnScrollBottomListener) {
        this.listener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        val child = getChildAt(0) ?: return
        if (t + height >= child.height) {
            listener?.srollToBottom()
        } else if (t == 0) {
            listener?.srollToTop()
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val child = getChildAt(0) ?: return
        if (child.height <= height) {
            listener?.srollToBottom()
        }
    }
}
