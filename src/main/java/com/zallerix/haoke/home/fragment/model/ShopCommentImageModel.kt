package com.zallerix.haoke.home.fragment.model

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import com.previewlibrary.enitity.IThumbViewInfo

/**
 * One picture of a shop or comment, as the image preview takes it. Only the URL is kept: no caller
 * sets bounds and there is no video.
 */
class ShopCommentImageModel(private val imageUrl: String?) : IThumbViewInfo {

    override fun getUrl(): String? = imageUrl

    override fun getBounds(): Rect? = null

    override fun getVideoUrl(): String? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShopCommentImageModel> = object : Parcelable.Creator<ShopCommentImageModel> {
            override fun createFromParcel(source: Parcel) = ShopCommentImageModel(source.readString())
            override fun newArray(size: Int) = arrayOfNulls<ShopCommentImageModel>(size)
        }
    }
}
