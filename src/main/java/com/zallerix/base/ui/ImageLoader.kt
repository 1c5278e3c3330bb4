/*
 * Glide-backed media loader for the zoom preview library, installed by BaseApplication.
 * displayImage loads the path as a bitmap with a placeholder, center crop, reduced size and full
 * disk caching, then hands it over through BitmapTarget. clearMemory and onStop pass straight to
 * Glide, tied to the given context or fragment.
 */
package com.zallerix.base.ui

import android.content.Context
import android.graphics.Bitmap
import android.support.v4.app.Fragment
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zallerix.base.R
import com.previewlibrary.loader.IZoomMediaLoader
import com.previewlibrary.loader.MySimpleTarget

class ImageLoader : IZoomMediaLoader {
    override fun clearMemory(c: Context) {
        Glide.get(c).clearMemory()
    }

    override fun displayImage(context: Fragment, path: String, simpleTarget: MySimpleTarget<Bitmap>) {
    //使用占位符
    val options = RequestOptions()
            .placeholder(R.drawable.ic_placeholder)
            .centerCrop()
            .sizeMultiplier(0.5f)
            .diskCacheStrategy(DiskCacheStrategy.ALL) //硬盘缓存
    Glide.with(context)
            .asBitmap()
            .load(path)
            .apply(options)
            .into(BitmapTarget(simpleTarget))
    }

    override fun displayGifImage(context: Fragment, path: String, imageView: ImageView?, simpleTarget: MySimpleTarget<*>) {
    }

    override fun onStop(context: Fragment) {
        Glide.with(context).onStop()
    }
}
