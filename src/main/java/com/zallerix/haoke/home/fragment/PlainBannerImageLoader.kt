/*
 * Does the same banner display as BannerImageLoader but with default RequestOptions, so no
 * placeholder, error image or crop is applied; the bitmap still goes to BannerBitmapTarget.
 */
package com.zallerix.haoke.home.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.youth.banner.loader.ImageLoader

class PlainBannerImageLoader : ImageLoader() {
    @SuppressLint("SimpleDateFormat")
    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        imageView.adjustViewBounds = true
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        val options = RequestOptions()
        Glide.with(context).asBitmap().load(path).apply(options)
            .into(BannerBitmapTarget(imageView))
    }
}
