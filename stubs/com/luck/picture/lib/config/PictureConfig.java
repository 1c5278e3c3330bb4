// Working replacement for PictureSelector 2.x's constants, written from the app's calls.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    /** Result Intent extra: the picked media, an ArrayList of LocalMedia. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
}
