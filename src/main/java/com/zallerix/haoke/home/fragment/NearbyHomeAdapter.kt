/*
 * Binds each HomePageListMode entry into the nearby list item layout, filling its name,
 * popularity, category, distance and logo.
 */
package com.zallerix.haoke.home.fragment

import android.view.View
import android.widget.LinearLayout
import com.zallerix.base.utils.ImageLoad
import com.zallerix.haoke.R
import com.zallerix.haoke.home.fragment.model.HomePageListMode
import com.jakewharton.rxbinding.view.RxView
import xyz.zpayh.adapter.BaseAdapter
import xyz.zpayh.adapter.BaseViewHolder

class NearbyHomeAdapter : BaseAdapter<HomePageListMode>() {

    override fun bind(holder: BaseViewHolder?, layoutRes: Int) {

    }

    /**
     * Every position uses the same layout, whatever the index.
     */
    override fun getLayoutRes(index: Int): Int {
        return R.layout.nearby_list_item
    }

    override fun convert(holder: BaseViewHolder?, data: HomePageListMode?, index: Int) {

        // Both holder and data are asserted non-null, so a null from the base adapter throws here.
        holder!!.setText(R.id.nearby_name, data!!.homename)
        val popularityImage = holder.findImage(R.id.popularity_iamge)
        // Shown or hidden on every bind, since holders are reused across rows.
        holder.find<LinearLayout>(R.id.return_integral).visibility = if (data.returnIntegral) View.VISIBLE else View.GONE
        // The popularity image is made visible on each bind.
        RxView.visibility(popularityImage!!).call(true)
        // The popularity value is appended to a fixed text prefix.
        holder.setText(R.id.nearby_popularity, "月均人气" + data.popularity)
        holder.setText(R.id.nearby_class, data.homecategory_name)
        holder.setText(R.id.nearby_distance, data.homedistance)
        val imgview = holder.findImage(R.id.nearby_logo)
        // homelogo must be non-null, and the image is fetched through the shared ImageLoad
        // instance.
        ImageLoad.instance.loadUrlImage(data.homelogo!!, imgview)
    }
}
