// Working replacement for OkGo 3's com.lzy.okgo.interceptor.HttpLoggingInterceptor, written from the
// app's calls: logs each call through java.util.logging; the response body is only peeked at, so the
// caller can still read it.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public class HttpLoggingInterceptor implements Interceptor {
    public enum Level { NONE, BASIC, HEADERS, BODY }

    private static final long MAX_BODY = 64 * 1024;
    private final Logger logger;
    private volatile Level printLevel = Level.NONE;
    private volatile java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    /** The java.util.logging level the lines are logged at. */
    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Level level = printLevel;
        if (level == Level.NONE) return chain.proceed(request);
        boolean headers = level != Level.BASIC;
        boolean body = level == Level.BODY;

        log("--> " + request.method() + " " + request.url());
        if (headers) log(request.headers().toString().trim());
        RequestBody requestBody = request.body();
        if (body && requestBody != null && !(requestBody instanceof MultipartBody)) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            log(buffer.readUtf8());
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        log("<-- " + response.code() + " " + response.message() + " " + response.request().url() + " (" + ms + "ms)");
        if (headers) log(response.headers().toString().trim());
        // At most 64 KiB of the response body is logged, while OkGo's own interceptor reads and
        // logs the whole plain-text body.
        if (body && response.body() != null) log(response.peekBody(MAX_BODY).string());
        return response;
    }

    private void log(String message) {
        if (!message.isEmpty()) logger.log(colorLevel, message);
    }
}
