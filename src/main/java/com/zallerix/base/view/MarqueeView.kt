/*
 * Cycles through child views as a vertical ticker: each new child slides up from below while the
 * old one slides up and out, optionally fading. Styled attributes read at construction set the
 * flip interval, animation length and fading; setViews then replaces the children, wires click
 * callbacks that report each child's index, and starts auto-flipping.
 */
package com.zallerix.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.ViewFlipper
import com.zallerix.base.R

class MarqueeView(context: Context, attributeSet: AttributeSet) : ViewFlipper(context, attributeSet) {
    private var mContext: Context? = null
    private var isSetAlphaAnim: Boolean = true
    private var interval = 5000 //切换子View间隔时间
    private var animDuration = 2000 //动画时间
    private var onItemClickListener: OnItemClickListener? = null

    init {
        init(context, attributeSet, 0)
    }

    private fun init(context: Context, attrs: AttributeSet, defStyleAttr: Int) {
        mContext = context
        // Attributes missing from the layout fall back to the current field values, so the
        // defaults are a 5000 ms interval and 2000 ms animation.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MarqueeViewUp, defStyleAttr, 0)
        isSetAlphaAnim = typedArray.getBoolean(R.styleable.MarqueeViewUp_isSetAlphaAnim, isSetAlphaAnim)
        interval = typedArray.getInteger(R.styleable.MarqueeViewUp_interval, interval)
        animDuration = typedArray.getInteger(R.styleable.MarqueeViewUp_animDuration, animDuration)
        setFlipInterval(interval)

        val alphaAnimation = AlphaAnimation(0f, 1f)
        alphaAnimation.duration = animDuration.toLong()
        val alphaAnim = AlphaAnimation(1f, 0f)
        alphaAnim.duration = animDuration.toLong()
        // The incoming child starts one own-height below (Y fraction 1) and ends at rest; the
        // outgoing one moves from rest to one height above (-1), so both travel upward together.
        val translateAnimation =
            TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f)
        val translateAnim =
            TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f)
        translateAnimation.duration = animDuration.toLong()
        translateAnim.duration = animDuration.toLong()
        // AnimationSet(false) lets each added animation keep its own interpolator instead of
        // sharing the set's.
        val inAnimationSet = AnimationSet(false)
        inAnimationSet.addAnimation(translateAnimation)
        val outAnimationSet = AnimationSet(false)
        outAnimationSet.addAnimation(translateAnim)
        if (isSetAlphaAnim) {
            inAnimationSet.addAnimation(alphaAnimation)
            outAnimationSet.addAnimation(alphaAnim)
        }
        inAnimation = inAnimationSet
        outAnimation = outAnimationSet
    }

    fun setViews(views: List<View>?) {
        // A null or empty list leaves the current children and flipping state untouched.
        if (views == null || views.size == 0) return
        removeAllViews()
        var i = 0
        val size = views.size - 1
        while (i <= size) {
            // Copies the index per iteration so each listener reports its own position; for
            // example the third view reports 2.
            val position = i
            views[i].setOnClickListener(OnClickListener {
                if (onItemClickListener != null) this.onItemClickListener!!.onItemClick(position, views[position])
            })
            addView(views[i])
            i++
        }
        startFlipping()
    }


    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, view: View)
    }
}
