/*
 * Adds one toggle tag per string and forwards each tap to the listener set through
 * setTagOnClickListener.
 */
package com.zallerix.haoke.view

import android.content.Context
import android.util.AttributeSet

/**
 * The quick-phrase tags of the comment screen. Each tap toggles a tag and reports it.
 */
class MallFlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FlowLayout(context, attrs) {

    fun interface TagOnClickListener {
        fun tagOnClick(index: Int, text: String, selected: Boolean)
    }

    private var listener: TagOnClickListener? = null

    fun addTags(context: Context, tags: ArrayList<String>) {
        for ((index, text) in tags.withIndex()) {
            val tag = newTag(text)
            tag.setOnClickListener {
                // markTag sets isSelected first, so the listener receives the new state; index is
                // the position in this call's list, so a second addTags starts again at 0.
                markTag(it, !it.isSelected)
                listener?.tagOnClick(index, text, it.isSelected)
            }
            addView(tag)
        }
    }

    fun setTagOnClickListener(listener: TagOnClickListener) {
        this.listener = listener
    }
}
