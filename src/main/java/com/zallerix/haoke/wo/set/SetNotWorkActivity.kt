/*
 * Entry page for the network diagnosis: its single button opens SetNetWorkActivity, which runs the
 * actual check. The click handler is attached during setup, leaving initEvent empty.
 */
package com.zallerix.haoke.wo.set

import android.view.View
import com.zallerix.base.ui.BaseActivity
import com.zallerix.haoke.R
import com.zallerix.haoke.databinding.SetNotworkBinding

/*
网络诊断

 */
class SetNotWorkActivity:BaseActivity<SetNotworkBinding>() {
    override fun initview() {
        show_Hide_ModuleTitle("网络诊断")

        binding.notwork.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                startKotlinActivity(SetNetWorkActivity::class.java)
            }

        })
    }

    override fun initLoad() {
    }

    override fun initContentView(): Int=R.layout.set_notwork

    override fun initEvent() {
    }
}
