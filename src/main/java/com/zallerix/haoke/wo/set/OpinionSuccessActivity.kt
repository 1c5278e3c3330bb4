/*
 * Shows the result of a feedback submission, switching views on the Boolean "opinion" that
 * SetOpinionActivity's callbacks put in the bundle: true on a successful request, false on an
 * error. From here the user either returns to MainActivity or closes this page to send again.
 */
package com.zallerix.haoke.wo.set

import android.content.Intent
import android.view.View
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.haoke.MainActivity
import com.zallerix.haoke.R
import com.zallerix.haoke.databinding.OpinionSuccessBinding

/*
意见反馈提交结果页面
 */
class OpinionSuccessActivity:BaseActivity<OpinionSuccessBinding>(){
    override fun initLoad() {
    }

    override fun initview() {
        show_Hide_ModuleTitle("意见反馈")
        var bundle=intent.getBundleExtra("bundle")
        // When the bundle fails the CollectionUtils check, no view is changed and the layout's own
        // visibilities and image stay.
        if(!CollectionUtils.isNullOrEmpty(bundle)){
            if(bundle.getBoolean("opinion")){
                binding.opinionName.visibility=View.VISIBLE
                binding.opinionBack.visibility=View.VISIBLE
                binding.opinionRenew.visibility=View.GONE
            }else{
                // Only the error branch swaps the image; opinionName is not touched here, so it
                // keeps its layout visibility.
                binding.opinionImage.setImageResource(R.mipmap.upload_del)
                binding.opinionBack.visibility=View.GONE
                binding.opinionRenew.visibility=View.VISIBLE
            }
        }
    }

    override fun initEvent() {
        //返回主页
        binding.opinionBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent = Intent(this@OpinionSuccessActivity, MainActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finishActivity(true)
            }

        })
        //二次提交
        binding.opinionRenew.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finishActivity(true)
            }

        })
    }

    override fun initContentView(): Int= R.layout.opinion_success
}
