/*
 * Builds a message dialog from the message-dialog layout that cannot be cancelled. The Builder
 * collects a title and up to two button texts with their listeners. create inflates the layout,
 * fills in the title, and wires up or hides each button area. A tap on a shown button calls its
 * listener with the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE.
 */
package com.zallerix.base.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallerix.base.R;

/**
 * A message with up to two buttons, on the layout and style of MessageDialog. Java, so that
 * callers can pass a nullable Context and SAM lambdas. The listeners get this dialog and dismiss
 * it themselves.
 */
public class AlertDialog extends Dialog {

    public AlertDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
    }

    /**
     * Holds the texts and listeners until create is called. Each create builds a new dialog from
     * the current values, so one Builder can produce several dialogs.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** An empty text hides the button. */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /** An empty text hides the button. */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public AlertDialog create() {
            final AlertDialog dialog = new AlertDialog(context);
            // Neither the back key nor a tap outside closes the dialog; it closes only through a
            // button or a call to dismiss.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // Inflated with no parent, so the root gets no layout params from the layout. The
            // wrap-content params passed to setContentView below supply them.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_message_dialog, null);
            TextView titleView = view.findViewById(R.id.title);
            titleView.setText(title);
            // The ok view is the clickable area and ok_text is the label inside it; hiding the
            // area hides the label with it.
            button(dialog, view.findViewById(R.id.ok), (TextView) view.findViewById(R.id.ok_text),
                    positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            button(dialog, view.findViewById(R.id.cancel), (TextView) view.findViewById(R.id.cancel_text),
                    negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }

        private static void button(final AlertDialog dialog, View area, TextView label, String text,
                                   final DialogInterface.OnClickListener listener, final int which) {
            // TextUtils.isEmpty is true for null as well as "", so a button that was never set is
            // hidden too, and its listener is ignored.
            if (TextUtils.isEmpty(text)) {
                area.setVisibility(View.GONE);
                return;
            }
            label.setText(text);
            area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The which value lets a single listener tell the positive and negative
                    // buttons apart.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        // With no listener, a tap on the button simply closes the dialog.
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
