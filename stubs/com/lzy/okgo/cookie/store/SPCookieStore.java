// Working replacement for OkGo 3's com.lzy.okgo.cookie.store.SPCookieStore, written from the app's calls:
// cookies kept in SharedPreferences, so they outlive the process.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SPCookieStore extends MemoryCookieStore {
    private final SharedPreferences prefs;

    public SPCookieStore(Context context) {
        this(context, "okgo_cookie");
    }

    /** Each cookie is stored as "domain|Set-Cookie text" under its key. */
    protected SPCookieStore(Context context, String prefsName) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String text = String.valueOf(entry.getValue());
            int bar = text.indexOf('|');
            if (bar <= 0) continue;
            HttpUrl url = new HttpUrl.Builder().scheme("http").host(text.substring(0, bar)).build();
            Cookie cookie = Cookie.parse(url, text.substring(bar + 1));
            if (cookie != null) cookies.put(entry.getKey(), cookie);
        }
    }

    @Override
    protected void stored(String key, Cookie cookie) {
        if (cookie == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, cookie.domain() + "|" + cookie).apply();
        }
    }
}
