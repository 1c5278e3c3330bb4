/*
 * Adapts Glide's bitmap target to the preview library's MySimpleTarget, forwarding each loaded
 * bitmap and ignoring the transition.
 */
package com.zallerix.base.ui

import android.graphics.Bitmap
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.previewlibrary.loader.MySimpleTarget

class BitmapTarget(private val simpleTarget: MySimpleTarget<Bitmap>) : SimpleTarget<Bitmap>() {

    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
        simpleTarget.onResourceReady(bitmap)
    }
}
