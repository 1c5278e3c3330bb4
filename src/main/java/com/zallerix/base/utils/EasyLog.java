package com.zallerix.base.utils;

import android.util.Log;

/**
 * A tagged logger; DEFAULT logs under "EasyLog".
 */
public class EasyLog {
    public static final EasyLog DEFAULT = new EasyLog("EasyLog");
    private final String tag;

    private EasyLog(String tag) {
        this.tag = tag;
    }

    public void v(Object msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
