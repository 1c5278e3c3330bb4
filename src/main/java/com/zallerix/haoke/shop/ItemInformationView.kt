/*
 * Shows one string as a multi-type list item. onCreateViewHolder inflates shop_information into an
 * ItemVH holding its ItemWebView, and onBindViewHolder passes the string, which may be null, to
 * that view's SetData.
 */
package com.zallerix.haoke.shop

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zallerix.base.view.ItemWebView
import com.zallerix.haoke.R
import com.zallerix.haoke.adapter.multiType.ItemViewFactory

class ItemInformationView(
    context: Context?,
    data:String
) :ItemViewFactory<String,ItemInformationView.ItemVH>(context,data){
    override fun onCreateViewHolder(context: Context?, parent: ViewGroup?): ItemVH {
        return ItemVH(LayoutInflater.from(context)
            .inflate(R.layout.shop_information,parent,false))
    }

    override fun onBindViewHolder(
        context: Context?,
        holder: ItemVH,
        data: String?
    ) {
        holder.content.SetData(data)
    }
    /**
     * Looks up the content view once when the holder is created, so each bind reuses it.
     */
    class ItemVH(itemView: View) :RecyclerView.ViewHolder(itemView){
        var content:ItemWebView
        init {
            content = itemView.findViewById(R.id.content)
        }
    }
}
