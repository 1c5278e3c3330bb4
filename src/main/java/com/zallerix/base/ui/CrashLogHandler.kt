/*
 * Logs, at verbose level, the message of each exception NeverCrash passes in.
 */
package com.zallerix.base.ui

import com.zallerix.base.utils.KLog
import com.king.thread.nevercrash.NeverCrash

object CrashLogHandler : NeverCrash.CrashHandler {
    override fun uncaughtException(t: Thread?, e: Throwable?) {
        KLog.v("系统异常："+e!!.message)
    }
}
