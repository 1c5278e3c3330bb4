// Working replacement for PictureSelector 2.x's options builder, written from the app's calls:
// the kind of media, the maximum count and the already selected media are used; the list, crop,
// compress and sound options have no counterpart in the system pickers and are accepted as given.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import com.luck.picture.lib.entity.LocalMedia;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private final Activity activity;
    private final Intent intent;

    PictureSelectionModel(Activity activity, boolean camera, int mimeType) {
        this.activity = activity;
        intent = new Intent(activity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.EXTRA_CAMERA, camera)
                .putExtra(PictureSelectorActivity.EXTRA_MIME_TYPE, mimeType);
    }

    public PictureSelectionModel maxSelectNum(int max) {
        intent.putExtra(PictureSelectorActivity.EXTRA_MAX, max);
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
        // The given media are always placed ahead of the new picks and cannot be deselected, while
        // the library's gallery shows them checked so the user can clear them.
        if (selected != null) intent.putExtra(PictureSelectorActivity.EXTRA_SELECTED, new ArrayList<LocalMedia>(selected));
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The minimum is ignored, so fewer items than asked for can come back, while the library keeps
     * the user from finishing below it.
     */
    public PictureSelectionModel minSelectNum(int v) { return this; }
    public PictureSelectionModel imageSpanCount(int v) { return this; }
    public PictureSelectionModel selectionMode(int v) { return this; }
    public PictureSelectionModel previewImage(boolean v) { return this; }
    public PictureSelectionModel previewVideo(boolean v) { return this; }
    public PictureSelectionModel enablePreviewAudio(boolean v) { return this; }
    public PictureSelectionModel isCamera(boolean v) { return this; }
    public PictureSelectionModel imageFormat(String v) { return this; }
    public PictureSelectionModel isZoomAnim(boolean v) { return this; }
    public PictureSelectionModel sizeMultiplier(float v) { return this; }
    public PictureSelectionModel setOutputCameraPath(String v) { return this; }
    public PictureSelectionModel enableCrop(boolean v) { return this; }
    public PictureSelectionModel compress(boolean v) { return this; }
    public PictureSelectionModel glideOverride(int w, int h) { return this; }
    public PictureSelectionModel withAspectRatio(int x, int y) { return this; }
    public PictureSelectionModel hideBottomControls(boolean v) { return this; }
    public PictureSelectionModel isGif(boolean v) { return this; }
    public PictureSelectionModel compressSavePath(String v) { return this; }
    public PictureSelectionModel freeStyleCropEnabled(boolean v) { return this; }
    public PictureSelectionModel circleDimmedLayer(boolean v) { return this; }
    public PictureSelectionModel showCropFrame(boolean v) { return this; }
    public PictureSelectionModel showCropGrid(boolean v) { return this; }
    public PictureSelectionModel openClickSound(boolean v) { return this; }
    public PictureSelectionModel previewEggs(boolean v) { return this; }
    public PictureSelectionModel cropCompressQuality(int v) { return this; }
    public PictureSelectionModel minimumCompressSize(int v) { return this; }
    public PictureSelectionModel synOrAsy(boolean v) { return this; }
    public PictureSelectionModel isDragFrame(boolean v) { return this; }
}
