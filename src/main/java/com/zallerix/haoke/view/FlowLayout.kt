/*
 * Measures and places children in rows. onMeasure walks the visible children once to sum the row
 * heights and find the widest row. onLayout repeats the same walk against its actual width to set
 * each child's position, and both passes use the same spacing gap. newTag and markTag build and
 * restyle tag views, so subclasses can add tags and flip their look on tap. GONE children take no
 * room in either pass.
 */
package com.zallerix.haoke.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zallerix.haoke.R

/**
 * Lays its children out left to right and wraps them onto new rows. Also builds the rounded tag
 * views that this layout and its subclasses show (the district tags of the city list).
 */
open class FlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    /** Gap between tags, both across and down. */
    private val spacing = dp(8)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width children may fill; under UNSPECIFIED rows never wrap and all visible children
        // sit on one row.
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
        var x = 0
        var rowHeight = 0
        var height = 0
        var widest = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // A child that starts a row is never wrapped, so one wider than the row overflows
            // instead of leaving an empty row. Example with maxWidth 300, spacing 8 and widths
            // 100, 120, 90: the third starts at 236, 326 exceeds 300, so it opens a second row.
            if (x > 0 && !unbounded && x + child.measuredWidth > maxWidth) {
                height += rowHeight + spacing
                x = 0
                rowHeight = 0
            }
            x += child.measuredWidth
            // widest is taken before the gap is added, so a row's trailing spacing does not count
            // toward the width.
            widest = maxOf(widest, x)
            x += spacing
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
        // Adds the last row, which the loop only closes on a wrap; with no visible children the
        // height stays 0.
        height += rowHeight
        setMeasuredDimension(
            resolveSize(widest + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val right = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            if (x > paddingLeft && x + child.measuredWidth > right) {
                y += rowHeight + spacing
                x = paddingLeft
                rowHeight = 0
            }
            child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
            x += child.measuredWidth + spacing
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
    }

    /** A rounded tag showing [text], drawn as not selected. */
    fun newTag(text: String?): TextView {
        val tag = TextView(context)
        tag.text = text
        tag.gravity = Gravity.CENTER
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        tag.setPadding(dp(12), dp(5), dp(12), dp(5))
        markTag(tag, false)
        return tag
    }

    /** Selected tags are filled with the accent colour, others are light grey. */
    fun markTag(tag: View, selected: Boolean) {
        tag.isSelected = selected
        val bg = GradientDrawable()
        // A new drawable is made on each call, so tags never share one background.
        bg.cornerRadius = dp(14).toFloat()
        bg.setColor(ContextCompat.getColor(context, if (selected) R.color.select_beijing else R.color.bg_light))
        tag.background = bg
        if (tag is TextView) {
            tag.setTextColor(ContextCompat.getColor(context, if (selected) R.color.white else R.color.text_dark))
        }
    }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()
}
