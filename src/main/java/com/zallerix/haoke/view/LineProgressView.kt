/*
 * Draws a filled bar whose width follows progress. setProgressWithAnimation moves progress over
 * 300 ms from its current value to the clamped target, and onDraw reads it on each frame.
 */
package com.zallerix.haoke.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import com.zallerix.haoke.R

/**
 * A thin horizontal page-load bar (0..100) that slides to each new progress value.
 */
class LineProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val paint = Paint().apply { color = ContextCompat.getColor(context, R.color.select_beijing) }
    private var progress = 0f
    private var animator: ValueAnimator? = null

    fun setProgressWithAnimation(value: Int) {
        // Cancelling first keeps two animations from writing progress at once; the new one starts
        // where the old one stopped.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(progress, value.coerceIn(0, 100).toFloat()).apply {
            duration = 300
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // A width of 400 at progress 25 fills 100 px.
        canvas.drawRect(0f, 0f, width * progress / 100f, height.toFloat(), paint)
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
