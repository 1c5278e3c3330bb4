/*
 * Feedback form: the submit button is enabled by WorksSizeCheckUtil's callback, a click posts the
 * text with the device model and Android release to ApiUrl.createfeedback, and dataInteface turns
 * the outcome into an OpinionSuccessActivity launch with "opinion" true or false. A watcher keeps
 * a character counter under the field.
 */
package com.zallerix.haoke.wo.set

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.zallerix.base.network.Interface.GetDataInteface
import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.IEditTextChangeListener
import com.zallerix.base.utils.KLog
import com.zallerix.base.utils.WorksSizeCheckUtil
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.SetOpinionBinding
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

/*
意见反馈页面
 */
class SetOpinionActivity : BaseActivity<SetOpinionBinding>() {
    override fun initLoad() {
    }

    override fun initview() {
        show_Hide_ModuleTitle("意见反馈")
        binding.setOpinionOk.isEnabled = false
        WorksSizeCheckUtil.textChangeListener(binding.setOpinionOk)
            .addAllEditText(binding.opinion)
        WorksSizeCheckUtil.setChangeListener(object:IEditTextChangeListener{
            override fun textChange(isdata: Boolean) {
                binding.setOpinionOk.isEnabled = isdata
            }

            override fun afterChange(s: Editable?) {
            }
        })
    }

    override fun initEvent() {
        binding.setOpinionOk.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var content: String = binding.opinion.text.toString()
                var params: HttpParams = HttpParams()
                params.put("content", content)
                params.put("model",Build.MODEL)
                params.put("model_version",Build.VERSION.RELEASE)
                // Results go to dataInteface rather than to the activity, so success and error
                // both leave this form via OpinionSuccessActivity instead of a toast here.
                OkGoUtlis.getInstance().getmData(dataInteface, 0, 1, ApiUrl.createfeedback,
                    params, this@SetOpinionActivity)
            }

        })
        //输入文本改变监听器
        binding.opinion.addTextChangedListener(object :TextWatcher{
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                // Empty or over-200 text returns before the label updates, so the counter keeps
                // its last value: deleting the last character leaves "1/200", and a 201st
                // character leaves "200/200". The !! throws if s is null.
                if(s!!.length==0||s.length>200){
                    return
                }
                KLog.v(s.length)
                binding.opinionName.text=s.length.toString()+"/200"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    //数据交互接口
    var dataInteface: GetDataInteface = object : GetDataInteface {
        override fun <T> OnSuccessData(did: Int, data: T) {
            var bundle = Bundle()
            bundle.putBoolean("opinion", true)
            // Both callbacks launch the same page with true as the third argument and differ only
            // in the flag.
            startKotlinActivity(OpinionSuccessActivity::class.java, bundle, true)
        }

        override fun <T> OnErrorData(did: Int, data: Response<T>) {
            var bundle = Bundle()
            bundle.putBoolean("opinion", false)
            startKotlinActivity(OpinionSuccessActivity::class.java, bundle, true)
        }

    }

    override fun initContentView(): Int = R.layout.set_opinion
}
