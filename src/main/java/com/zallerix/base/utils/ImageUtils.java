/*
 * Turns drawable resources into bitmaps, rescales bitmaps, and crops a bitmap into a circle.
 * getBitmap loads the drawable through the context from Utils.getContext, so that call must be
 * able to resolve one.
 */
package com.zallerix.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Bitmaps from resources, scaled, or cut round.
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    /** The drawable resId as a bitmap (vector and shape drawables are drawn). */
    public static Bitmap getBitmap(int resId) {
        Drawable drawable = ContextCompat.getDrawable(Utils.getContext(), resId);
        // A BitmapDrawable already holds a bitmap, so it is returned directly rather than drawn
        // again.
        if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
        // Drawables with no fixed size report an intrinsic size of -1. Clamping to 1 keeps
        // createBitmap from getting a zero or negative size.
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap compressByScale(Bitmap src, int newWidth, int newHeight) {
        return Bitmap.createScaledBitmap(src, newWidth, newHeight, true);
    }

    /** The centre square of src cut as a circle. */
    public static Bitmap toRound(Bitmap src) {
        // The circle's diameter is the shorter side, so a 200x100 source gives a 100x100 result.
        int size = Math.min(src.getWidth(), src.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix m = new android.graphics.Matrix();
        // This shifts the shader so the centre square lines up with the output. For a 200x100
        // source the offset is (-50, 0), so source columns 50 to 149 fill the circle.
        m.setTranslate(-(src.getWidth() - size) / 2f, -(src.getHeight() - size) / 2f);
        shader.setLocalMatrix(m);
        paint.setShader(shader);
        // Drawing a circle with the bitmap shader paints only the pixels inside it. The corners of
        // the new ARGB_8888 bitmap stay transparent.
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }
}
