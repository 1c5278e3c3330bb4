/*
 * Caches the city name and city id TextViews of one list row, both looked up once at construction,
 * so each rebind can reuse them.
 */
package com.zallerix.haoke.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.zallerix.haoke.R

class CityHolder(
    itemView: View
) :
    RecyclerView.ViewHolder(itemView) {

    var mCityName: TextView = itemView.findViewById(R.id.city_name)
    var mCityId: TextView = itemView.findViewById(R.id.city_id)

}
