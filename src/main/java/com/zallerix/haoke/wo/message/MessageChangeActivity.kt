/*
 * Shows a change notice and lets the user approve or cancel it. initview reads the notice id and
 * mall id from the "bundle" extra, and initLoad fetches the details under request id 0. Each
 * button posts to confirmcardlock with type 1 or 2, under request ids 1 and 2. getData dispatches
 * on that request id: it fills the view for 0, and for 1 or 2 it shows a toast and closes the
 * screen. Every callback ends by dismissing the dialog.
 */
package com.zallerix.haoke.wo.message

import android.annotation.SuppressLint
import android.view.View

import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.GsonUtils
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.MessageChangeBinding
import com.lzy.okgo.model.HttpParams

import org.json.JSONObject

class MessageChangeActivity:
    BaseActivity<MessageChangeBinding>() {
    var id: Int = 0
    var mall_id:Int=0
    override fun initview() {
        show_Hide_ModuleTitle("消息变更")
        val bundle=intent.getBundleExtra("bundle")
        // The !! makes a missing "bundle" extra throw here, instead of loading with id 0.
        id=bundle!!.getInt("id")
        mall_id=bundle.getInt("mall_id")
        showDialog()
    }

    override fun initContentView(): Int=R.layout.message_change
    override fun initEvent() {
        //通过
        binding.messageChangeOk.setOnClickListener{
            showDialog()
            val params=HttpParams()
            params.put("id",id)
            params.put("mall_id",mall_id)
            params.put("type",1)
            // Request id 1 is the value getData matches to report a confirmation; the cancel
            // button uses 2.
            OkGoUtlis.getInstance().getmData(this,1,3,ApiUrl.confirmcardlock,params,this)
        }
        binding.messageChangeCancel.setOnClickListener {
            showDialog()
            val params=HttpParams()
            params.put("id",id)
            params.put("mall_id",mall_id)
            params.put("type",2)
            OkGoUtlis.getInstance().getmData(this,2,3,ApiUrl.confirmcardlock,params,this)
        }
    }

    override fun initLoad() {
        val params=HttpParams()
        params.put("id",id)
        OkGoUtlis.getInstance().getmData(this,0,0,ApiUrl.noticegetDetails,params,this)
    }

    @SuppressLint("SetTextI18n")
    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        when(id){
            0->{
                val obj= JSONObject(GsonUtils.GsonString(data))
                val createTime=obj.optString("create_time")
                binding.payTime.text=createTime
                val mall_name=obj.optString("mall_name")
                binding.messageOrderName.text=mall_name
                val user=obj.optJSONObject("user_id")
                // The notice must contain a user_id object, and the balance shown is that user's
                // money.
                val balance=user!!.optDouble("money")
               //处理状态  0 未处理 1 已处理
                val handle_status=obj.optInt("handle_status")
                // Any nonzero status counts as handled and hides both buttons, so the notice
                // cannot be answered again.
                if(handle_status==0){
                    binding.payClass.text= "等待处理"
                }else{
                    binding.payClass.text= "已处理"
                    binding.messageChangeOk.visibility=View.GONE
                   binding.messageChangeCancel.visibility=View.GONE
                }
                binding.payBalance.text= "${balance}元"
            }
            1->{
                showToast("确认成功")
                finishActivity(true)
            }
            2->{
                showToast("取消成功")
                finishActivity(true)
            }
        }
        dismissDialog()

    }
}
