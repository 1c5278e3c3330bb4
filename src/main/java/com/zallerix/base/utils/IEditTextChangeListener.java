package com.zallerix.base.utils;

import android.text.Editable;

/**
 * Told by WorksSizeCheckUtil whether all watched fields hold text, after each change.
 */
public interface IEditTextChangeListener {
    void textChange(boolean isHasContent);

    void afterChange(Editable editable);
}
