package com.zallerix.haoke.home.fragment

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class BannerBitmapTarget2 (private val imageView:ImageView):SimpleTarget<Bitmap>(){
    /**
     * Sets the bitmap directly and ignores the transition, like BannerBitmapTarget.
     */
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        imageView.setImageBitmap(resource)
    }
}
