// Working replacement for OkGo 3's com.lzy.okgo.cookie.store.MemoryCookieStore, written from the app's
// calls: cookies kept for the life of the process.
package com.lzy.okgo.cookie.store;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class MemoryCookieStore implements CookieStore {
    /** By name, domain and path: a cookie set again replaces the old one. */
    protected final Map<String, Cookie> cookies = new LinkedHashMap<>();

    protected static String key(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> list) {
        long now = System.currentTimeMillis();
        for (Cookie cookie : list) {
            String key = key(cookie);
            if (cookie.expiresAt() <= now) {
                cookies.remove(key);
                stored(key, null);
            } else {
                cookies.put(key, cookie);
                stored(key, cookie);
            }
        }
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Cookie> entry = it.next();
            Cookie cookie = entry.getValue();
            if (cookie.expiresAt() <= now) {
                it.remove();
                stored(entry.getKey(), null);
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    /** Called after a cookie was put (cookie) or removed (null); persistent stores write it out. */
    protected void stored(String key, Cookie cookie) {
    }
}
