/*
 * Sets up app-wide libraries when the process starts: the HTTP helper with in-memory cookies, the
 * zoom preview loader backed by ImageLoader, RestHttp, and NeverCrash reporting to
 * CrashLogHandler.
 */
package com.zallerix.base.ui

import android.app.Application
import cn.alien95.resthttp.request.RestHttp
import com.zallerix.base.network.HttpBuild
import com.zallerix.base.network.KUtilLibs
import com.zallerix.base.utils.AppFrontBackHelper
import com.king.thread.nevercrash.NeverCrash
import com.previewlibrary.ZoomMediaLoader

open class BaseApplication : Application() {
        /**
         * True while the app is in front and false once it goes to the back, as set by the
         * AppFrontBackHelper listener registered in onCreate; it stays false until the first
         * onFront.
         */
        var isActive = false
    override fun onCreate() {
        super.onCreate()
        KUtilLibs.init(this, HttpBuild.Build(null, 10,HttpBuild.CookieType.MemoryCookieStore))
        ZoomMediaLoader.getInstance().init(ImageLoader())
        RestHttp.initialize(this)
        NeverCrash.init(CrashLogHandler)
        AppFrontBackHelper().register(this, object : AppFrontBackHelper.OnAppStatusListener {
            override fun onFront() {
                isActive=true
            }
            override fun onBack() {
                isActive =false
            }
        })
    }
    companion object {
        var instance: BaseApplication? = null
    }

}
