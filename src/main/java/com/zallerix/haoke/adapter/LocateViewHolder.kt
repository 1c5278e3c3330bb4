/*
 * Holds the views of one list row, looked up by id once when the holder is built: the located-city
 * text, the current-city text, a switch-city row and a flow layout.
 */
package com.zallerix.haoke.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import com.zallerix.base.view.CustomTextView
import com.zallerix.haoke.R
import com.zallerix.haoke.view.FlowLayout

class LocateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var mTvLocatedCity: CustomTextView = itemView.findViewById(R.id.tv_located_city)
    var current_city: CustomTextView = itemView.findViewById(R.id.current_city)
    var switch_city: LinearLayout = itemView.findViewById(R.id.switch_city)
    var flow: FlowLayout = itemView.findViewById(R.id.flow)
}
