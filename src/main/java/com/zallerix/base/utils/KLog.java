/*
 * Writes verbose and debug messages under the tag "KLog", but only after init(true). Before that
 * call, or after init(false), every message is dropped.
 */
package com.zallerix.base.utils;

import android.util.Log;

/**
 * The app's logger: off until init(true).
 */
public final class KLog {
    private static final String TAG = "KLog";
    private static boolean enabled;

    private KLog() {
    }

    public static void init(boolean isShowLog) {
        enabled = isShowLog;
    }

    public static void v(Object msg) {
        if (enabled) Log.v(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        if (enabled) Log.d(TAG, String.valueOf(msg));
    }
}
