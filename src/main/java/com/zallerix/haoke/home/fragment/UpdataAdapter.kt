/*
 * Adapter for a list of plain strings, each shown as the title text in the same updata layout.
 */
package com.zallerix.haoke.home.fragment

import com.zallerix.haoke.R
import xyz.zpayh.adapter.BaseAdapter
import xyz.zpayh.adapter.BaseViewHolder

class UpdataAdapter : BaseAdapter<String>() {
    override fun bind(holder: BaseViewHolder?, layoutRes: Int) {

    }

    override fun getLayoutRes(index: Int): Int {
        return R.layout.updata
    }

    override fun convert(holder: BaseViewHolder?, data: String?, index: Int) {
        // A null holder throws, and the string is set as given.
        holder!!.setText(R.id.updata_title, data)
    }
}
