// Working replacement for PromptDialog (me.leefeng.promptlibrary; not served by any registry here),
// written from the app's calls: one button of an action sheet (a null listener only closes the sheet).
package me.leefeng.promptlibrary;

import android.graphics.Color;

public class PromptButton {
    final String text;
    final PromptButtonListener listener;
    int textColor = Color.BLACK;

    public PromptButton(String text, PromptButtonListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public void setTextColor(int color) {
        textColor = color;
    }
}
