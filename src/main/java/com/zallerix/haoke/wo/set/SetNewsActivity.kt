/*
 * Message settings: shows whether system notifications are allowed for the app and mirrors the
 * "isupdata" preference in a switch, writing each toggle back to SPUtils.
 */
package com.zallerix.haoke.wo.set

import android.widget.CompoundButton
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.NotificationUtils
import com.zallerix.base.utils.SPUtils
import com.zallerix.haoke.R
import com.zallerix.haoke.databinding.SetNewsBinding

class SetNewsActivity : BaseActivity<SetNewsBinding>() {
    override fun initLoad() {
    }

    override fun initview() {
        show_Hide_ModuleTitle("消息设置")
        // Only read here, so the label reflects the state at setup time.
        if (NotificationUtils.isNotificationEnabled(this)) {
            binding.newsStatus.text = "已开启"
        } else {
            binding.newsStatus.text = "未开启"
        }
        // Defaults to true when the key has never been written, so the switch then starts on.
        var updateCheck: Boolean = SPUtils.getInstance().getBoolean("isupdata", true)
        binding.universalSwitch.isChecked = updateCheck
    }

    override fun initEvent() {
        binding.universalSwitch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    SPUtils.getInstance().put("isupdata", true)
                } else {
                    SPUtils.getInstance().put("isupdata", false)
                }
            }
        })
    }

    override fun initContentView(): Int = R.layout.set_news


}
