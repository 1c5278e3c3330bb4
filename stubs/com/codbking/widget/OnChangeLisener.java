// Working replacement for codbking DatePicker's change callback, written from the app's calls.
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
