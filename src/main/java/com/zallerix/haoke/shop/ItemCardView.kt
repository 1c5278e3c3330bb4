/*
 * Renders one shop-offer card as a multi-type list item. onCreateViewHolder inflates
 * shop_card_item into an ItemVH that caches its child views, and onBindViewHolder fills them from
 * a ShopOffCardModel. The claim label and icon follow iscard. The coupons go into a nested
 * vertical list fed by OfferAdapter, or a no-offer panel is shown when the list is empty.
 * OfferAdapter is a single field of this factory, so every bind replaces its data and sets it as
 * that holder's nested adapter.
 */
package com.zallerix.haoke.shop

import android.content.Context
import android.support.annotation.LayoutRes
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.zallerix.base.view.CustomButton
import com.zallerix.base.view.CustomTextView
import com.zallerix.haoke.R
import com.zallerix.haoke.adapter.multiType.ItemViewFactory
import com.zallerix.haoke.home.fragment.model.ShopOffModel

import xyz.zpayh.adapter.BaseAdapter
import xyz.zpayh.adapter.BaseViewHolder

class ItemCardView(context: Context?, data: ShopOffModel.ShopOffCardModel ):ItemViewFactory<ShopOffModel.ShopOffCardModel, ItemCardView.ItemVH>(context,data){
    override fun onCreateViewHolder(context: Context?, parent: ViewGroup?): ItemCardView.ItemVH {
        return ItemCardView.ItemVH(LayoutInflater.from(context).inflate(R.layout.shop_card_item,parent,false))
    }

    /**
     * Binds one coupon row with the money as text, the content, and end_time after a fixed prefix.
     * A null holder or coupon throws through !!. The receive button gets a new listener on each
     * bind, which replaces the one from a recycled row.
     */
    var OfferAdapter:BaseAdapter<ShopOffModel.ShopOffCardModel.CouponModel> = object:BaseAdapter<ShopOffModel.ShopOffCardModel.CouponModel>(){
        override fun convert(holder: BaseViewHolder?, data: ShopOffModel.ShopOffCardModel.CouponModel?, index: Int) {
            holder!!.setText(R.id.coupon_price,data!!.money.toString())
            holder.setText(R.id.coupon_content,data.content)
            holder.setText(R.id.coupon_time,"有效期至: ${data.end_time}")
            val coupon_claim = holder.find<CustomButton>(R.id.receive)
            coupon_claim.setOnClickListener(object:View.OnClickListener{
                override fun onClick(v: View?) {
                }

            })
        }

        override fun bind(holder: BaseViewHolder?, @LayoutRes layoutRes: Int) {
        }

        override fun getLayoutRes(index: Int): Int {
            return R.layout.shop_offer_list_item
        }
    }

    override fun onBindViewHolder(context: Context?, holder: ItemVH, data: ShopOffModel.ShopOffCardModel?) {
        // data!! throws on a null card. When iscard is true, the claimed text is set and
        // shop_offer_claim_view is hidden; otherwise it is shown again, for a recycled holder.
        if(!data!!.iscard){
            holder.shop_offer_claim.setText("点击领取")
            holder.shop_offer_claim_view.visibility=View.VISIBLE
        }else{
            holder.shop_offer_claim.setText("已领取")
            holder.shop_offer_claim_view.visibility=View.GONE
        }
        holder.cardname.setText(data.card_name)
        // A new LinearLayoutManager is created on every bind and replaces the one left on a
        // recycled holder.
        holder.coupon_rv.layoutManager = LinearLayoutManager(context)
        // For example, three coupons show the total text ending in (3), show coupon_liner and hide
        // shop_nooffer. Zero coupons swap those two visibilities and leave coupon_rv's adapter
        // untouched.
        if(data.Couponlist.size>0){
            holder.coupon_total.setText("查看全部优惠卷")
            holder.coupon_total.setText("查看全部优惠卷(${data.Couponlist.size})")
            OfferAdapter.setData(data.Couponlist)
            holder.coupon_rv.adapter = OfferAdapter
            holder.shop_nooffer.visibility = View.GONE
            holder.coupon_liner.visibility = View.VISIBLE
        }else{
            holder.shop_nooffer.visibility = View.VISIBLE
            holder.coupon_liner.visibility = View.GONE
        }
    }
    /**
     * Looks up every child view once when the holder is created, so binds do not search the view
     * tree again. The R.id.card view is stored as cardname. A missing id or a view of a different
     * type fails here, at inflation time, not at bind time.
     */
    class ItemVH(itemView: View) :RecyclerView.ViewHolder(itemView){
        var shop_nooffer:LinearLayout
        var shop_offer:RelativeLayout
        var cardliner:LinearLayout
        var shop_offer_claim:CustomTextView
        var shop_offer_claim_view:ImageView
        var cardname:CustomTextView
        var coupon_total:CustomTextView
        var coupon_liner:LinearLayout
        var coupon_rv:RecyclerView
        init {
            shop_nooffer = itemView.findViewById(R.id.shop_nooffer)
            shop_offer = itemView.findViewById(R.id.shop_offer)
            cardliner = itemView.findViewById(R.id.cardliner)
            shop_offer_claim = itemView.findViewById(R.id.shop_offer_claim)
            shop_offer_claim_view = itemView.findViewById(R.id.shop_offer_claim_view)
            cardname = itemView.findViewById(R.id.card)
            coupon_total = itemView.findViewById(R.id.coupon_total)
            coupon_liner = itemView.findViewById(R.id.coupon_liner)
            coupon_rv = itemView.findViewById(R.id.coupon_rv)
        }
    }
}
