/*
 * Wraps Glide to load network, resource and local-file images into ImageViews, using one instance
 * built on demand by the companion getter. Network loads read the stored "provincial" flag and,
 * when it is true, request the URL with "_low" appended. The local circle load relies on a
 * RequestOptions object held in the companion, which setImgaeError also changes.
 */
package com.zallerix.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zallerix.base.R

class ImageLoad constructor(private val mContext: Context) {

    /**
     * 资源id转Uri
     */
    fun resourceIdToUri(resourceId: Int): Uri {
        return Uri.parse(ANDROID_RESOURCE + mContext.packageName + FOREWARD_SLASH + resourceId)
    }

    /**
     * 加载网络图片
     * @param url url链接
     * @param imageView 展示图片
     */
    @SuppressLint("CheckResult")
    fun loadUrlImage(url: String, imageView: ImageView) {
        val urls = if (SPUtils.getInstance().getBoolean("provincial")) url + "_low" else url
        Glide.with(mContext).load(urls).into(imageView)
    }

    @SuppressLint("CheckResult")
    fun loadResImage(resId: Int, imageView: ImageView, w: Int) {
        val options = RequestOptions()
            .centerCrop()
        Glide.with(mContext).load(resId).apply(options).into(imageView)
    }

    fun loadScaledResImage(resId: Int, imageView: ImageView, w: Int){
        val bitmap = ImageUtils.getBitmap(resId)
        val scaled = ImageUtils.compressByScale(bitmap, w, 180)
        Glide.with(mContext).load(scaled).into(imageView)
    }

    @SuppressLint("CheckResult")
    fun loadLocalImage(path: String, imageView: ImageView) {
        val options = RequestOptions()
            .centerCrop()
        Glide.with(mContext).load("file://" + path).apply(options).into(imageView)
    }

    /**
     * 加载网络圆形图片
     * @param url url链接
     * @param imageView 展示图片
     */
    fun loadCircleImage(url: String, imageView: ImageView) {
        val options = RequestOptions()
            .circleCrop()
            .error(R.mipmap.avatar_default)
        // Same flag rule as loadUrlImage; a failed load shows R.mipmap.avatar_default inside the
        // circle crop.
        val urls = if (SPUtils.getInstance().getBoolean("provincial")) url + "_low" else url
        Glide.with(mContext).load(urls)
            .apply(options)
            .into(imageView)
    }

    fun loadCircleResImage(resId: Int, imageView: ImageView) {
        val options = RequestOptions()
            .circleCrop()
        Glide.with(mContext).load(resourceIdToUri(resId)).apply(options).into(imageView)
    }

    @SuppressLint("CheckResult")
    fun setImgaeError(resId: Int){
        // Changes the shared companion options rather than a copy, so the error drawable stays set
        // for loadCircleLocalImage calls made afterwards.
        requestOptions.error(resId)
    }

    /**
     * 加载本地圆形图片
     * @param path 本地路径
     * @param imageView 展示图片
     */
    @SuppressLint("CheckResult")
    fun loadCircleLocalImage(path: String, imageView: ImageView) {
        // circleCrop is applied again to the same shared options on each call.
        requestOptions.circleCrop()
        Glide.with(mContext).load("file://" + path).apply(requestOptions).into(imageView)
    }

    companion object {
        val ANDROID_RESOURCE = "android.resource://"
        val FOREWARD_SLASH = "/"
        @SuppressLint("StaticFieldLeak")
        private var imageLoad: ImageLoad? = null
        val requestOptions = RequestOptions()

        fun getInstance(): ImageLoad = instance
        @get:JvmName("imageLoad") val instance: ImageLoad
            get() {
                // lazily created once, always under the class lock
                synchronized(ImageLoad::class.java) {
                    if (imageLoad == null) {
                        // The instance keeps the Context from Utils.getContext() for as long as it
                        // lives, which the StaticFieldLeak suppression on the field allows.
                        imageLoad = ImageLoad(Utils.getContext())
                    }
                }
                // Read after the lock is released, but the null check inside the lock has already
                // assigned it, so the !! does not throw here.
                return imageLoad!!
            }
    }

}
