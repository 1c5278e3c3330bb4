/*
 * Shows the About page: the title bar text, the app version name from AppUtils, and two rows that
 * both open TermsActivity.
 */
package com.zallerix.haoke.wo.set

import android.os.Bundle
import android.view.View
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.AppUtils
import com.zallerix.haoke.R
import com.zallerix.haoke.databinding.OnWoBinding

class OnWoActivity : BaseActivity<OnWoBinding>() {

    override fun initview() {
        show_Hide_ModuleTitle("关于我们")
        binding.versionNumber.text = AppUtils.getAppVersionName()
    }

    override fun initEvent() {
        binding.setWo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var bundle = Bundle()
                // The two rows differ only in the integer put under "type" (1 here, 4 in the
                // second row); each bundle goes to TermsActivity with true as the third argument.
                bundle.putInt("type", 1)
                startKotlinActivity(TermsActivity::class.java, bundle, true)
            }
        })
        binding.setWo1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var bundle = Bundle()
                bundle.putInt("type", 4)
                startKotlinActivity(TermsActivity::class.java, bundle, true)
            }
        })
    }

    override fun initLoad() {
    }

    override fun initContentView(): Int = R.layout.on_wo


}
