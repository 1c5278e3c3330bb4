/*
 * Runs a shop search screen that keeps a search history and lists matching shops. initview reads
 * the location and an optional category from the launching intent, sizes the title bar and loads
 * the saved history list. initEvent wires the tag cloud, the text field and the clear button to
 * search or to clearing the history. search stores the query in the history and sends request id
 * 0. getData fills the shared PagerHomeAdapter from that reply, or sends request id 1 for
 * suggestions when it is empty. initLoad rebuilds the history tags from the same list that search
 * and clear change.
 */
package com.zallerix.haoke.shop

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.gyf.barlibrary.ImmersionBar
import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.ConvertUtils
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.utils.ImageLoad
import com.zallerix.base.utils.KLog
import com.zallerix.base.utils.SPUtils
import com.zallerix.base.view.CustomTextView
import com.zallerix.base.view.MyDividerItemDecoration
import com.zallerix.base.view.flowlayout.FlowLayout
import com.zallerix.base.view.flowlayout.TagAdapter
import com.zallerix.base.view.flowlayout.TagFlowLayout
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.SearchBinding
import com.zallerix.haoke.home.fragment.model.HomePageListMode
import com.zallerix.haoke.home.fragment.model.Search
import com.jakewharton.rxbinding.view.RxView
import com.lzy.okgo.model.HttpParams

import org.json.JSONObject

import xyz.zpayh.adapter.BaseAdapter
import xyz.zpayh.adapter.BaseViewHolder
import xyz.zpayh.adapter.OnItemClickListener

class SearchActivity : BaseActivity<SearchBinding>() {
    var immersionBar: ImmersionBar? =null

    /**
     * Set from the intent bundle, where getDouble gives 0.0 for a missing key, so after initview
     * these are not null even if the caller sent no location.
     */
    var longitude :Double? = null
    var latitude :Double?= null
    /**
     * Stays 0 unless the bundle carries "category_id", and it is sent with every search.
     */
    var category_id = 0
    /**
     * Holds only the last chip inflated by the tag adapter, and is overwritten for each tag.
     */
    var tv : CustomTextView? =null
    override fun initContentView(): Int {
      return R.layout.search
    }

    override fun initview() {
        val bundle = intent.getBundleExtra("bundle")
        longitude  = bundle.getDouble("longitude")
        latitude = bundle.getDouble("latitude")
        if (bundle.containsKey("category_id")){
            category_id = bundle.getInt("category_id")
        }
        relTitleBar.visibility = View.GONE
        // Adds half of getTop to the dip value of 90 px and converts the sum back to pixels to get
        // the bar height.
        val barHeight = ConvertUtils.dip2px(this,
                ConvertUtils.px2dip(this,90f) + (ConvertUtils.getTop(this)/2) // 上
        )
        val titleParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,barHeight)
        binding.relTitleBar.setLayoutParams(titleParams)
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        // The two getTop terms cancel, so the top margin is just dip2px(this, 45f) / 2. For
        // example, a result of 90 px gives a 45 px margin.
        params.setMargins(0,( (ConvertUtils.getTop(this) + ConvertUtils.dip2px(this,45f)) -  ConvertUtils.getTop(this))/2,0,0)
        binding.titlehome.setLayoutParams(params)
        immersionBar = ImmersionBar.with(this)
        immersionBar!!.statusBarDarkFont(true,0.2f).init()
        binding.flow.visibility=View.VISIBLE
        // The history list comes back from preferences here, and initLoad replaces it with an
        // empty list if it is null or empty, before any tag is built.
        datas = SPUtils.getInstance().getList("datas")
        binding.shopRv.layoutManager = LinearLayoutManager(this)
        val decoration = MyDividerItemDecoration(this, 2,1,resources.getColor(R.color.bg_light))
        binding.shopRv.addItemDecoration(decoration)
    }
    override fun initEvent() {
        binding.bank.setOnClickListener(object :View.OnClickListener {
            override fun onClick(view: View?) {
                finishActivity(true)
            }
        })
        binding.flow.setOnTagClickListener(object :TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                search((view as TextView).text.toString())
                return true
            }
        })
        // search runs only when actionId is 0, the value Android uses for IME_NULL, such as an
        // Enter key event.
        binding.name.setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?):Boolean  {
                KLog.v(actionId)
                if (actionId == 0){
                    val s = binding.name.text.toString()
                    search(s)
                }
                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs after the search.
                return false
            }

        })
        binding.clear.setOnClickListener(object :View.OnClickListener {
            override fun onClick(view: View?) {
                // Empties the same list object the tag adapter was built on and deletes the stored
                // copy, so both memory and preferences lose the history.
                datas!!.clear()
                SPUtils.getInstance().remove("datas")
                binding.flow.visibility = View.GONE
                binding.clear.visibility = View.GONE
            }
        })
    }
    /**
     * Every call appends a new entry, so repeating a query adds a duplicate tag. The whole list is
     * saved again before the request is sent.
     */
    fun search(name : String){
        val search = Search()
        search.name = name
        datas!!.add(search)
        SPUtils.getInstance().putList("datas",datas)
        val params = HttpParams()
        params.put("name",name)
        // The `!!` depends on initview having already set the coordinates from the bundle.
        params.put("longitude",longitude!!)
        params.put("latitude",latitude!!)
        params.put("category_id",category_id)
        // The reply comes back through getData with id 0, the second argument, which picks the
        // branch there.
        OkGoUtlis.getInstance().getmData(this,0,0,ApiUrl.mallpagelist,params,this)
    }
    /**
     * Routes replies by request id. Id 0 holds search results, and id 1 holds the suggestion list
     * fetched when a search finds nothing.
     */
    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        when(id){
            0->{
                // An empty or null reply returns early and leaves the screen as it was.
                if (CollectionUtils.isNullOrEmpty(data)) return
                val json = JSONObject(GsonUtils.GsonString(data)).optJSONArray("data")
                // Each element is copied field by field, where optInt gives 0 and optString gives
                // "" for missing keys, so homelogo is never null here.
                if (json.length() > 0){
                    val list = ArrayList<HomePageListMode>()
                    for (index in 0 until json.length()) {
                        val home = HomePageListMode()
                        val jsonObject = json.optJSONObject(index)
                        home.homeid = jsonObject.optInt("id")
                        home.homename = jsonObject.optString("name")
                        home.homelogo = jsonObject.optString("thumbnail")
                        home.homedistance = jsonObject.optString("distance")
                        home.homecategory_name = jsonObject.optString("category_name")
                        home.popularity = jsonObject.optInt("popularity")
                        home.returnIntegral = jsonObject.optBoolean("is_integral")
                        list.add(home)
                    }
                    // The single shared adapter is refilled and its click listener replaced each
                    // time. A click opens ShopDetailsActivity with the clicked shop's id.
                    PagerHomeAdapter.setData(list)
                    PagerHomeAdapter.setOnItemClickListener(object :OnItemClickListener{
                        override fun onItemClick(view: View?, position: Int) {
                            val homePageModel = PagerHomeAdapter .getData().get(position)
                            val bundle = Bundle()
                            bundle.putInt("id",homePageModel.homeid)
                            startKotlinActivity(ShopDetailsActivity::class.java, bundle, true)
                        }
                    })
                    binding.shopRv.adapter = PagerHomeAdapter
                    binding.flow.visibility = View.GONE
                    binding.shopRv.visibility = View.VISIBLE
                    binding.likename.visibility = View.GONE
                    binding.emptyItem!!.visibility = View.GONE
                    binding.likeliner.visibility = View.GONE
                    binding.history.visibility = View.VISIBLE
                    // Rebuilds the history tags so that the query just added by search appears.
                    initLoad()
                }else{
                    binding.flow.visibility = View.GONE
                    binding.likename.visibility = View.VISIBLE
                    binding.likeliner.visibility = View.VISIBLE
                    binding.history.visibility = View.GONE
                    // Unlike search, this request takes its coordinates as strings from
                    // preferences, not from the intent, and fixes cid to 1.
                    val params = HttpParams()
                    params.put("cid",1)
                    val latitude = SPUtils.getInstance().getString("latitude")
                    val longitude = SPUtils.getInstance().getString("longitude")
                    params.put("longitude",longitude)
                    params.put("latitude",latitude)
                    OkGoUtlis.getInstance().getmData(this,1,0,ApiUrl.mallilike,params,this)
                }
            }
            // Parses like id 0 but never reads "is_integral", so returnIntegral keeps its default
            // on these rows.
            1->{
                if (CollectionUtils.isNullOrEmpty(data)) return
                val json = JSONObject(GsonUtils.GsonString(data)).optJSONArray("data")
                if (json.length() > 0) {
                    val list = ArrayList<HomePageListMode>()
                    for (index in 0 until json.length()) {
                        val home = HomePageListMode()
                        val jsonObject = json.optJSONObject(index)
                        home.homeid = jsonObject.optInt("id")
                        home.homename = jsonObject.optString("name")
                        home.homelogo = jsonObject.optString("thumbnail")
                        home.homedistance = jsonObject.optString("distance")
                        home.homecategory_name = jsonObject.optString("category_name")
                        home.popularity = jsonObject.optInt("popularity")
                        list.add(home)
                    }
                    PagerHomeAdapter.setData(list)
                    PagerHomeAdapter.setOnItemClickListener(object : OnItemClickListener {
                        override fun onItemClick(view: View?, position: Int) {
                            val homemodel = PagerHomeAdapter .getData().get(position)
                            val bundle = Bundle()
                            bundle.putInt("id", homemodel.homeid)
                            startKotlinActivity(ShopDetailsActivity::class.java, bundle, true)
                        }
                    })
                    binding.shopRv.adapter = PagerHomeAdapter
                    binding.flow.visibility = View.GONE
                    binding.shopRv.visibility = View.VISIBLE
                    binding.emptyItem!!.visibility = View.GONE
                }else{
                    // When there are no suggestions either, only the empty view is shown.
                    binding.emptyItem!!.visibility = View.VISIBLE
                    binding.shopRv.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Called from getData and onActivityResult as well, so it can run many times, and it rebuilds
     * the tag adapter each time from the current list.
     */
    override fun initLoad() {
          if (datas != null && !datas!!.isEmpty()) {
              binding.flow.adapter = object :TagAdapter<Search>(datas){
                  override fun getView(parent: FlowLayout?, position: Int, t: Search?): View {
                      // Each chip is inflated without attaching, because the flow layout adds the
                      // returned view itself.
                      tv = LayoutInflater.from(this@SearchActivity).inflate(R.layout.search_item,binding.flow,false) as CustomTextView
                      tv!!.text = t!!.name
                      return tv!!
                  }
              }
              binding.clear.visibility = View.VISIBLE
          }else{
              // Gives search a list to append to, because search uses `!!` on datas. The tag cloud
              // is not rebuilt in this branch.
              datas = ArrayList<Search>()
          }
    }

    /**
     * Shared by both reply branches of getData, each time with new data and a new click listener.
     */
    var PagerHomeAdapter: BaseAdapter<HomePageListMode> = object :BaseAdapter<HomePageListMode>(){
        override fun getLayoutRes(position: Int): Int {
            return R.layout.nearby_list_item
        }

        override fun convert(holder: BaseViewHolder?, data: HomePageListMode?, index: Int) {
            holder!!.setText(R.id.nearby_name,data!!.homename)
            val view = holder.findImage(R.id.popularity_iamge)
            // Both are switched either way, so a recycled row keeps nothing of its last shop: the
            // icon is shown when popularity is above 0, and the integral row when returnIntegral is.
            RxView.visibility(view!!).call(data.popularity > 0)
            // The count is appended to a fixed prefix, so popularity 12 shows as "月均人气12".
            holder.setText(R.id.nearby_popularity,"月均人气"+data.popularity.toString())
            holder.find<LinearLayout>(R.id.return_integral).visibility = if (data.returnIntegral) View.VISIBLE else View.GONE
            holder.setText(R.id.nearby_class,data.homecategory_name)
            holder.setText(R.id.nearby_distance,data.homedistance)
            val headIv = holder.findImage(R.id.nearby_logo)
            // The logo URL is "" rather than null when the reply had no thumbnail, because
            // optString returns "" for a missing key.
            ImageLoad.instance.loadUrlImage(data.homelogo!!,headIv)
        }

        override fun bind(holder: BaseViewHolder?, layoutRes: Int) {

        }

    }
    /**
     * The in-memory search history, saved to preferences under "datas" by search and removed from
     * them by the clear button.
     */
    private var datas : ArrayList<Search>? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from another screen rebuilds the history tags from the current list.
        initLoad()
    }

    override fun onDestroy() {
        super.onDestroy()
        // immersionBar is set only in initview, so it is destroyed only if that ran.
        if (immersionBar != null){
            immersionBar!!.destroy()
        }
    }
}
