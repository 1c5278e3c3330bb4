/*
 * Lets the user pick a city or county and hands the choice back to its caller with result code 99
 * and the extras "city" and "city_id". initview fills a CityRecyclerAdapter from
 * App.instance.allCities, then reads the last known location and asks for location updates. Each
 * fix is sent as request id 0 to ApiUrl.getCityName, and getData feeds that reply into the
 * adapter's locate row. Switching city from that row sends request id 1 to
 * ApiUrl.getCityToDistrict, whose reply replaces the list with that city's districts. Typing,
 * tapping binding.bank or an editor action with id 0 each search the local county table through
 * QueryData and show the matches in cityAdapter, and onDestroy removes the location listener.
 */
package com.zallerix.haoke.shop

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.quicksidebar.listener.OnQuickSideBarTouchListener
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.utils.KLog
import com.zallerix.base.utils.ListUtils
import com.zallerix.base.utils.RegexUtils
import com.zallerix.base.utils.SPUtils
import com.zallerix.base.view.MyDividerItemDecoration
import com.zallerix.haoke.App
import com.zallerix.haoke.R
import com.zallerix.haoke.adapter.CityRecyclerAdapter
import com.zallerix.haoke.adapter.LocateViewHolder
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.database.LouSQLite
import com.zallerix.haoke.database.MyCallBack
import com.zallerix.haoke.database.PhraseEntry
import com.zallerix.haoke.databinding.CityBinding
import com.zallerix.haoke.home.fragment.model.CityModel
import com.lzy.okgo.model.HttpParams

import org.json.JSONArray
import org.json.JSONObject

import xyz.zpayh.adapter.BaseAdapter
import xyz.zpayh.adapter.BaseViewHolder
import xyz.zpayh.adapter.OnItemClickListener

class CityActivity :BaseActivity<CityBinding>(){

    /**
     * Assigned in initview and read by initEvent's listeners, so initview has to run before
     * initEvent. It is replaced whenever the search text is empty.
     */
    private lateinit var adapter: CityRecyclerAdapter
    /** Set in initEvent, and given again to the adapter that an emptied search box makes. */
    private lateinit var cityClickListener: CityRecyclerAdapter.OnCityClickListener
    /**
     * The side bar scrolls through whichever layout manager is current, and an emptied search box
     * swaps in a new one.
     */
    lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Only initview writes these two fields, from the last known location; they stay 0.0 when
     * there was none. onLocationChanged uses its own locals, so onLocateClick and the empty-search
     * reload send the initview values.
     */
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    /**
     * Becomes true on the first onLocationChanged call and is never set back to false.
     */
    var isup: Boolean = false
    /**
     * City name and id from the caller's bundle, passed to updateLocateState with the located
     * pair.
     */
    var city: String = ""
    var city_id: Int = 0
    /**
     * Id of the last located city; optInt gives 0 when the reply has no "id".
     */
    var locatedCityId: Int = 0

    override fun initContentView(): Int {
       return R.layout.city
    }

    @SuppressLint("MissingPermission")
    override fun initview() {
        show_Hide_ModuleTitle("选择城市")
        // The caller puts a Bundle under "bundle" holding "city" and "city_id"; getInt yields 0 if
        // "city_id" is absent.
        val mBundle: Bundle? = intent.getBundleExtra("bundle")
        city = mBundle!!.getString("city")
        city_id = mBundle.getInt("city_id")
        // The list is the app-wide city list held by App.instance, not one fetched here.
        val data:MutableList<CityModel> = App.instance.allCities!!
        adapter = CityRecyclerAdapter(this, data)
        //获取一个LayoutManager实例
        linearLayoutManager = LinearLayoutManager(this)
        binding.cityRv.layoutManager = (linearLayoutManager)
        binding.cityRv.adapter=adapter

        // With no location service, or no enabled provider, the list is still shown, but no
        // location request or update is made.
        val manager = (getSystemService(Context.LOCATION_SERVICE)  as LocationManager?)?: return
        // Coarse accuracy, low power, no altitude or bearing, and cost allowed is enough for a
        // city-level lookup.
        val criteria = Criteria()
        criteria.accuracy = Criteria.ACCURACY_COARSE
        criteria.isAltitudeRequired = false
        criteria.isBearingRequired = false
        criteria.isCostAllowed = true
        criteria.powerRequirement = Criteria.POWER_LOW
        // With enabledOnly set to true, getBestProvider returns null when no matching provider is
        // on, and the method then stops.
        val provider: String = manager.getBestProvider(criteria, true) ?: return
        /**
         * 获取位置信息
         */
        val location: Location? = manager.getLastKnownLocation(provider)
        if (location != null) {
            longitude = location.longitude
            latitude = location.latitude
            val params = HttpParams()
            params.put("longitude",longitude)
            params.put("latitude",latitude)
            OkGoUtlis.getInstance().getmData(this,0,0,ApiUrl.getCityName,params,this)
        }
        // Updates come at most every 2000 ms and only after the device moves 2000 metres.
        manager.requestLocationUpdates(provider,2000,2000f,locationListener)
}

    var locationListener: LocationListener = object :LocationListener{
        // Every update sends another id-0 request, so the locate row is refreshed for each new
        // fix.
        override fun onLocationChanged(location: Location?) {
            isup = true
            val lon = location!!.longitude
            val lan = location.latitude
            val params = HttpParams()
            params.put("longitude",lon)
            params.put("latitude",lan)
            OkGoUtlis.getInstance().getmData(this@CityActivity,0,0,ApiUrl.getCityName,params,this@CityActivity)
        }



        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        }

        override fun onProviderEnabled(provider: String?) {
        }

        override fun onProviderDisabled(provider: String?) {
        }

    }

    /**
     * The id is the one passed to getmData: 0 for the city-name lookup, 1 for the district list.
     * The reply is turned back into JSON text by GsonUtils and parsed with org.json.
     */
    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        when(id){
            0->{
                // An empty reply leaves the locate row as it was.
                if(!CollectionUtils.isNullOrEmpty(data)) {
                    // For a reply object {"id":12,"name":"X"}, locatedCityId becomes 12 and "X" is
                    // shown as the located city.
                    val located = JSONObject(GsonUtils.GsonString(data))
                    locatedCityId = located.optInt("id")
                    var cityname = located.optString("name")
                    adapter.updateLocateState(CityRecyclerAdapter.SUCCESS,cityname,city,locatedCityId,city_id)

                }
            }
            1->{
                // Each element supplies "id", "name" and "shortname", and "shortname" fills
                // firstchar.
                var array = JSONArray(GsonUtils.GsonString(data))
                if(array.length()>0){
                    var mData: MutableList<CityModel> = ArrayList()
                    for (i in 0 until array.length()) {
                        var model = CityModel()
                        model.id = array.getJSONObject(i).optInt("id")
                        model.name = array.getJSONObject(i).optString("name")
                        model.firstchar = array.getJSONObject(i).optString("shortname")
                        mData.add(model)
                    }
                    adapter.showCityDistrict(mData)
                }else{
                    // With an empty array the current list stays, and only a toast is shown.
                    showToast("当前城市下无下级区县")
                }
            }
        }
    }
    override fun initEvent() {
        binding.contactSidebar.setOnQuickSideBarTouchListener(object :
            OnQuickSideBarTouchListener {
            override fun onLetterChanged(letter: String, position: Int, y: Float) {
                // getPositionForSection returns -1 when no row starts with that letter, and no
                // scroll happens then.
                var scrollP: Int = adapter.getPositionForSection(letter)
                if (scrollP != -1) {
                    linearLayoutManager.scrollToPositionWithOffset(scrollP, 0)
                }
            }

            override fun onLetterTouching(touching: Boolean) {

            }
        })
        // Kept in a field because each CityRecyclerAdapter made for an empty search box needs the
        // same listener set again.
        cityClickListener = object : CityRecyclerAdapter.OnCityClickListener{
            override fun onCityClick(cityName: String?, city_id: Int?) {
                // An empty city name is ignored and the screen stays open.
                if (!CollectionUtils.isNullOrEmpty(cityName!!)) {
                    var intent = Intent()
                    intent.putExtra("city", cityName)
                    intent.putExtra("city_id", city_id!!)
                    // The caller reads the choice under result code 99 with the extras "city" and
                    // "city_id".
                    setResult(99, intent)
                    finishActivity(true)
                }
            }

            // Sends the stored coordinates again, so after a start with no last known location it
            // asks with 0.0 for both.
            override fun onLocateClick() {
                val params = HttpParams()
                params.put("longitude",longitude)
                params.put("latitude",latitude)
                OkGoUtlis.getInstance().getmData(this@CityActivity,0,0,ApiUrl.getCityName,params,this@CityActivity)
            }

            // Clears the saved "cityid" preference to 0 before asking for the chosen city's
            // districts. The reply comes back through getData as id 1.
            override fun onSwitchCityClick(holder: LocateViewHolder, cityId: Int) {
                SPUtils.getInstance().put("cityid",0)
                val params = HttpParams()
                params.put("city_id", cityId)
                OkGoUtlis.getInstance().getmData(this@CityActivity,1,0,ApiUrl.getCityToDistrict,params,this@CityActivity)
            }
        }
        adapter.setOnCityClickListener(cityClickListener)

        // This handler, onTextChanged and the editor action all run the same search and show its
        // result the same way.
        binding.bank.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                var s  = binding.name.text.toString()
                // For empty text this is the whole App.instance.allCities list; otherwise it is
                // the county rows that QueryData finds.
                var city = QueryData(s) as ArrayList<CityModel>
                var   name = ArrayList<String>()
                var  value = ArrayList<Int>()
                // zip pairs the two lists by index, so names [A, B] with ids [5, 7] give (A,5) and
                // (B,7).
                for (nam in city){
                    name.add(nam.countyname!!)
                    value.add(nam.id)
                }

                // Each name stays paired with its own id: only repeated (name, id) pairs are dropped,
                // so two counties of one name in different cities keep their ids.
                var pairs = ListUtils.Goheavy(name.zip(value))
                var countyNames = pairs.map { it.first }
                KLog.v(countyNames)
                var ids = pairs.map { it.second }
                KLog.v(ids)

                // The rebuilt models carry only countyname and id, which are the only fields that
                // cityAdapter draws or returns on a click.
                var data: MutableList<CityModel> = ArrayList()
                for (i in 0 until countyNames.size){
                    var mod = CityModel()
                    mod.countyname = countyNames.get(i)
                    mod.id = ids.get(i)
                    data.add(mod)
                }
                // With no match, binding.item is shown and the list is hidden.
                if(data.isNotEmpty()){
                    binding.item.visibility = View.GONE
                    binding.cityRv.visibility = View.VISIBLE
                    // Empty text restores the grouped list. This needs a new adapter with
                    // cityClickListener set again and a new layout manager. The id-0 request is
                    // sent again so the new adapter's locate row gets a state.
                    if(s == ""){
                        adapter = CityRecyclerAdapter(this@CityActivity, App.instance.allCities)
                        adapter.setOnCityClickListener(cityClickListener)
                        //获取一个LayoutManager实例
                        linearLayoutManager = LinearLayoutManager(this@CityActivity)
                        binding.cityRv.layoutManager = (linearLayoutManager)
                        var divider = MyDividerItemDecoration(this@CityActivity, 2, 1,
                            resources.getColor(R.color.bg_light))
                        // The divider is added to cityRv on each rebuild.
                        binding.cityRv.addItemDecoration(divider)
                        binding.cityRv.adapter=adapter
                        val params = HttpParams()
                        params.put("longitude",longitude)
                        params.put("latitude",latitude)
                        OkGoUtlis.getInstance().getmData(this@CityActivity,0,0,ApiUrl.getCityName,params,this@CityActivity)

                    }else{
                        // One cityAdapter serves every search. setData swaps its rows, and the
                        // click listener reads the item at the clicked position from those rows.
                        cityAdapter.setData(data)
                        binding.cityRv.adapter = cityAdapter
                        cityAdapter.setOnItemClickListener(object : OnItemClickListener {
                            override fun onItemClick(view: View, position: Int) {
                                var item = cityAdapter.getData(position)
                                var intent = Intent()
                                // A county pick returns its countyname and id under the same
                                // extras and result code as a city pick.
                                intent.putExtra("city",item!!.countyname)
                                intent.putExtra("city_id",item.id)
                                setResult(99,intent)
                                finishActivity(true)
                            }
                        })
                    }
                }else{
                    binding.item.visibility = View.VISIBLE
                    binding.cityRv.visibility = View.GONE
                }
            }
        })
        // The search runs on every text change, not only when the user confirms.
        binding.name.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads the current text from the field, not from the callback's argument.
                var s  = binding.name.text.toString()
                var city = QueryData(s) as ArrayList<CityModel>
                var   name = ArrayList<String>()
                var  value = ArrayList<Int>()
                for (nam in city){
                    name.add(nam.countyname!!)
                    value.add(nam.id)
                }

                var pairs = ListUtils.Goheavy(name.zip(value))
                var countyNames = pairs.map { it.first }
                var ids = pairs.map { it.second }

                var data: MutableList<CityModel> = ArrayList()
                for (i in 0 until countyNames.size){
                    var mod = CityModel()
                    mod.countyname = countyNames.get(i)
                    mod.id = ids.get(i)
                    data.add(mod)
                }
                if(data.isNotEmpty()){
                    binding.item.visibility = View.GONE
                    binding.cityRv.visibility = View.VISIBLE
                    if(s == ""){
                        adapter = CityRecyclerAdapter(this@CityActivity, App.instance.allCities)
                        adapter.setOnCityClickListener(cityClickListener)
                        //获取一个LayoutManager实例
                        linearLayoutManager = LinearLayoutManager(this@CityActivity)
                        binding.cityRv.layoutManager = (linearLayoutManager)
                        var divider = MyDividerItemDecoration(this@CityActivity, 2, 1,
                            resources.getColor(R.color.bg_light))
                        binding.cityRv.addItemDecoration(divider)
                        binding.cityRv.adapter=adapter
                        val params = HttpParams()
                        params.put("longitude",longitude)
                        params.put("latitude",latitude)
                        OkGoUtlis.getInstance().getmData(this@CityActivity,0,0,ApiUrl.getCityName,params,this@CityActivity)

                    }else{
                        cityAdapter.setData(data)
                        binding.cityRv.adapter = cityAdapter
                        cityAdapter.setOnItemClickListener(object : OnItemClickListener {
                            override fun onItemClick(view: View, position: Int) {
                                var item = cityAdapter.getData(position)
                                var intent = Intent()
                                intent.putExtra("city",item!!.countyname)
                                intent.putExtra("city_id",item.id)
                                setResult(99,intent)
                                finishActivity(true)
                            }
                        })
                    }
                }else{
                    binding.item.visibility = View.VISIBLE
                    binding.cityRv.visibility = View.GONE
                }
            }

        })
        // actionId 0 is EditorInfo.IME_NULL, as sent for a hardware Enter key event. Other IME
        // actions do no search.
        binding.name.setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == 0) {
                    var s  = binding.name.text.toString()
                    var city = QueryData(s) as ArrayList<CityModel>
                    var   name = ArrayList<String>()
                    var  value = ArrayList<Int>()
                    for (nam in city){
                        name.add(nam.countyname!!)
                        value.add(nam.id)
                    }

                    var pairs = ListUtils.Goheavy(name.zip(value))
                    var countyNames = pairs.map { it.first }
                    var ids = pairs.map { it.second }

                    var data: MutableList<CityModel> = ArrayList()
                    for (i in 0 until countyNames.size){
                        var mod = CityModel()
                        mod.countyname = countyNames.get(i)
                        mod.id = ids.get(i)
                        data.add(mod)
                    }
                    if(data.isNotEmpty()){
                        binding.item.visibility = View.GONE
                        binding.cityRv.visibility = View.VISIBLE
                        if(s == ""){
                            adapter = CityRecyclerAdapter(this@CityActivity, App.instance.allCities)
                            adapter.setOnCityClickListener(cityClickListener)
                            //获取一个LayoutManager实例
                            linearLayoutManager = LinearLayoutManager(this@CityActivity)
                            binding.cityRv.layoutManager = (linearLayoutManager)
                            var divider = MyDividerItemDecoration(this@CityActivity, 2, 1,
                                resources.getColor(R.color.bg_light))
                            binding.cityRv.addItemDecoration(divider)
                            binding.cityRv.adapter=adapter
                            val params = HttpParams()
                            params.put("longitude",longitude)
                            params.put("latitude",latitude)
                            OkGoUtlis.getInstance().getmData(this@CityActivity,0,0,ApiUrl.getCityName,params,this@CityActivity)

                        }else{
                            cityAdapter.setData(data)
                            binding.cityRv.adapter = cityAdapter
                            cityAdapter.setOnItemClickListener(object : OnItemClickListener {
                                override fun onItemClick(view: View, position: Int) {
                                    var item = cityAdapter.getData(position)
                                    var intent = Intent()
                                    intent.putExtra("city",item!!.countyname)
                                    intent.putExtra("city_id",item.id)
                                    setResult(99,intent)
                                    finishActivity(true)
                                }
                            })
                        }
                    }else{
                        binding.item.visibility = View.VISIBLE
                        binding.cityRv.visibility = View.GONE
                    }
                }
                // Returning false leaves the action to the field's default handling, even after a
                // search.
                return false
            }
        })
    }

    /**
     * All loading happens in initview and through getData.
     */
    override fun initLoad() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // The updates asked for in initview stop with the screen.
        (getSystemService(Context.LOCATION_SERVICE) as LocationManager?)?.removeUpdates(locationListener)
    }

    /**
     * 数据库的查询
     * @param name   查询的内容
     * @return       返回的结果的集合
     */
    fun QueryData(name: String): MutableList<CityModel>? {
        // Empty text skips the database and returns the shared city list itself.
        if (name == "") {
            return App.instance.allCities
        }
        //转义单引号，避免拼接的查询语句出错
        val keyword = name.replace("'", "''")
        // when(true) picks the first branch whose test holds. Chinese text matches on COUNTY_NAME,
        // text that RegexUtils.isWord accepts matches on COUNTY_FIRSTVCHAR, and anything else
        // falls back to COUNTY_NAME. For a letter input such as bj, the statement is select * from
        // <county table> where <first-char column> like '%bj%'.
        val sql: String = when (true) {
            //查询内容是汉字时按名称查询
            RegexUtils.isZh(name)-> "select * from " + MyCallBack.TABLE_COUNTY + " where " + PhraseEntry.COUNTY_NAME + " like '%" + keyword + "%'"
            //查询内容是字母时按首字母查询
            RegexUtils.isWord(name)-> "select * from " + MyCallBack.TABLE_COUNTY + " where " + PhraseEntry.COUNTY_FIRSTVCHAR + " like '%" + keyword + "%'"
            //其他内容按名称查询
            else-> "select * from " + MyCallBack.TABLE_COUNTY + " where " + PhraseEntry.COUNTY_NAME + " like '%" + keyword + "%'"
        }
        // The nullable cast passes a null from LouSQLite.query through unchanged.
        return LouSQLite.query<CityModel>(MyCallBack.TABLE_COUNTY, sql, null) as MutableList<CityModel>?
    }


    /**
     * Adapter for search results, created once with the activity and reused for each search.
     */
    var cityAdapter: BaseAdapter<CityModel> = object : BaseAdapter<CityModel>(){
        override fun getLayoutRes(viewType: Int): Int {
            return R.layout.item_city
        }

        // Not used for drawing here; convert fills the row.
        override fun bind(holder: BaseViewHolder?, item: Int) {
        }

        // Each row shows only the county name, from the models that the search handlers rebuild.
        override fun convert(holder: BaseViewHolder?, item: CityModel?, position: Int) {
            holder!!.setText(R.id.city_name,item!!.countyname)
        }

    }
}
