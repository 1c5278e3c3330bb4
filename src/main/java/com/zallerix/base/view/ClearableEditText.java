/*
 * Adds a clear button to an AppCompatEditText by putting a drawn circle in the right
 * compound-drawable slot. A text watcher and the focus callback both call updateClear, so the
 * button follows the text and the focus. onTouchEvent treats a finger lifted over that strip at
 * the right end as a request to clear.
 */
package com.zallerix.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * EditText with a clear button at its right end (a grey dot, shown while focused and not empty);
 * tapping it empties the field. Java, since callers use both {@code data = x} and {@code setData(x)}.
 */
public class ClearableEditText extends AppCompatEditText {
    private Drawable clear;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Converts 18dp to pixels; at density 2.0 this is 36px, and the int cast drops any
        // fraction.
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.parseColor("#BBBBBB"));
        // setCompoundDrawables uses a drawable's bounds as they are, so the bounds must be set
        // here or the dot would have no size.
        dot.setBounds(0, 0, size, size);
        clear = dot;
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every text change, including setData and the clear tap. An emptied field
                // therefore hides the button at once.
                updateClear();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sets the first state for any text the super constructor applied before the watcher was
        // added.
        updateClear();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClear();
    }

    private void updateClear() {
        Drawable[] d = getCompoundDrawables();
        // The null check covers any call that arrives before init has assigned clear.
        boolean show = clear != null && hasFocus() && length() > 0;
        // Keeps the left, top and bottom drawables as they are and swaps only the right one.
        setCompoundDrawables(d[0], d[1], show ? clear : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap counts only on ACTION_UP, only while the button shows, and only from the button's
        // left edge rightward. For a 300px-wide field with 12px right padding and a 36px dot, that
        // means x >= 252. Returning true consumes the event.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clear.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** The text as a String. */
    public String getData() {
        return getText() == null ? "" : getText().toString();
    }

    /** Sets the text and puts the cursor at its end. */
    public void setData(String data) {
        setText(data);
        // Uses the new text's length, so the cursor lands after the last character.
        setSelection(length());
    }
}
