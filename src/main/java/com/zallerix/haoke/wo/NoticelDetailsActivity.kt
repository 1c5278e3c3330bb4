/*
 * Shows a notice's details using values passed in the "bundle" extra, then requests that notice
 * from getDetails by its id. initview reads the bundle and fills the views, and initEvent sends
 * the request using the id that initview stored.
 */
package com.zallerix.haoke.wo

import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.NoticelDetailsBinding
import com.lzy.okgo.model.HttpParams

class NoticelDetailsActivity:BaseActivity<NoticelDetailsBinding>() {
    var id=0
    override fun initview() {
        show_Hide_ModuleTitle("通知详情")
        val bundle = intent.getBundleExtra("bundle")
        // The id is kept in a field so initEvent can send it; getInt returns 0 when the key is
        // absent.
        id=bundle.getInt("id")
        binding.webView.SetData(bundle.getString("mcontent"))
        binding.detailsTime.text=bundle.getString("time")
        binding.detailsContent.text=bundle.getString("content")
        binding.detailsTitle.text=bundle.getString("title")
    }

    override fun initEvent() {
        val httpParams = HttpParams()
        httpParams.put("id",id)
        OkGoUtlis.getInstance().getmData(this,0,0,ApiUrl.getDetails,httpParams,this)
    }

    /**
     * Nothing is loaded here; the request is sent from initEvent instead.
     */
    override fun initLoad() {

    }
    override fun initContentView(): Int {
        return R.layout.noticel_details
    }
}
