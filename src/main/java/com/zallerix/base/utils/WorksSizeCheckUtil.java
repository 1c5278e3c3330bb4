/*
 * Keeps a button enabled only while every one of a group of EditTexts holds non-blank text.
 * textChangeListener wraps the button, and addAllEditText attaches one shared watcher to every
 * field. After each edit, that watcher recomputes the state, updates the button and reports to the
 * static listener.
 */
package com.zallerix.base.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

/**
 * Enables a button only while every watched EditText holds text. One listener for the whole app
 * (the last one set), as the screens use it.
 */
public final class WorksSizeCheckUtil {
    /**
     * Static, so every TextChangeListener reports to whichever listener was set last. That
     * listener stays referenced until it is replaced.
     */
    private static IEditTextChangeListener changeListener;

    private WorksSizeCheckUtil() {
    }

    public static void setChangeListener(IEditTextChangeListener listener) {
        changeListener = listener;
    }

    public static TextChangeListener textChangeListener(Button button) {
        return new TextChangeListener(button);
    }

    public static class TextChangeListener {
        private final Button button;
        /**
         * Empty until addAllEditText runs; with no fields, allFilled returns true.
         */
        private EditText[] editTexts = new EditText[0];

        TextChangeListener(Button button) {
            this.button = button;
        }

        public TextChangeListener addAllEditText(EditText... editTexts) {
            // Replaces the set of fields that allFilled checks with the ones passed here.
            this.editTexts = editTexts;
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every field is checked again, not just the one that changed, because the
                    // button depends on all of them.
                    boolean all = allFilled();
                    button.setEnabled(all);
                    if (changeListener != null) {
                        changeListener.textChange(all);
                        changeListener.afterChange(s);
                    }
                }
            };
            for (EditText editText : editTexts) editText.addTextChangedListener(watcher);
            // Sets the starting state right away, so a form that was filled before this call is
            // enabled without waiting for an edit.
            button.setEnabled(allFilled());
            return this;
        }

        private boolean allFilled() {
            for (EditText editText : editTexts) {
                // trim() makes a field that holds only spaces count as empty.
                if (editText.getText().toString().trim().isEmpty()) return false;
            }
            return true;
        }
    }
}
