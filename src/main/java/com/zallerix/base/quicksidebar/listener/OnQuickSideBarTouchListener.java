package com.zallerix.base.quicksidebar.listener;

/**
 * Told which letter of a QuickSideBarView the finger is on.
 */
public interface OnQuickSideBarTouchListener {
    /** The finger moved onto another letter; position is its index in the bar, y the touch y. */
    void onLetterChanged(String letter, int position, float y);

    /** True while the bar is touched. */
    void onLetterTouching(boolean touching);
}
