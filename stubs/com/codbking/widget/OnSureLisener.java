// Working replacement for codbking DatePicker's confirm callback, written from the app's calls.
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
