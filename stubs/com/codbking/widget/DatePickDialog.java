// Working replacement for codbking DatePicker's dialog, written from the app's calls: year, month
// and day pickers (today to start, years within the limit either side), the picked date shown in
// the message format, and OK reporting it to OnSureLisener.
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.codbking.widget.bean.DateType;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickDialog extends Dialog {
    private int yearLimit = 10;
    private String title = "";
    private String messageFormat = "yyyy-MM-dd";
    private OnChangeLisener changeListener;
    private OnSureLisener sureListener;
    private NumberPicker year, month, day;
    private TextView message;

    public DatePickDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setYearLimt(int yearLimit) {
        this.yearLimit = yearLimit;
    }

    /**
     * An overload of Android's Dialog.setTitle(CharSequence): a String title is only stored, never
     * sent to the window title (which FEATURE_NO_TITLE removes anyway), and it appears only if set
     * before the first show, since onCreate builds the title view once, unlike the platform
     * method, which also updates a dialog already showing.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /** Year, month and day is the only form. */
    public void setType(DateType type) {
    }

    public void setMessageFormat(String format) {
        this.messageFormat = format;
    }

    public void setOnChangeLisener(OnChangeLisener listener) {
        this.changeListener = listener;
    }

    public void setOnSureLisener(OnSureLisener listener) {
        this.sureListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context c = getContext();
        Calendar now = Calendar.getInstance();
        year = picker(now.get(Calendar.YEAR) - yearLimit, now.get(Calendar.YEAR) + yearLimit, now.get(Calendar.YEAR));
        month = picker(1, 12, now.get(Calendar.MONTH) + 1);
        day = picker(1, now.getActualMaximum(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_MONTH));
        LinearLayout pickers = new LinearLayout(c);
        pickers.setGravity(Gravity.CENTER);
        pickers.addView(year);
        pickers.addView(month);
        pickers.addView(day);

        TextView titleView = new TextView(c);
        titleView.setText(title);
        titleView.setTextSize(18);
        message = new TextView(c);
        Button cancel = new Button(c);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        Button ok = new Button(c);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            dismiss();
            if (sureListener != null) sureListener.onSure(picked());
        });
        LinearLayout buttons = new LinearLayout(c);
        buttons.setGravity(Gravity.END);
        buttons.addView(cancel);
        buttons.addView(ok);

        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(16 * c.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.addView(titleView);
        root.addView(message);
        root.addView(pickers);
        root.addView(buttons);
        setContentView(root);
        showPicked();
    }

    private NumberPicker picker(int min, int max, int value) {
        NumberPicker p = new NumberPicker(getContext());
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setValue(value);
        p.setOnValueChangedListener((picker, oldVal, newVal) -> {
            fitDays();
            showPicked();
            if (changeListener != null) changeListener.onChanged(picked());
        });
        return p;
    }

    /** Keeps the day within the length of the chosen month. */
    private void fitDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void showPicked() {
        message.setText(new SimpleDateFormat(messageFormat, Locale.getDefault()).format(picked()));
    }

    private Date picked() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, day.getValue());
        return c.getTime();
    }
}
