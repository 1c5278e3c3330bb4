/*
 * Draws the 26 letters in equal rows over the padded height, and maps a touch's y to a row in the
 * same way, so the highlighted letter and the reported letter match. choose holds the highlighted
 * row: a touch moves it and reports each new row, and lifting or cancelling sets it back to -1.
 */
package com.zallerix.base.quicksidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zallerix.base.quicksidebar.listener.OnQuickSideBarTouchListener;

/**
 * Vertical A-Z index bar: touching or sliding over a letter reports it, so a list can jump to that
 * section.
 */
public class QuickSideBarView extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnQuickSideBarTouchListener listener;
    private int choose = -1;

    public QuickSideBarView(Context context) {
        this(context, null);
    }

    public QuickSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 scaled pixels, so the letters follow the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnQuickSideBarTouchListener(OnQuickSideBarTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#DF5B3B") : Color.parseColor("#666666"));
            // Places the baseline at the row's top plus half the row height and half the text
            // size. For example, rows of 20 px, 24 px text and no padding put A at y=22.
            float y = getPaddingTop() + itemHeight * i + (itemHeight + paint.getTextSize()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
        // Clamped to 0..25, so a finger dragged above or below the bar keeps reporting A or Z. For
        // example, rows of 20 px and y=47 give index 2, which is C.
        int index = Math.max(0, Math.min(LETTERS.length - 1, (int) ((y - getPaddingTop()) / itemHeight)));
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With -1, the next touch reports its letter even if it lands on the same one.
                choose = -1;
                if (listener != null) listener.onLetterTouching(false);
                break;
            default:
                if (event.getAction() == MotionEvent.ACTION_DOWN && listener != null) listener.onLetterTouching(true);
                if (index != choose) {
                    choose = index;
                    if (listener != null) listener.onLetterChanged(LETTERS[index], index, y);
                }
        }
        invalidate();
        // Consuming every event, including the down, keeps the following moves and the up coming
        // to this view.
        return true;
    }
}
