// Working replacement for PictureSelector 2.x's media kinds, written from the app's calls.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final String PNG = ".png";

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    /** The kind of a MIME type such as "image/png" or "video/mp4". */
    public static int isPictureType(String mimeType) {
        return mimeType != null && mimeType.startsWith("video") ? PictureConfig.TYPE_VIDEO : PictureConfig.TYPE_IMAGE;
    }
}
