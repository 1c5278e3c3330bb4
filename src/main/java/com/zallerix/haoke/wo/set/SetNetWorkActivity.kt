/*
 * Runs a network diagnosis through the ping view as soon as the page is set up, logging each
 * progress update and opening SetNotWorkSuccessActivity when it finishes. Back presses are
 * diverted into a dialog so the run is not left by accident.
 */
package com.zallerix.haoke.wo.set

import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.KLog
import com.zallerix.haoke.R
import com.zallerix.haoke.databinding.NetWorkBinding
import me.jamesxu.pinglib.service.LDNetDiagnoListener

class SetNetWorkActivity : BaseActivity<NetWorkBinding>() {
    override fun initLoad() {
    }

    override fun initview() {
        show_Hide_ModuleTitle("网络诊断")
        binding.ping.setDeviceId("12312424423")
        binding.ping.setUserId("342")
        binding.ping.setVersionName("1.0.0")
        binding.ping.pingHost("com.zallerix.haoke")
        binding.ping.setLDNetDiagnoListener(object : LDNetDiagnoListener {
            override fun OnNetDiagnoUpdated(log: String?) {
                KLog.v(log)
            }

            override fun OnNetDiagnoFinished(log: String?) {
                startKotlinActivity(SetNotWorkSuccessActivity::class.java)
            }

        })
    }

    // The dialog decides: its cancel button (onCancel) leaves.
    override fun onBackPressed() {
        // super.onBackPressed is not called, so back alone never closes the page.
        getmDialog("正在进行网络诊断,请不要退出!!!", "残忍退出", "继续执行", null)

    }

    override fun initEvent() {

    }

    override fun initContentView(): Int = R.layout.net_work

    override fun onCancel(cancel: String) {
        super.onCancel(cancel)
        finishActivity(true)
    }
}
