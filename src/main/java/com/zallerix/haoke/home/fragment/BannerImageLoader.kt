/*
 * Loads one banner image from whatever path Glide accepts and hands the bitmap to
 * BannerBitmapTarget, showing a solid colour while loading or after a failure.
 */
package com.zallerix.haoke.home.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zallerix.haoke.R
import com.youth.banner.loader.ImageLoader

class BannerImageLoader : ImageLoader() {
    @SuppressLint("SimpleDateFormat", "CheckResult")
    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        imageView.adjustViewBounds = true
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        val options = RequestOptions()
        // The same colour resource serves as both error and placeholder, so a failed load looks
        // the same as a pending one.
        options.error(R.color.select_beijing)
        options.placeholder(R.color.select_beijing)
        options.centerCrop()
        Glide.with(context).asBitmap().load(path).apply(options)
            .into(BannerBitmapTarget(imageView))
    }
}
