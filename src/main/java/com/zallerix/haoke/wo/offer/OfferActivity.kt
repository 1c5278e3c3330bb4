/*
 * Shows the user's coupons under three tabs, unused, used and expired, loading them page by page
 * from a coupon list endpoint into a vertical list below a horizontal tab strip. Picking a tab,
 * pulling to refresh or a successful delete clears list, sets page back to 1 and calls initLoad,
 * while load-more only increments page. Responses come back through getData: id 0 rebuilds the tab
 * labels with their counts and appends the returned items, and id 1 confirms a deletion and
 * reloads. A long press asks for confirmation, and onOk then sends the delete request. Rows are
 * styled by the activity-wide type, and multi-shop coupons open a dialog listing their shops.
 */
package com.zallerix.haoke.wo.offer

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout
import com.zallerix.base.dialog.OfferDialog
import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.utils.KLog
import com.zallerix.base.utils.ListUtils
import com.zallerix.base.view.CustomImageView
import com.zallerix.base.view.CustomTextView
import com.zallerix.base.view.MyDividerItemDecoration
import com.zallerix.haoke.R
import com.zallerix.haoke.adapter.ScrollAdapter
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.OfferlistBinding
import com.zallerix.haoke.home.fragment.model.OfferModel
import com.zallerix.haoke.shop.ShopDetailsActivity
import com.lzy.okgo.model.HttpParams
import org.json.JSONObject
import xyz.zpayh.adapter.BaseAdapter
import xyz.zpayh.adapter.BaseViewHolder
import xyz.zpayh.adapter.OnItemClickListener
import xyz.zpayh.adapter.OnItemLongClickListener

class OfferActivity:BaseActivity<OfferlistBinding>() {
    /**
     * Drives the horizontal tab strip, whose zero-based click index plus one becomes type.
     */
    lateinit var adapter: ScrollAdapter
    var offerDialog : OfferDialog? = null
    /**
     * Created once in initview and reused by every row's shop-list click, while offerDialog holds
     * the dialog built from it most recently.
     */
    var offerBuilder : OfferDialog.Builder? = null
    /**
     * Tab labels, cleared and refilled with fresh counts on every list response.
     */
    var names =  ArrayList<String>()
    /**
     * One-based page number sent with each list request.
     */
    var page=1
    /**
     * Selected tab, sent as the request's type, checked by the row binding and by the empty-state
     * text: 1 is unused, 2 used and 3 expired.
     */
    var  type=1
    /**
     * Every item loaded so far for the current tab, and the list the row adapter is given.
     */
    var list=ArrayList<OfferModel>()
    override fun initview() {
        // Paired with the dismissDialog call that ends getData.
        showDialog()
        offerBuilder = OfferDialog.Builder(this)
        show_Hide_ModuleTitle("优惠卷")
        adapter = ScrollAdapter(this)
        val manager = LinearLayoutManager(this)
        //水平滑动
        manager.setOrientation(LinearLayoutManager.HORIZONTAL)
        binding.rv.layoutManager=manager
        with(binding.rv){
            adapter = this@OfferActivity.adapter
        }
        binding.offerRv.itemAnimator = null;
        val mDividerItemDecoration = MyDividerItemDecoration(this, 2, 1,resources.getColor(R.color.bg_Gray_light));
        binding.offerRv.addItemDecoration(mDividerItemDecoration)
        binding.offerRv.layoutManager = LinearLayoutManager(this)
    }

    override fun initEvent() {
        adapter.setItemClickListener(object :ScrollAdapter.ItemClickListener{
            override fun onClick(s: String?,i:Int) {
              // The first tab, index 0, maps to type 1.
              type=i+1
                KLog.v(type)
                list.clear()
                // Re-enables load-more, which finishLoadMoreWithNoMoreData turns off after an
                // empty page.
                binding.pull.setNoMoreData(false)
                page=1
                initLoad()
            }
        })
        binding.pull.setOnRefreshListener {
            // Ends the refresh indicator straight away, so it does not wait for the response.
            binding.pull.finishRefresh(100,true)
            binding.pull.setNoMoreData(false);
            list.clear()
            page=1
            initLoad()
        }
        binding.pull.setOnLoadMoreListener {
            binding.pull.finishLoadMore();
            // After the first page this requests page 2, whose items getData appends to list.
            page++
            initLoad()
        }

        OfferModelAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View, i: Int) {
                // Only rows on the unused tab open a shop.
                if(type==1){
                    val data = OfferModelAdapter.getData(i)
                    // A platform-wide coupon (no un_mall_id entry) has no shop to open.
                    if (data.coupon!!.un_mall_id.isEmpty()) return
                    val bundle=Bundle()
                    // The first entry of un_mall_id decides the shop.
                    bundle.putInt("id",data.coupon!!.un_mall_id[0].id)
                    startKotlinActivity(ShopDetailsActivity::class.java,bundle,true)
                }
             }
        })
        OfferModelAdapter.setOnItemLongClickListener(object : OnItemLongClickListener {
            override fun onItemLongClick(view: View, i: Int): Boolean {
                val data = OfferModelAdapter.getData(i)
                // The coupon id rides along as the dialog's payload and comes back to onOk when
                // the user confirms.
                getmDialog("是否删除当前当前优惠卷","取消","确定",data.id)
                return true
            }
        })
        }


    /**
     * Here data is the coupon id from the long press, and the deletion result is handled in
     * getData's branch 1.
     */
    override fun <T> onOk(ok: String, data: T) {
        super.onOk(ok, data)
        val httpParams = HttpParams()
        httpParams.put("id",data.toString())
        OkGoUtlis.getInstance().getmData(this,1,2,ApiUrl.couponItemdel,httpParams,this)
    }

    override fun initLoad() {
        val httpParams = HttpParams()
        // A fixed page size of 20, filtered by the current tab.
        httpParams.put("page",page)
        httpParams.put("size",20)
        httpParams.put("type",type)
        OkGoUtlis.getInstance()
                .getmData(this,0,0,ApiUrl.couponitempageList,httpParams,this)
    }

    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        when(id){
            0->{
                // A null or empty response changes nothing apart from dismissing the dialog below.
                if (!CollectionUtils.isNullOrEmpty(data)) {
                    val jsonObject = JSONObject(GsonUtils.GsonString(data))
                    // For example, wait=3, employ=0 and expired=5 give the labels "未使用 (3)", "已使用
                    // (0)" and "已过期 (5)".
                    val wait = jsonObject.optInt("wait")
                    val employ = jsonObject.optInt("employ")
                    val expired = jsonObject.optInt("expired")
                    names.clear()
                    names.add("未使用 ($wait)")
                    names.add("已使用 ($employ)")
                    names.add("已过期 ($expired)")
                    adapter.NewData(names,R.color.select_beijing)
                    val array = jsonObject.optJSONArray("data")
                    if(array.length()>0){
                        val items = GsonUtils.jsonToList(array.toString(), OfferModel::class.java)
                        this.list.addAll(items)
                        OfferModelAdapter.setData(this.list)
                        // attached on the first page only, so a later page keeps the scroll position
                        if (page == 1) binding.offerRv.adapter=OfferModelAdapter
                        binding.offerRv.visibility=View.VISIBLE
                        binding.offerEmptyItem.offferEmptyItemView.visibility=View.GONE
                    }else{
                            // An empty first page means the tab has no coupons, while an empty
                            // later page keeps what was already loaded.
                            if(page==1){
                                list.clear()
                            }
                            // For example, an empty page 3 after 40 items leaves those 40 visible,
                            // and load-more is then closed.
                            if(list.size>0){
                                binding.offerRv.visibility=View.VISIBLE
                                binding.offerEmptyItem.offferEmptyItemView.visibility=View.GONE
                                OfferModelAdapter.setData(list)
                            }else{
                                binding.offerRv.visibility=View.GONE
                                KLog.v(type)
                                // The empty-state text names the selected tab.
                                if(type==1){
                                    binding.offerEmptyItem.offferEmptyItemName.text="您没有未使用的优惠卷哦～"
                                }else if(type==2){
                                    binding.offerEmptyItem.offferEmptyItemName.text="您没有已使用的优惠卷哦～"
                                }else if(type==3){
                                    binding.offerEmptyItem.offferEmptyItemName.text="您没有已过期的优惠卷哦～"
                                }
                                binding.offerEmptyItem.offferEmptyItemView.visibility=View.VISIBLE
                            }
                        // Load-more stays off until a tab change, a refresh or a delete calls
                        // setNoMoreData(false).
                        binding.pull.finishLoadMoreWithNoMoreData()
                    }
                }
            }
            1->{
                showToast("删除成功")
                // Reloads from page 1, so the deleted coupon drops out and the tab counts are
                // refreshed.
                list.clear()
                binding.pull.setNoMoreData(false)
                page=1
                initLoad()
            }
        }
        // Runs for both branches and also for any other id.
        dismissDialog()
    }

    override fun initContentView(): Int {
       return R.layout.offerlist
    }
    /**
     * Binds each coupon row from list and reads the activity's type and offerBuilder.
     */
    var OfferModelAdapter: BaseAdapter<OfferModel> = object : BaseAdapter<OfferModel>() {
        override fun getLayoutRes(index: Int): Int {
            return R.layout.offer_list_item
        }

        override fun bind(holder: BaseViewHolder?, layoutRes: Int) {

        }
        @SuppressLint("SimpleDateFormat")
        override fun convert(bindViewHolder: BaseViewHolder, data: OfferModel, index: Int) {
            val coupon = data.coupon
           // The coupon!! assertions throw if an item arrives without a coupon.
           bindViewHolder.setText(R.id.offer_price,coupon!!.money.toString())
           bindViewHolder.setText(R.id.offer_name,coupon.name)
           bindViewHolder.setText(R.id.offer_time,"有效期至: ${data.coupon!!.end_time}")
            // A reach of 0 means no minimum spend, while, for example, reach 100 shows "满100元使用".
            if (data.coupon!!.reach==0){
                bindViewHolder.setText(R.id.offer_price_claim,"无限制")
            }else{
                bindViewHolder.setText(R.id.offer_price_claim,"满${data.coupon!!.reach}元使用")
            }
            // The number of shop names decides the label: none gives the whole platform, one gives
            // that shop's name, and more than one gives "多商铺" together with the multi-shop icon.
            val list = ArrayList<String>()
            val multiShopIcon = bindViewHolder.find(R.id.nearby_popularity_view) as CustomImageView
            for (item in data.coupon!!.un_mall_id) {
                list.add(item.name)
            }
            val stores = bindViewHolder.find(R.id.offer_stores) as CustomTextView
            if(list.size==1){
                bindViewHolder.setText(R.id.offer_stores,"适用于："+ListUtils.formatStr(list))
                multiShopIcon.visibility=View.GONE
            }
            if(list.size>1){
                multiShopIcon.visibility=View.VISIBLE
                bindViewHolder.setText(R.id.offer_stores,"适用于："+"多商铺")
            }
            if (list.size==0){
                bindViewHolder.setText(R.id.offer_stores,"适用于："+"全平台")
                multiShopIcon.visibility=View.GONE
            }
       val bindView = bindViewHolder.find(R.id.stores_view) as LinearLayout
       bindView.setOnClickListener(object : View.OnClickListener {
          override fun onClick(view: View?) {
              // Acts only when the displayed label is the multi-shop one, so single-shop and
              // platform-wide rows ignore the click.
              if(stores.text.toString()=="适用于："+"多商铺"){
                  var str=""
                  val size = data.coupon!!.un_mall_id.size
                  // Joins the names with ", " after every name but the last, so A, B and C become
                  // "A, B, C".
                  for (i in 0..size-1) {
                      if(size==1||i==size-1){
                          str+=data.coupon!!.un_mall_id[i].name
                      }else {
                          str+=data.coupon!!.un_mall_id[i].name+", "
                      }
                  }
                  synchronized(OfferDialog::class.java){
                      offerBuilder!!.setTitle(str)
                  }
                  // A new dialog is built on each click from the shared builder, using the title
                  // set just above.
                  offerDialog = offerBuilder!!.create()
                  if (offerDialog!!.isShowing){
                      offerDialog!!.dismiss()
                  }
                  offerDialog!!.show()
              }
          }
       })
            // Used and expired rows grey out their text, swap the price background and show a
            // stamp, and which stamp they show depends on the selected tab, not on the row's own
            // data.
            if(type==2){
                (bindViewHolder.find(R.id.offer_price) as CustomTextView).setTextColor(resources.getColor(R.color.sdarkgray))
                (bindViewHolder.find(R.id.offer_name) as CustomTextView).setTextColor(resources.getColor(R.color.sdarkgray))
                (bindViewHolder.find(R.id.offer_price_name) as CustomTextView).setTextColor(resources.getColor(R.color.sdarkgray))
                (bindViewHolder.find(R.id.offer_price_view) as CustomImageView).setImageResource(R.mipmap.coupon_use_bg)
                val stamp = bindViewHolder.find(R.id.offer_item_view) as CustomImageView
                stamp.visibility=View.VISIBLE
                stamp.setImageResource(R.mipmap.coupon_used)
            }else if(type==3){
                (bindViewHolder.find(R.id.offer_price) as CustomTextView).setTextColor(resources.getColor(R.color.sdarkgray))
                (bindViewHolder.find(R.id.offer_name) as CustomTextView).setTextColor(resources.getColor(R.color.sdarkgray))
                (bindViewHolder.find(R.id.offer_price_name) as CustomTextView).setTextColor(resources.getColor(R.color.sdarkgray))
                (bindViewHolder.find(R.id.offer_price_view) as CustomImageView).setImageResource(R.mipmap.coupon_use_bg)
                val stamp = bindViewHolder.find(R.id.offer_item_view) as CustomImageView
                stamp.visibility=View.VISIBLE
                stamp.setImageResource(R.mipmap.coupon_expire)
            }
        }
    }
}
