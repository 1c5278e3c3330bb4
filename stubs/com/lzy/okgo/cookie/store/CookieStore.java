// Working replacement for OkGo 3's com.lzy.okgo.cookie.store.CookieStore, written from the app's calls.
package com.lzy.okgo.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {
    /** Keeps the cookies a response to url set; an expired cookie removes the one it names. */
    void saveCookie(HttpUrl url, List<Cookie> cookies);

    /** The unexpired cookies that go with a request to url. */
    List<Cookie> loadCookie(HttpUrl url);
}
