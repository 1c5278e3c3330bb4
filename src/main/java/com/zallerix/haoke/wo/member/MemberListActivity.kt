/*
 * Shows a paged list of member cards, filtered by a category picked from a drop-down tag popup,
 * and lets the user claim a card or open its details. Requests go out through OkGoUtlis with a
 * numeric id, and every response comes back to getData, which dispatches on that id: 0 for a card
 * page, 1 for the category list and 2 for a claimed card. The fields page, type and list hold the
 * paging state; the filter, refresh and load-more handlers reset or advance them and then call
 * initLoad. The claim flow stores mall_id before its request so that the id 2 response can forward
 * it.
 */
package com.zallerix.haoke.wo.member

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.utils.ConvertUtils
import com.zallerix.base.view.MyDividerItemDecoration
import com.zallerix.haoke.FlowLayout
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.MemberListBinding
import com.zallerix.haoke.home.fragment.model.HomeClassModel
import com.zallerix.haoke.home.fragment.model.MemberListModel
import com.zallerix.haoke.shop.ShopCardProtocolActivity
import com.zallerix.haoke.shop.ShopOfferDetailsActivity
import com.zallerix.haoke.user.LoginActivity
import com.zallerix.base.utils.ImageLoad
import com.zallerix.base.view.CustomTextView
import com.lzy.okgo.model.HttpParams

import org.json.JSONArray
import org.json.JSONObject

import xyz.zpayh.adapter.BaseAdapter
import xyz.zpayh.adapter.BaseViewHolder

class MemberListActivity : BaseActivity<MemberListBinding>() {
    var mPopupWindow: PopupWindow? = null
    var isPopup: Boolean = false
    var flowLayout: FlowLayout? = null
    /**
     * Category id sent as the type filter; 0 matches the id given to the leading all-categories
     * entry that getData inserts.
     */
    var type: Int = 0
    /**
     * One-based page number; refresh and filter changes reset it to 1, and load-more increments it
     * before requesting.
     */
    var page = 1
    var mall_id: Int? = null
    /**
     * Filled by the id 1 response and handed to the FlowLayout when the popup is first built.
     */
    lateinit var homeClassModel: ArrayList<HomeClassModel>
    /**
     * Accumulates cards across pages; the adapter is always given this whole list, not just the
     * latest page.
     */
    var list = ArrayList<MemberListModel>()
    override fun initContentView(): Int {
        return R.layout.member_list
    }

    override fun initview() {
        show_Hide_ModuleTitle("会员卡大厅")
        binding.memberRv.layoutManager = LinearLayoutManager(this)
        val myDividerItemDecoration =
                MyDividerItemDecoration(this, 2, 1, resources.getColor(R.color.bg_light))
        binding.memberRv.addItemDecoration(myDividerItemDecoration)
        homeClassModel = ArrayList()
        // Requests every category under id 1; the loading dialog shown next is closed at the end
        // of getData.
        OkGoUtlis.getInstance().getmData(this, 1, 0, ApiUrl.getCategoryAll(), null, this)
        showDialog()
    }

    override fun initLoad() {
        var params = HttpParams()
        // With size 5, page 3 asks for cards 11 to 15 of the filtered set.
        params.put("page", page)
        params.put("size", 5)
        params.put("type", type)
        OkGoUtlis.getInstance().getmData(this, 0, 0, ApiUrl.getCardpagelist(), params, this)
    }

    override fun initEvent() {
        binding.memberAll.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mPopupWindow === null) {
                    var popupView = LayoutInflater.from(this@MemberListActivity)
                            .inflate(R.layout.offer_coupon_pop_item, null)
                    flowLayout = popupView.findViewById(R.id.flow_layout) as FlowLayout
                    // Tags are added only when the popup is first created, from whatever
                    // homeClassModel holds at that moment.
                    flowLayout!!.addTags(this@MemberListActivity, homeClassModel)
                    // Preselects the first tag, which is the all-categories entry when the
                    // category list was not empty.
                    flowLayout!!.onSeletorIndex(0)
                    flowLayout!!.setRadio(true)
                    flowLayout!!.setTagOnClickListener(object : FlowLayout.TagOnClickListener {
                        override fun tagOnClickListener(index: Int, name: String?, id: String?, isSelect: Boolean) {
                            binding.memberImage.setImageResource(R.mipmap.down)
                            mPopupWindow!!.dismiss()
                            binding.show.visibility = View.GONE
                            list.clear()
                            binding.pull.setNoMoreData(false)
                            page = 1
                            // Picking a tag dismisses the popup, clears the list and paging state,
                            // and reloads page 1 with the tag's id as the new type.
                            type = Integer.parseInt(id)
                            binding.memberName.setText(name)
                            initLoad()
                        }

                    })
                    // Created once, full screen width and focusable, then reused on every later
                    // tap.
                    mPopupWindow = PopupWindow(popupView, ConvertUtils.getWidth(this@MemberListActivity)
                            , ViewGroup.LayoutParams.WRAP_CONTENT, true)
                }
                // True when the popup is hidden, so the same button both opens and closes it and
                // flips the arrow icon to match.
                isPopup = !mPopupWindow!!.isShowing
                if (!isPopup) {
                    binding.memberImage.setImageResource(R.mipmap.down)
                    mPopupWindow!!.dismiss()
                    binding.show.visibility = View.GONE
                } else {
                    mPopupWindow!!.isTouchable = true
                    mPopupWindow!!.isOutsideTouchable = false
                    mPopupWindow!!.isFocusable = false
                    mPopupWindow!!.setBackgroundDrawable(BitmapDrawable())
                    mPopupWindow!!.showAsDropDown(binding.memberAll)
                    binding.memberImage.setImageResource(R.mipmap.up)
                    binding.show.visibility = View.VISIBLE
                }

            }

        })
        // The show view is made visible whenever the popup opens; tapping it closes the popup and
        // restores the down arrow.
        binding.show.setOnClickListener {
            if (mPopupWindow!!.isShowing) {
                mPopupWindow!!.dismiss()
            }
            binding.show.visibility = View.GONE
            binding.memberImage.setImageResource(R.mipmap.down)
        }
        // A refresh clears the accumulated list and the no-more-data flag so that loading restarts
        // from page 1.
        binding.pull.setOnRefreshListener {
            binding.pull.finishRefresh(100, true)
            binding.pull.setNoMoreData(false)
            list.clear()
            page = 1
            initLoad()
        }
        binding.pull.setOnLoadMoreListener {
            binding.pull.finishLoadMore()
            // Advances to the next page; getData appends its cards to list.
            page++
            initLoad()
        }
    }

    var memberAdapter: BaseAdapter<MemberListModel> = object : BaseAdapter<MemberListModel>() {
        override fun bind(holder: BaseViewHolder?, layoutRes: Int) {
        }

        // Binds one card: background and circular shop logo, card name, shop name and a claim
        // button whose label follows is_card.
        override fun convert(holder: BaseViewHolder?, data: MemberListModel?, position: Int) {
            val shop_logo = holder!!.findImage(R.id.member_item_logo)
            val shop_bg = holder.findImage(R.id.member_item_view)
            // The image loads are skipped when the stored text is the literal string "null".
            if (!data!!.thumbnail.equals("null")) {
                ImageLoad.getInstance().loadUrlImage(data.thumbnail!!, shop_bg)
            }
            if (!data.mall_thumbnail.equals("null")) {
                ImageLoad.getInstance().loadCircleImage(data.mall_thumbnail!!, shop_logo)
            }
            holder.setText(R.id.member_item_linkname, data.name)
            holder.setText(R.id.member_item_name, data.mall_name)
            val memberReceive = holder.find(R.id.member_receive) as CustomTextView
            if (data.is_card!!) {
                memberReceive.setText("已领取")
            } else {
                memberReceive.setText("领取")
            }
            memberReceive.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Only a card that has not been received yet can be requested
                    if (memberReceive.getText().toString() == "领取") {
                        // When loginNeeded is false the claim goes out under id 2; otherwise
                        // LoginActivity is started with request code 99.
                        if (!loginNeeded) {
                            // Kept in the field because the id 2 branch of getData reads mall_id
                            // to open the card protocol screen.
                            mall_id = data.mall_id
                            var params = HttpParams()
                            params.put("id", mall_id!!)
                            OkGoUtlis.getInstance().getmData(this@MemberListActivity, 2, 0, ApiUrl.getCardgetCard(), params, this@MemberListActivity)

                        } else {
                            startKotlinActivity(LoginActivity::class.java, null, 99)
                        }
                    }
                }

            })
        }

        override fun getLayoutRes(viewType: Int): Int {
            return R.layout.member_list_data
        }

    }
    /**
     * Central callback for every request this screen sends; the id chooses how data is parsed.
     */
    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        when (id) {
            0 -> {
                if (!CollectionUtils.isNullOrEmpty(data)) {
                    // data is serialised back to JSON text with Gson, and the cards are read from
                    // its data array.
                    val json = JSONObject(GsonUtils.GsonString(data))
                    val cards = json.optJSONArray("data")
                    if (cards.length() > 0) {
                        (0..(cards.length() - 1)).forEach {
                            val card = cards.optJSONObject(it)
                            val model = MemberListModel()
                            // The card's id field is stored as mall_id, which is later sent in the
                            // claim request and passed to the details screen.
                            val mall_id = card.optInt("id")
                            val name = card.optString("name")
                            val mall_name = card.optString("mall_name")
                            val thumbnail = card.optString("thumbnail")
                            val mall_thumbnail = card.optString("mall_thumbnail")
                            val content = card.optString("content")
                            val status = card.optInt("mall_status")
                            val hasCard = card.optBoolean("is_card")
                            model.mall_id = mall_id
                            model.mall_name = mall_name
                            model.status = status
                            model.name = name
                            model.thumbnail = thumbnail
                            model.mall_thumbnail = mall_thumbnail
                            model.content = content
                            model.is_card = hasCard
                            list.add(model)
                        }
                        // Set again on each non-empty page; a tap opens the details screen with
                        // the card's content and id.
                        memberAdapter.setOnItemClickListener {
                            _, position ->
                            var model = memberAdapter.getData(position)
                            var bundle = Bundle()
                            bundle.putString("content", model.content)
                            bundle.putInt("id", model.mall_id!!)
                            startKotlinActivity(ShopOfferDetailsActivity::class.java, bundle, true)
                        }
                        memberAdapter.setData(list)
                        binding.memberRv.visibility = View.VISIBLE
                        binding.emptyItem.visibility = View.GONE
                        // attached on the first page only, so a later page keeps the scroll position
                        if (page == 1) binding.memberRv.adapter = memberAdapter
                    } else {
                        // An empty page 1 clears list, so the empty view shows; an empty later
                        // page keeps earlier cards, e.g. page 3 empty after 10 cards leaves those
                        // 10 visible.
                        if (page == 1) {
                            list.clear()
                        }
                        if (list.size > 0) {
                            binding.memberRv.visibility = View.VISIBLE
                            binding.emptyItem.visibility = View.GONE
                            memberAdapter.setData(list)
                        } else {
                            binding.memberRv.visibility = View.GONE
                            binding.emptyItem.visibility = View.VISIBLE
                        }
                        // Stops further load-more until a refresh or a filter change resets it.
                        binding.pull.finishLoadMoreWithNoMoreData()
                    }
                }

            }
            1 -> {
                if (!CollectionUtils.isNullOrEmpty(data)) {
                    // The category response is a bare JSON array, unlike the card response, which
                    // is an object.
                    val json = JSONArray(GsonUtils.GsonString(data))
                    homeClassModel.clear()
                    if (json.length() > 0) {
                        (0..(json.length() - 1)).forEach {
                            var jsonObject = json.optJSONObject(it)
                            var id = jsonObject.optInt("id")
                            var name = jsonObject.optString("name")
                            val model = HomeClassModel()
                            model.id = id
                            model.name = name
                            homeClassModel.add(model)
                        }
                        // An all-categories entry with id 0 goes in at index 0, but only when the
                        // server returned at least one category.
                        var model = HomeClassModel()
                        model.id = 0
                        model.name = "全部"
                        homeClassModel.add(0, model)
                    }
                }
            }
            2 -> {
                // The card protocol screen gets the mall_id saved when the claim button was
                // tapped.
                var bundle = Bundle()
                bundle.putInt("shop_id", mall_id!!)
                startKotlinActivity(ShopCardProtocolActivity::class.java, bundle, false)
            }
        }
        // Runs after every branch, including id 2, so the loading dialog opened in initview closes
        // on the first response.
        dismissDialog()
    }
}
