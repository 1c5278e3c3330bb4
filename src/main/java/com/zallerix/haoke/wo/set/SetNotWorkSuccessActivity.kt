/*
 * Page shown after a network diagnosis finishes; its button only shows a toast saying the report
 * was sent and asking the user to keep their phone reachable, and no request is made from this
 * code.
 */
package com.zallerix.haoke.wo.set

import android.view.View
import com.zallerix.base.ui.BaseActivity
import com.zallerix.haoke.R
import com.zallerix.haoke.databinding.SetNotworkSuccessBinding

/*
网络诊断成功页面

 */
class SetNotWorkSuccessActivity : BaseActivity<SetNotworkSuccessBinding>() {
    override fun initview() {
        show_Hide_ModuleTitle("网络诊断")
        binding.notwork.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                showToast("发送成功,为保障工作人员给您及时回复,请保持电话畅通")

            }

        })
    }

    override fun initLoad() {
    }

    override fun initContentView(): Int = R.layout.set_notwork_success

    override fun initEvent() {
    }
}
