/*
 * Glide target that puts each loaded bitmap straight into the wrapped ImageView, ignoring the
 * transition; both banner loaders here load into it.
 */
package com.zallerix.haoke.home.fragment

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class BannerBitmapTarget(private val imageView: ImageView) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        imageView.setImageBitmap(resource)
    }
}
