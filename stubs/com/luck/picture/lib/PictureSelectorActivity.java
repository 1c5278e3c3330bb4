// Working replacement for PictureSelector 2.x's picker screen, written from the app's calls: it
// runs the system camera (ACTION_IMAGE_CAPTURE) or gallery (ACTION_GET_CONTENT), copies what comes
// back to files of the app, and returns them, after any already selected ones, as LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    static final String EXTRA_CAMERA = "picture_camera";
    static final String EXTRA_MIME_TYPE = "picture_mime_type";
    static final String EXTRA_MAX = "picture_max";
    static final String EXTRA_SELECTED = "picture_selected";

    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("photo");
            if (path != null) photo = new File(path);
            return;
        }
        Intent pick;
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            photo = newFile("jpg");
            pick = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                pick.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photo));
                pick.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (RuntimeException e) {
                // no provider for that folder: the camera's small picture in the result is kept
            }
        } else {
            pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
            if (getIntent().getIntExtra(EXTRA_MIME_TYPE, 0) == PictureMimeType.ofImage()) {
                pick.setType("image/*");
            } else {
                pick.setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            }
            // Whether several items can be picked depends on the gallery app, which may ignore
            // this extra, unlike the library's own grid.
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX, 9) > 1);
        }
        try {
            startActivityForResult(pick, 1);
        } catch (ActivityNotFoundException e) {
            // With no camera or gallery app, the screen closes with no result set, so the caller
            // gets a cancel instead of a picker.
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photo != null) outState.putString("photo", photo.getPath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        @SuppressWarnings("unchecked")
        ArrayList<LocalMedia> result = (ArrayList<LocalMedia>) getIntent().getSerializableExtra(EXTRA_SELECTED);
        if (result == null) result = new ArrayList<>();
        try {
            if (photo != null) {
                if (photo.length() == 0 && data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                    try (OutputStream out = new FileOutputStream(photo)) {
                        ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                }
                if (photo.length() > 0) result.add(new LocalMedia(photo.getPath(), "image/jpeg", 0));
            } else if (data != null) {
                for (Uri uri : uris(data)) result.add(copy(uri));
            }
        } catch (IOException e) {
            finish();
            return;
        }
        int max = getIntent().getIntExtra(EXTRA_MAX, 9);
        while (result.size() > max) result.remove(0);
        setResult(RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, result));
        finish();
    }

    private static List<Uri> uris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        if (uris.isEmpty() && data.getData() != null) uris.add(data.getData());
        return uris;
    }

    private LocalMedia copy(Uri uri) throws IOException {
        String mime = getContentResolver().getType(uri);
        if (mime == null) mime = "image/jpeg";
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        File file = newFile(ext != null ? ext : "jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new IOException("cannot read " + uri);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        long duration = 0;
        if (PictureMimeType.isPictureType(mime) == PictureConfig.TYPE_VIDEO) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getPath());
                String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (ms != null) duration = Long.parseLong(ms);
            } catch (RuntimeException e) {
                // unreadable video: no duration
            } finally {
                retriever.release();
            }
        }
        return new LocalMedia(file.getPath(), mime, duration);
    }

    private File newFile(String ext) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = new File(getFilesDir(), "pictures");
        dir.mkdirs();
        return new File(dir, "IMG_" + System.nanoTime() + "." + ext);
    }
}
