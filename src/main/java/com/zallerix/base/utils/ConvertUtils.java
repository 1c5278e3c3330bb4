package com.zallerix.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * dp/px conversion and screen, status bar and view sizes.
 */
public final class ConvertUtils {
    private ConvertUtils() {
    }

    private static DisplayMetrics metrics(Context context) {
        return (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics();
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dip2px(float dp) {
        return dip2px(null, dp);
    }

    public static float px2dip(Context context, float px) {
        return px / metrics(context).density;
    }

    public static int px2dip(int px) {
        return (int) (px2dip(null, px) + 0.5f);
    }

    /** Status bar height in px. */
    public static int getTop(Context context) {
        Resources res = (context == null ? Resources.getSystem() : context.getResources());
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** The measured height of view, measured now with no size limit. */
    public static int getViewHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    /** Width of text at 14 units per em, in the same units (dp when drawn at 14dp). */
    public static float getStringWidth(String text) {
        Paint paint = new Paint();
        paint.setTextSize(14);
        return text == null ? 0 : paint.measureText(text);
    }
}
