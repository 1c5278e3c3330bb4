/*
 * Builds the general settings screen: two rows open the network and news settings screens, and a
 * switch mirrors the "provincial" boolean kept in SPUtils.
 */
package com.zallerix.haoke.wo.set

import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.SPUtils
import com.zallerix.haoke.R
import com.zallerix.haoke.databinding.SetUniversalBinding

class SetUniversalActivity: BaseActivity<SetUniversalBinding>(){

    override fun initview() {
        show_Hide_ModuleTitle("设置")
        val provincial = SPUtils.getInstance().getBoolean("provincial")
        // The switch starts from the stored value, so it shows the last saved choice.
        binding.universalSwitch.isChecked=provincial
    }

    override fun initLoad() {
    }

    override fun initEvent() {
        binding.universalNotwork.setOnClickListener{
            startKotlinActivity(SetNotWorkActivity::class.java)
        }
        binding.universalNews.setOnClickListener {
            startKotlinActivity(SetNewsActivity::class.java)
        }
        binding.universalSwitch.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked){
                SPUtils.getInstance().put("provincial",true)
            }else{
                SPUtils.getInstance().put("provincial",false)
            }
        }

    }

    override fun initContentView(): Int {
        return R.layout.set_universal
    }

}
