/*
 * Displays one of two agreements in a web view. The "type" from the launch bundle picks the title
 * and is sent to ApiUrl.getprotocol. The reply's "content" field is handed to the web item, and a
 * progress bar covers loading until the page reports 100.
 */
package com.zallerix.haoke.wo.set

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.GsonUtils
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.TermsBinding
import com.lzy.okgo.model.HttpParams
import org.json.JSONObject

class TermsActivity : BaseActivity<TermsBinding>() {
    /**
     * Stays 1, the user agreement, when no bundle is passed.
     */
    var type = 1
    override fun initview() {

        val intentExtra = intent.getBundleExtra("bundle")
        if (null != intentExtra) {
            // Bundle.getInt gives 0 for a missing key, so a bundle without "type" yields 0 and the
            // payment agreement title.
            type = intentExtra.getInt("type")
        }
        if (type == 1) {
            show_Hide_ModuleTitle("用户使用协议")
        } else {
            show_Hide_ModuleTitle("支付服务协议")

        }


    }

    override fun initLoad() {
        var params = HttpParams()
        params.put("type", type)
        OkGoUtlis.getInstance().getmData(
            this,
            0,
            0,
            ApiUrl.getprotocol,
            params,
            this
        )
    }

    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        // optString yields an empty string when the reply has no content field.
        var content = JSONObject(GsonUtils.GsonString(data)).optString("content")
        binding.webItem.SetData(content)
        binding.webItem.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Below 100 the bar tracks progress, so 40 shows 40; at 100 the bar is removed and
                // the page is revealed.
                if (newProgress == 100) {
                    binding.bar.visibility = View.GONE
                    binding.webItem.visibility = View.VISIBLE
                } else {
                    binding.bar.visibility = View.VISIBLE
                    binding.bar.setProgressWithAnimation(newProgress)
                }
            }
        })
    }

    override fun initEvent() {
    }

    override fun initContentView(): Int {
        return R.layout.terms
    }
}
