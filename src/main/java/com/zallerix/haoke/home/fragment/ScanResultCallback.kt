/*
 * Handles scanner results: a non-null code goes to the fragment's ZxingCode with its current
 * longitude and latitude, and the activity effect is then reset to 0. A null result does nothing.
 */
package com.zallerix.haoke.home.fragment

import cn.bertsir.zbar.QrManager
import com.zallerix.base.utils.ActivityEffectUtil

class ScanResultCallback(private val listener: ScanClickListener) : QrManager.OnScanResultCallback {

    override fun onScanSuccess(s: String?) {
        if (s != null) {
            listener.fragment.ZxingCode(s, listener.fragment.longitude, listener.fragment.latitude)
            ActivityEffectUtil.setActivityEffect(listener.fragment.activity!!, 0)
         }
    }
}
