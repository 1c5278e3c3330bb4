/*
 * Turns a flat city list into the rows of a city picker. Position 0 is the locate row and position
 * 1 holds a nested grid of hot cities. From position 2 on, positions map onto rows, where a String
 * is a letter header and a CityModel is a city. The constructor sorts and groups the cities once.
 * Later, updateLocateState and showCityDistrict change only the first row and rebind it with
 * notifyItemChanged(0). Every click goes to the OnCityClickListener, which is read when the click
 * happens.
 */
package com.zallerix.haoke.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zallerix.haoke.R
import com.zallerix.haoke.home.fragment.model.CityModel

/**
 * The city list of CityActivity: the located/current city row (with the current city's
 * districts), a grid of hot cities, then every city under its first-letter header.
 */
class CityRecyclerAdapter(private val context: Context, data: List<CityModel>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * SUCCESS is public so callers can pass it to updateLocateState. Any other state shows the
         * locating text, and a tap then asks for locating.
         */
        const val SUCCESS = 1
        private const val LOCATING = 0

        private const val TYPE_LOCATE = 0
        private const val TYPE_HOT = 1
        private const val TYPE_LETTER = 2
        private const val TYPE_CITY = 3

        /**
         * Hot cities follow this order of nine names. A name that matches no city is dropped.
         */
        private val HOT_NAMES = listOf("北京", "上海", "广州", "深圳", "杭州", "成都", "武汉", "南京", "重庆")
    }

    interface OnCityClickListener {
        fun onCityClick(cityName: String?, cityId: Int?)
        fun onLocateClick()
        fun onSwitchCityClick(holder: LocateViewHolder, cityId: Int)
    }

    /** Rows after the first two: a String is a letter header, a CityModel a city. */
    private val rows = ArrayList<Any>()
    private val hotCities: List<CityModel>
    private var districts: List<CityModel> = emptyList()
    private var listener: OnCityClickListener? = null

    private var locateState = LOCATING
    private var locatedName = ""
    private var locatedId = 0
    private var currentName = ""
    private var currentId = 0

    init {
        // Cities are sorted by their uppercased first letter, and those with a null firstchar go
        // first under a header made from an empty string. sortedBy is stable, so cities with the
        // same letter keep their input order.
        val cities = (data ?: emptyList()).sortedBy { it.firstchar?.uppercase() ?: "" }
        var letter: String? = null
        for (city in cities) {
            val first = city.firstchar?.uppercase() ?: ""
            // A header is added each time the letter changes. Example: firstchars b, B and c give
            // the rows "B", city, city, "C", city.
            if (first != letter) {
                letter = first
                rows.add(first)
            }
            rows.add(city)
        }
        // Matching by prefix lets a short name find a city whose stored name is longer. The first
        // match in sorted order is used.
        hotCities = HOT_NAMES.mapNotNull { name -> cities.firstOrNull { it.name?.startsWith(name) == true } }
    }

    fun setOnCityClickListener(listener: OnCityClickListener) {
        this.listener = listener
    }

    /** The located city (name, id) and the city the screen was opened with (city, cityIdFromCaller). */
    fun updateLocateState(state: Int, cityName: String, city: String, cityId: Int, cityIdFromCaller: Int) {
        locateState = state
        locatedName = cityName
        locatedId = cityId
        currentName = city
        currentId = cityIdFromCaller
        // Only the first row is rebound, and bindLocate reads these fields.
        notifyItemChanged(0)
    }

    /** Shows the current city's districts as tags in the first row. */
    fun showCityDistrict(list: List<CityModel>) {
        districts = list
        notifyItemChanged(0)
    }

    /** Adapter position of the header for [letter], or -1. */
    fun getPositionForSection(letter: String): Int {
        val index = rows.indexOfFirst { it is String && it.equals(letter, ignoreCase = true) }
        // The +2 skips the locate and hot rows, so a header at rows index 5 is adapter position 7.
        // Letters match regardless of case.
        return if (index == -1) -1 else index + 2
    }

    /**
     * Two fixed rows come before rows, so an empty or null data list still shows the locate and
     * hot rows.
     */
    override fun getItemCount(): Int = rows.size + 2

    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> TYPE_LOCATE
        position == 1 -> TYPE_HOT
        // Positions from 2 on are shifted down by two to index rows.
        rows[position - 2] is String -> TYPE_LETTER
        else -> TYPE_CITY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            TYPE_LOCATE -> LocateViewHolder(inflater.inflate(R.layout.switch_city_item, parent, false))
            TYPE_HOT -> HotCityHolder(inflater.inflate(R.layout.city_hot_row, parent, false), context)
            TYPE_LETTER -> CharacterHolder(inflater.inflate(R.layout.city_letter_row, parent, false))
            else -> CityHolder(inflater.inflate(R.layout.city_name_row, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LocateViewHolder -> bindLocate(holder)
            is HotCityHolder -> {
                // The grid's adapter is set only once. hotCities does not change after
                // construction, so a rebind has nothing to refresh.
                val grid = holder.itemView.findViewById<RecyclerView>(R.id.recy_hot_city)!!
                if (grid.adapter == null) grid.adapter = HotAdapter()
            }
            is CharacterHolder -> holder.mCharater.text = rows[position - 2] as String
            is CityHolder -> {
                val city = rows[position - 2] as CityModel
                holder.mCityName.text = city.name
                holder.mCityId.text = city.id.toString()
                holder.itemView.setOnClickListener { listener?.onCityClick(city.name, city.id) }
            }
        }
    }

    private fun bindLocate(holder: LocateViewHolder) {
        // Until locateState is SUCCESS, the row shows a fixed text in place of the located name,
        // and a tap asks the listener to locate instead of choosing a city.
        holder.mTvLocatedCity.text = if (locateState == SUCCESS) locatedName else "定位中..."
        holder.mTvLocatedCity.setOnClickListener {
            if (locateState == SUCCESS) listener?.onCityClick(locatedName, locatedId) else listener?.onLocateClick()
        }
        holder.current_city.text = currentName
        holder.current_city.setOnClickListener {
            // A tap on the current city does nothing until a non-empty name has been set.
            if (currentName.isNotEmpty()) listener?.onCityClick(currentName, currentId)
        }
        holder.switch_city.setOnClickListener { listener?.onSwitchCityClick(holder, currentId) }
        // The tags are cleared first because each notifyItemChanged(0) rebinds this holder, and
        // the district tags would otherwise pile up.
        holder.flow.removeAllViews()
        for (district in districts) {
            val tag = holder.flow.newTag(district.name)
            tag.setOnClickListener { listener?.onCityClick(district.name, district.id) }
            holder.flow.addView(tag)
        }
        // With no districts, the tag area is hidden.
        holder.flow.visibility = if (districts.isEmpty()) View.GONE else View.VISIBLE
    }

    /** The hot-city grid inside the second row. */
    private inner class HotAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * As an inner class, it reads the outer hotCities and listener directly.
         */
        override fun getItemCount(): Int = hotCities.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.city_hot_cell, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val city = hotCities[position]
            (holder.itemView as TextView).text = city.name
            holder.itemView.setOnClickListener { listener?.onCityClick(city.name, city.id) }
        }
    }
}
