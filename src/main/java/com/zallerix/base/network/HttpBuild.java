package com.zallerix.base.network;

import okhttp3.Interceptor;

/**
 * Client settings that KUtilLibs.init reads: creating a Build stores them in the statics.
 */
public class HttpBuild {
    public enum CookieType { SPCookieStore, DBCookieStore, MemoryCookieStore }

    /** Replaces the default logging interceptor when not null. */
    public static Interceptor httpInterceptor;
    /** Connect, read and write timeout, in seconds. */
    public static long timeOut;
    public static CookieType cookieStore;

    public static class Build {
        public Build(Interceptor interceptor, long timeOutSeconds, CookieType cookieType) {
            httpInterceptor = interceptor;
            timeOut = timeOutSeconds;
            cookieStore = cookieType;
        }
    }
}
