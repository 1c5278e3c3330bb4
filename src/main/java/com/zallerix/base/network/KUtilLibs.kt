/*
 * Sets up the app-wide OkGo client from an Application. It builds one OkHttpClient with a logging
 * interceptor, shared timeouts and an optional cookie jar, then gives it to OkGo with retries
 * turned off. Every setting is read from HttpBuild at the moment init runs, so HttpBuild must be
 * configured before init is called.
 */
package com.zallerix.base.network

import android.app.Application
import com.lzy.okgo.OkGo
import com.lzy.okgo.cookie.CookieJarImpl
import com.lzy.okgo.cookie.store.CookieStore
import com.lzy.okgo.cookie.store.DBCookieStore
import com.lzy.okgo.cookie.store.MemoryCookieStore
import com.lzy.okgo.cookie.store.SPCookieStore
import com.lzy.okgo.interceptor.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import okhttp3.OkHttpClient

object KUtilLibs {

    /**
     * 必须在全局Application先调用，获取context上下文
     */
    fun init(context: Application, build: HttpBuild.Build) {
        // Every step adds to this one builder, which is built only when it is handed to OkGo at
        // the end.
        val builder = OkHttpClient.Builder()
        // 1 日志拦截器
        val loggingInterceptor = HttpBuild.httpInterceptor
        // A custom interceptor from HttpBuild replaces the default logger. Without one, BODY level
        // logs full request and response bodies under the "okgo" tag.
        if (loggingInterceptor != null) {
            builder.addInterceptor(loggingInterceptor)
        } else {
            val httpLoggingInterceptor = HttpLoggingInterceptor("okgo")
            //log打印级别，决定了log显示的详细程度
            httpLoggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY)
            //log颜色级别，决定了log在控制台显示的颜色
            httpLoggingInterceptor.setColorLevel(Level.INFO)
            builder.addInterceptor(httpLoggingInterceptor)
        }
        // 2 超时时间设置
        builder.connectTimeout(HttpBuild.timeOut, TimeUnit.SECONDS)      //全局的连接超时时间
        // The same HttpBuild.timeOut value, in seconds, limits connect, read and write separately.
        // For example, 30 allows up to 30 seconds for each phase.
        builder.readTimeout(HttpBuild.timeOut, TimeUnit.SECONDS)         //全局的读取超时时间
        builder.writeTimeout(HttpBuild.timeOut, TimeUnit.SECONDS)        //全局的写入超时时间

        // 3 cookie保持，持久化
        var cookieJar: CookieJarImpl? = null
        var cookieStore: CookieStore? = null
        // The two store types built from the context keep cookies through the Application, while
        // the memory store lasts only for the process. Any other value leaves the store null.
        when (HttpBuild.cookieStore) {
            HttpBuild.CookieType.SPCookieStore ->
                cookieStore = SPCookieStore(context)
            HttpBuild.CookieType.DBCookieStore ->
                cookieStore = DBCookieStore(context)
            HttpBuild.CookieType.MemoryCookieStore ->
                cookieStore = MemoryCookieStore()
            else -> {
            }
        }
        // With no store, no cookie jar is set, so OkHttp's default of sending and keeping no
        // cookies applies.
        if (cookieStore != null) {
            cookieJar = CookieJarImpl(cookieStore)
            builder.cookieJar(cookieJar)
        }
        // 4 https 使用系统默认的证书校验

        OkGo.getInstance().init(context)
            .setOkHttpClient(builder.build())     //设置OkGo全局okHttpClient
            .setRetryCount(0)       //重试次数
    }
}
