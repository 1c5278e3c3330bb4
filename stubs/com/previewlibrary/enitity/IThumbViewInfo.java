// Working replacement for ZoomPreviewPicture's picture entry, written from the app's calls:
// ShopCommentImageModel implements it; the preview shows getUrl().
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {
    String getUrl();

    Rect getBounds();

    String getVideoUrl();
}
