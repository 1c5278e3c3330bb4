/*
 * Caches the character TextView of one list row, looked up once when the holder is built, so
 * binding never searches the view tree again.
 */
package com.zallerix.haoke.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.zallerix.haoke.R

class CharacterHolder(
    itemView: View
) :
    RecyclerView.ViewHolder(itemView) {

    var mCharater: TextView = itemView.findViewById(R.id.character)

}
