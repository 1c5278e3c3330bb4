/*
 * Starts the X5 web environment as soon as the service is created, passing cb to
 * QbSdk.initX5Environment, and logs once view init finishes.
 */
package com.zallerix.haoke.shop

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.zallerix.base.utils.KLog
import com.tencent.smtt.sdk.QbSdk

class AdvanceLoadX5Service : Service() {

    override fun onCreate() {
        super.onCreate()
        initX5()
    }

    private fun initX5() {
        QbSdk.initX5Environment(applicationContext, cb)
    }

    internal var cb: QbSdk.PreInitCallback = object : QbSdk.PreInitCallback {

        override fun onViewInitFinished(isX5Core: Boolean) {
            KLog.v("X5初始化完成")
        }

        override fun onCoreInitFinished() {

        }
    }

    /**
     * Returning null means clients can start this service but cannot bind to it.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

}
