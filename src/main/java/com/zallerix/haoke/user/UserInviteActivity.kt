/*
 * Shows an invite-rebate screen with three parts: a total, a paged list of points-flow records of
 * type 5, and two buttons that share an invite link carrying the user's uuid to WeChat. initLoad
 * sends two requests, id 0 for the current flow page and id 1 for the uuid, and getData handles
 * each response by that id. Records from id 0 are appended to list, which is then handed to
 * WoIntegralAdapter. Pull-to-refresh clears list and resets page to 1 before reloading, while
 * load-more increments page. The share thumbnail is the launcher foreground icon flattened onto
 * white by changeColor.
 */
package com.zallerix.haoke.user

import android.graphics.Bitmap
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.utils.ImageLoad
import com.zallerix.base.utils.ImageUtils
import com.zallerix.base.utils.SPUtils
import com.zallerix.base.view.MyDividerItemDecoration
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.UserinviteBinding
import com.zallerix.haoke.home.fragment.model.IntegralModel
import com.zallerix.haoke.wxapi.WxShareAndLoginUtils
import com.lzy.okgo.model.HttpParams
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import org.json.JSONObject

import xyz.zpayh.adapter.BaseAdapter
import xyz.zpayh.adapter.BaseViewHolder

class UserInviteActivity :BaseActivity<UserinviteBinding>() {

    /**
     * Holds records across pages; it is cleared on refresh and when page 1 comes back empty.
     */
    var list:java.util.ArrayList<IntegralModel> = ArrayList() //数据源

    /**
     * Starts at 1 and is sent as "page" with a fixed size of 20.
     */
    var page:Int=1  //页码

    /**
     * Set only by the id 1 response; until then the share link ends with an empty value.
     */
    var uuid:String?=""

    override fun initContentView(): Int =R.layout.userinvite

    override fun initview() {
        show_Hide_ModuleTitle("邀请返利")
        binding.userinviteRv.layoutManager=LinearLayoutManager(this)
        binding.userinviteRv.addItemDecoration(
            MyDividerItemDecoration(
                this,
                2,
                1,
                resources.getColor(R.color.bg_light)
            )
        )

        //展示加载对话框
        showDialog()


    }

    override fun initEvent() {
        binding.pull.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                // The refresh indicator is closed after 100 ms, before the reload's response
                // arrives.
                binding.pull.finishRefresh(100,true)
                // Clearing before reloading keeps page 1 from being appended to the old rows, and
                // setNoMoreData(false) re-enables load-more after an earlier
                // finishLoadMoreWithNoMoreData.
                list.clear()
                binding.pull.setNoMoreData(false)
                page=1
                initLoad()
            }

        })

        binding.pull.setOnLoadMoreListener (object : OnLoadMoreListener{
            override fun onLoadMore(it: RefreshLayout) {
                binding.pull.finishLoadMore()
                // Every load-more also calls initLoad, so it fetches the uuid again along with the
                // next page.
                page++
                initLoad()
            }

        })

        //分享给微信好友
        binding.wx.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val bitmap=ImageUtils.getBitmap(R.mipmap.ic_launcher_foreground)
                val thumb=changeColor(bitmap)
                val str= SPUtils.getInstance().getString("nickname") +"邀请您加入示例App"
                // The uuid is appended directly after "?=" in the share URL.
                WxShareAndLoginUtils.WxUrlShare("http://h5.invite.example/share.html?="+uuid,"示例App",str,thumb!!, WxShareAndLoginUtils.WECHAT_FRIEND)
            }

        })

        //分享到微信朋友圈
        binding.wp.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val bitmap=ImageUtils.getBitmap(R.mipmap.ic_launcher_foreground)
                val thumb=changeColor(bitmap)
                val str= SPUtils.getInstance().getString("nickname") +"邀请您加入示例App"
                WxShareAndLoginUtils.WxUrlShare("http://h5.invite.example/share.html?="+uuid,"示例App",str,thumb!!, WxShareAndLoginUtils.WECHAT_MOMENT)
            }

        })
    }

    //把图标的透明像素与白色混合
    fun changeColor(bitmap: Bitmap?) :Bitmap? {
        // A null input returns null before any pixel work.
        var bitmap = bitmap ?: return null
        val width = bitmap.getWidth()
        val height = bitmap.getHeight()

        // Pixels are stored row by row, so index = y * width + x, which is the layout
        // createBitmap(int[], width, height, config) reads.
        val pix = IntArray(width * height)

        var ix = 0
        for (y in 0 until height) {
            for (x in 0 until width) {
                pix[ix] = getMixtureWhite(bitmap.getPixel(x, y))
                ix++
            }
        }

        return Bitmap.createBitmap(pix, width, height, Bitmap.Config.ARGB_8888)
    }

    // mix color with white by its alpha
    private fun getMixtureWhite(color: Int): Int {
        val alpha = Color.alpha(color)
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        // Color.rgb sets alpha to 255, so every pixel of the returned bitmap is opaque.
        return Color.rgb(
            getSingleMixtureWhite(red, alpha), getSingleMixtureWhite(green, alpha), getSingleMixtureWhite(
                blue,
                alpha
            )
        )
    }

    private fun getSingleMixtureWhite(color: Int, alpha: Int): Int {
        // Equal to color*alpha/255 + (255 - alpha), which blends the channel over white using
        // integer division. Example: color 100 with alpha 128 gives 12800/255 = 50, then 255 + 50
        // - 128 = 177. Alpha 0 gives 255 (white), and alpha 255 returns the channel unchanged.
        val newColor = 255 + color * alpha / 255 - alpha
        return if (newColor > 255) 255 else newColor
    }

    override fun initLoad() {
        val params=HttpParams()
        params.put("page",page)
        params.put("size",20)
        params.put("type",5)   //邀请返积分
        // The ids 0 and 1 passed here are the values getData switches on.
        OkGoUtlis.getInstance().getmData(this, 0, 0,ApiUrl.userflow,params, this)
        params.clear()
        // The uuid request is sent after params has been cleared.
        OkGoUtlis.getInstance().getmData(this, 1, 0,ApiUrl.myuuid,params, this)
    }

    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        when(id){
            0->{
                // The response is serialized back to JSON text with Gson so org.json can read
                // "sum" (0 when absent) and "data".
                val obj=JSONObject(GsonUtils.GsonString(data))
                val sum=obj.optInt("sum",0)

                binding.userinviteIntegral.setText(sum.toString())

                val array=obj.optJSONArray("data")
                // For a non-empty page, each record is appended, then the whole list is pushed to
                // the adapter, which is reattached to the RecyclerView.
                if(array!!.length()>0){
                    for (i in 0..(array.length()-1)){
                        val item=array.optJSONObject(i)
                        var model= IntegralModel()
                        model.id = item!!.optInt("id")
                        model.name =item.optString("user_nickname")
                        model.thumbnail = item.optString("user_avatar")
                        // getInt and getString throw JSONException when the key is missing, unlike
                        // the opt calls above them.
                        model.number = item.getInt("number")
                        model.time = item.getString("create_time")
                        list.add(model)
                    }
                    WoIntegralAdapter.setData(list)
                    binding.userinviteRv.visibility= View.VISIBLE
                    binding.emptyItem.visibility = View.GONE
                    binding.userinviteRv.adapter=WoIntegralAdapter
                }else{

                    // An empty page clears list only when it is page 1, so an empty later page
                    // keeps earlier rows. The code then shows either the rows or the empty view,
                    // and stops further load-more.
                    if(page==1){
                        list.clear()
                    }

                    if (list.size > 0) {
                        binding.userinviteRv.visibility = View.VISIBLE
                        binding.emptyItem.visibility = View.GONE
                        WoIntegralAdapter.setData(list)
                    } else {
                        binding.userinviteRv.visibility = View.GONE
                        binding.emptyItem.visibility = View.VISIBLE
                    }
                    binding.pull.finishLoadMoreWithNoMoreData()
                }
            }
            1->{

                val obj=JSONObject(GsonUtils.GsonString(data))
                // getString throws if "data" is absent.
                uuid=obj.getString("data")
            }
        }

        // This runs after either response, so the dialog shown in initview closes on the first
        // response handled.
        dismissDialog()
    }

    /*
    * 积分流水 适配器
    * */
    var WoIntegralAdapter: BaseAdapter<IntegralModel> = object : BaseAdapter<IntegralModel>() {
        override fun getLayoutRes(index: Int): Int {
            return R.layout.user_invite_item
        }

        override fun bind(holder: BaseViewHolder?, layoutRes: Int) {

        }

        override fun convert(holder: BaseViewHolder?, data: IntegralModel?, index: Int) {
            holder!!.setText(R.id.user_invite_item_name,data!!.name)
            holder.setText(R.id.user_invite_item_time,data.time)
            holder.setText(R.id.user_invite_item_integral,data.number.toString())
            var logo=holder.findImage(R.id.user_invite_item_logo)
            // The avatar is loaded as a circle only when thumbnail is non-null.
            if (data.thumbnail != null) {
                ImageLoad.getInstance().loadCircleImage(data.thumbnail!!,logo)
            }

        }
    }

}
