// Working replacement for OkGo 3's com.lzy.okgo.cookie.store.DBCookieStore, written from the app's calls:
// persistent cookies like SPCookieStore, kept in a store file of their own instead of a database.
package com.lzy.okgo.cookie.store;

import android.content.Context;

public class DBCookieStore extends SPCookieStore {
    public DBCookieStore(Context context) {
        super(context, "okgo_cookie_db");
    }
}
