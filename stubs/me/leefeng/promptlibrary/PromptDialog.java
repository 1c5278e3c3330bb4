// Working replacement for PromptDialog (me.leefeng.promptlibrary; not served by any registry here),
// written from the app's calls: an action sheet at the bottom of the screen. The first button is the
// cancel button (the app passes 取消 first) and is shown last, apart from the others.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PromptDialog {
    private final Activity activity;
    private final Builder builder = new Builder();
    private Dialog dialog;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public Builder getDefaultBuilder() {
        return builder;
    }

    public void showAlertSheet(String title, boolean cancelable, PromptButton... buttons) {
        dismiss();
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout sheet = new LinearLayout(activity);
        sheet.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (8 * density);
        sheet.setPadding(pad, pad, pad, pad);
        LinearLayout group = group(density);
        if (title != null && title.length() > 0) {
            group.addView(row(title, Color.GRAY, density));
        }
        for (int i = 1; i < buttons.length; i++) {
            group.addView(button(buttons[i], density));
        }
        sheet.addView(group);
        if (buttons.length > 0) {
            LinearLayout cancel = group(density);
            cancel.addView(button(buttons[0], density));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = pad;
            sheet.addView(cancel, params);
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(sheet);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable && builder.touchAble);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private LinearLayout group(float density) {
        LinearLayout group = new LinearLayout(activity);
        group.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(builder.round * density);
        group.setBackground(background);
        return group;
    }

    private TextView row(String text, int color, float density) {
        TextView row = new TextView(activity);
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(16);
        row.setGravity(Gravity.CENTER);
        row.setMinHeight((int) (48 * density));
        return row;
    }

    private View button(final PromptButton button, float density) {
        TextView row = row(button.text, button.textColor, density);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (button.listener != null) {
                    button.listener.onClick(button);
                }
            }
        });
        return row;
    }

    /** Look of the sheet: corner radius in dp, and whether a touch outside closes it. */
    public static class Builder {
        boolean touchAble = true;
        float round = 8;

        public Builder touchAble(boolean touchAble) {
            this.touchAble = touchAble;
            return this;
        }

        public Builder round(float round) {
            this.round = round;
            return this;
        }

        /** Kept for the app's call; the app shows no loading prompt, so nothing uses the duration. */
        public Builder loadingDuration(long duration) {
            return this;
        }
    }
}
