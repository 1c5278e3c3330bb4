package com.zallerix.base.view

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet

/**
 * TextView that can draw a solid background with rounded corners, set from code.
 */
class CustomTextView : AppCompatTextView {
    private val shape = GradientDrawable()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Takes a colour resource id (as callers pass R.color.x) or a colour value.
     */
    fun setSolidColor(color: Int) {
        val value = try {
            ContextCompat.getColor(context, color)
        } catch (e: Resources.NotFoundException) {
            color
        }
        shape.setColor(value)
        background = shape
    }

    /**
     * Corner radii in px: top-left, top-right, bottom-right, bottom-left.
     */
    fun setRadius(topLeft: Int, topRight: Int, bottomRight: Int, bottomLeft: Int) {
        val tl = topLeft.toFloat()
        val tr = topRight.toFloat()
        val br = bottomRight.toFloat()
        val bl = bottomLeft.toFloat()
        shape.cornerRadii = floatArrayOf(tl, tl, tr, tr, br, br, bl, bl)
        background = shape
    }
}
