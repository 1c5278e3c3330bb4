/*
 * Shows the message centre as two tabs over one paged, pull-to-refresh list: a horizontal
 * ScrollAdapter strip switches between buy-order messages (type 1) and member-card messages (type
 * 4), and the vertical list's adapter depends on the selected tab. Refresh, load-more and tab
 * clicks change page, type and the shared list, then call initLoad. initLoad posts page, size 5
 * and type to the notice list endpoint, with this activity as the callback. getData rebuilds the
 * tab labels from the reply's unread count, turns each JSON item into a MessageModel appended to
 * list, and hands list to the adapter for the current type. Both adapters read the same list, so
 * it must be cleared whenever the tab or page resets.
 */
package com.zallerix.haoke.wo.message

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.utils.ImageLoad
import com.zallerix.base.view.MyDividerItemDecoration
import com.zallerix.haoke.R
import com.zallerix.haoke.adapter.ScrollAdapter
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.MessageBinding
import com.zallerix.haoke.home.fragment.model.MessageModel
import com.zallerix.haoke.wo.member.WoMemberActivity
import com.lzy.okgo.model.HttpParams
import org.json.JSONObject
import xyz.zpayh.adapter.BaseAdapter
import xyz.zpayh.adapter.BaseViewHolder

class MessageActivity : BaseActivity<MessageBinding>() {

    /**
     * Feeds the horizontal tab strip; getData refills it with names on every reply.
     */
    lateinit var adapter: ScrollAdapter
    /**
     * Tab labels, cleared and rebuilt on each reply so a new unread count replaces the old label
     * instead of adding a third entry.
     */
    var names = arrayListOf<String>()
    /**
     * Message category sent to the server: 1 while the first tab is selected, 4 for the second;
     * getData also compares reply ids against it.
     */
    var type = 1

    override fun initview() {
        val context = this@MessageActivity
        adapter = ScrollAdapter(context)
        show_Hide_ModuleTitle("消息中心")
        val manager = LinearLayoutManager(context)
        // Only the tab strip scrolls sideways; messageRv below keeps the default vertical layout.
        manager.orientation = LinearLayoutManager.HORIZONTAL
        binding.rv.setLayoutManager(manager)
        binding.rv.adapter = adapter
        binding.messageRv.layoutManager = LinearLayoutManager(this@MessageActivity)
        val decoration = MyDividerItemDecoration(this@MessageActivity, 2, 1, resources.getColor(R.color.bg_light))
        binding.messageRv.addItemDecoration(decoration)
    }

    override fun initEvent() {
        // Refresh restarts at page 1 with an empty list, and setNoMoreData(false) reopens
        // load-more after an earlier empty page closed it; the indicator is closed after 100 ms
        // without waiting for the reply.
        binding.pull.setOnRefreshListener {
            binding.pull.finishRefresh(100, true)
            binding.pull.setNoMoreData(false)
            list.clear()
            page = 1
            initLoad()
        }
        binding.pull.setOnLoadMoreListener {
            binding.pull.finishLoadMore()
            // Load-more only advances page and keeps list, so getData appends the new page's items
            // after those already shown.
            page++
            initLoad()
        }
        adapter.setItemClickListener(object : ScrollAdapter.ItemClickListener {
            override fun onClick(s: String?, i: Int) {
                showDialog()
                // Tab index 0 maps to type 1 and every other index to type 4; the list is reset as
                // on refresh, and the dialog shown above is dismissed by getData or by an adapter
                // when the last row binds.
                if (i == 0) {
                    type = 1
                } else {
                    type = 4
                }
                binding.pull.setNoMoreData(false)
                list.clear()
                page = 1
                initLoad()
            }

        })
    }

    override fun initLoad() {
        val params = HttpParams()
        params.put("page", page)
        // Five items per page; a page with one to five items leaves load-more open, and only an
        // empty page ends it. For example, seven messages arrive as 5, then 2, then an empty page
        // 3 that calls finishLoadMoreWithNoMoreData.
        params.put("size", 5)
        params.put("type", type)
        // The current type goes in as the second argument; getData drops any reply whose id
        // differs from the type selected at that moment.
        OkGoUtlis.getInstance().getmData(this@MessageActivity, type, 0, ApiUrl.noticepageList, params, this@MessageActivity)
    }

    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        // a late reply for the tab left behind is dropped
        if (id != type) return
        when (id) {
            1 -> {
                // Type 1 reply: the unread count is put on the member-card label, so unread 3
                // gives the labels 买单 and 会员卡(3), while 0 or a missing key gives the plain label.
                val reply = JSONObject(GsonUtils.GsonString(data))
                names.clear()
                val unread = reply.optInt("unread")
                names.add("买单")
                if (unread > 0) {
                    names.add("会员卡($unread)")
                } else {
                    names.add("会员卡")
                }
                val array = reply.optJSONArray("data")
                adapter.NewData(names, R.color.select_beijing)
                if (array.length() > 0) {
                    // Each item is appended to the shared list, so on page 2 it holds page 1's
                    // five items followed by the new ones, and setData receives the whole list.
                    for (i in 0 until array.length()) {
                        val model = MessageModel()
                        val item = array.optJSONObject(i)
                        model.id = item.optInt("id")
                        model.price = item.optDouble("money")
                        model.name = item.optString("mall_name")
                        model.logo = item.optString("thumbnail")
                        model.type = item.optInt("order_type")
                        model.create_time = item.optString("create_time")
                        model.is_look = item.optInt("is_look")
                        list.add(model)
                    }
                    MessageOrderAdapter.setData(list)
                    // attached on the first page only, so a later page keeps the scroll position
                    if (page == 1) binding.messageRv.adapter = MessageOrderAdapter
                    binding.messageRv.visibility = View.VISIBLE
                    binding.messageEmptyItem!!.visibility = View.GONE
                    dismissDialog()
                } else {
                    // Empty page: on page 1 there is nothing to show, so the empty view replaces
                    // the list; on a later page the rows already loaded stay visible. In both
                    // cases load-more stays closed until a refresh or tab click calls
                    // setNoMoreData(false).
                    if (page == 1) {
                        list.clear()
                    }
                    if (list.size > 0) {
                        binding.messageRv.visibility = View.VISIBLE
                        binding.messageEmptyItem!!.visibility = View.GONE
                        MessageOrderAdapter.setData(list)
                    } else {
                        binding.messageRv.visibility = View.GONE
                        binding.messageEmptyItem!!.visibility = View.VISIBLE
                    }
                    binding.pull.finishLoadMoreWithNoMoreData()
                    dismissDialog()
                }
            }
            4 -> {
                val reply = JSONObject(GsonUtils.GsonString(data))
                val array = reply.optJSONArray("data")
                // Type 4 reply: here the unread count goes on the buy-order label instead, and the
                // member-card label stays plain.
                names.clear()
                val unread = reply.optInt("unread")
                if (unread > 0) {
                    names.add("买单($unread)")
                } else {
                    names.add("买单")
                }

                names.add("会员卡")
                adapter.NewData(names, R.color.select_beijing)
                if (array.length() > 0) {
                    for (i in 0 until array.length()) {
                        val model = MessageModel()
                        val item = array.optJSONObject(i)
                        model.id = item.optInt("id")
                        model.type = item.optInt("order_type")
                        // Every card item must carry a user_id object, because its mall_id is read
                        // by the click handlers for types 5 and 2.
                        val user = item.getJSONObject("user_id")
                        model.mall_id = user.optInt("mall_id")
                        model.price = item.optDouble("money")
                        model.name = item.optString("mall_name")
                        model.create_time = item.optString("create_time")
                        model.is_look = item.optInt("is_look")
                        // Type 5 is a text notice titled by remark; types 2 to 4 are card events
                        // whose order_id object supplies card_id and pay_type. Any other type
                        // keeps only the common fields.
                        if (model.type == 5) {
                            model.content = item.optString("content")
                            model.name = item.optString("remark")
                        } else if (model.type == 2 || model.type == 3 || model.type == 4) {
                            val order = item.getJSONObject("order_id")
                            model.card_id = order.optInt("id")
                            model.pay_type = order.optInt("pay_type")
                        }
                        model.create_time = item.optString("create_time")
                        list.add(model)
                    }
                    MessageCardAdapter.setData(list)
                    // attached on the first page only, so a later page keeps the scroll position
                    if (page == 1) binding.messageRv.adapter = MessageCardAdapter
                    binding.messageRv.visibility = View.VISIBLE
                    binding.messageEmptyItem!!.visibility = View.GONE
                    dismissDialog()
                } else {
                    if (page == 1) {
                        list.clear()
                    }
                    if (list.size > 0) {
                        binding.messageRv.visibility = View.VISIBLE
                        binding.messageEmptyItem!!.visibility = View.GONE
                        MessageCardAdapter.setData(list)
                    } else {
                        binding.messageRv.visibility = View.GONE
                        binding.messageEmptyItem!!.visibility = View.VISIBLE
                    }
                    binding.pull.finishLoadMoreWithNoMoreData()
                    dismissDialog()
                }
            }
        }

    }

    override fun initContentView(): Int = R.layout.message

    /**
     * Page sent to the server: reset to 1 by refresh and tab clicks, raised by load-more, and
     * checked in getData to attach an adapter only on the first page.
     */
    var page: Int = 1

    /**
     * Messages loaded so far for the current tab, shared by both adapters and used in their
     * convert methods to detect the last row.
     */
    var list = arrayListOf<MessageModel>()

    //买单消息
    var MessageOrderAdapter: BaseAdapter<MessageModel> = object : BaseAdapter<MessageModel>() {

        // Rows for buy-order messages (type 1), attached to messageRv by getData when page is 1.
        override fun getLayoutRes(viewType: Int): Int = R.layout.message_buy_orders

        // Binds name, time, circular logo and price; a tap opens the card detail screen with type
        // 0 and the message id.
        override fun convert(holder: BaseViewHolder?, data: MessageModel?, position: Int) {
            holder!!.setText(R.id.message_order_name, data!!.name)
            holder.setText(R.id.message_order_time, data.create_time)
            val view = holder.findImage(R.id.message_order_logo)
            ImageLoad.getInstance().loadCircleImage(data.logo!!, view)
            holder.setText(R.id.message_order_price, data.price.toString())
            // hide the loading dialog once the last item is bound
            if (position == list.size - 1) {
                dismissDialog()
            }
            val layout = holder.find(R.id.message_order_all) as LinearLayout
            layout.setOnClickListener { v ->
                val bundle = Bundle()
                bundle.putInt("type", 0)
                bundle.putInt("id", data.id!!)
                startKotlinActivity(MessageCardDetailedActivity::class.java, bundle, true)
            }
        }

        // Nothing depends on the view type, so all binding happens in convert.
        override fun bind(holder: BaseViewHolder?, viewType: Int) {
        }
    }

    //会员卡消息
    var MessageCardAdapter: BaseAdapter<MessageModel> = object : BaseAdapter<MessageModel>() {

        // Rows for member-card messages (type 4); each row's text is chosen by data.type in
        // convert.
        override fun getLayoutRes(viewType: Int): Int = R.layout.message_card

        override fun convert(holder: BaseViewHolder?, data: MessageModel?, position: Int) {
            // The title defaults to name plus 会员卡; type 4 and 3 keep it and describe the amount,
            // e.g. type 3 with price 50.0 reads 您有一笔50.0元的充值记录, while types 5 and 2 replace the
            // title with name alone.
            holder!!.setText(R.id.message_card_name, data!!.name + "会员卡")
            if (data.type == 4) {
                holder.setText(R.id.message_card_content, "您有一笔" + data.price + "元的消费记录")
            } else if (data.type == 3) {
                holder.setText(R.id.message_card_content, "您有一笔" + data.price + "元的充值记录")
            } else if (data.type == 5) {
                holder.setText(R.id.message_card_name, data.name)
                holder.setText(R.id.message_card_content, data.content)
            } else if (data.type == 2) {
                holder.setText(R.id.message_card_name, data.name)
                holder.setText(R.id.message_card_content, "会员卡申领成功!!")
            }
            val textView = holder.findText(R.id.message_card_look)
            // is_look 0 marks an unread message and shows the marker; each click branch below
            // hides it on screen before opening the next screen.
            if (data.is_look == 0) {
                textView.visibility = View.VISIBLE
            } else {
                textView.visibility = View.GONE
            }
            holder.setText(R.id.message_card_time, data.create_time)

            // hide the loading dialog once the last item is bound
            if (position == list.size - 1) {
                dismissDialog()
            }
            val item = holder.find(R.id.item) as RelativeLayout
            // Each handled type opens a different screen with request code 99: type 5 opens
            // MessageChangeActivity with id and mall_id, types 3 and 4 open the card detail with
            // pay_type as type, and type 2 opens WoMemberActivity with card_id, mall_id and type
            // 3. Other types ignore the tap.
            item.setOnClickListener { v ->
                if (data.type == 5) {
                    val bundle = Bundle()
                    bundle.putInt("id", data.id!!)
                    bundle.putInt("mall_id", data.mall_id!!)
                    textView.visibility = View.GONE
                    startKotlinActivity(MessageChangeActivity::class.java, bundle, 99)
                } else if (data.type == 3 || data.type == 4) {
                    val bundle = Bundle()
                    bundle.putInt("type", data.pay_type!!)
                    bundle.putInt("id", data.id!!)
                    textView.visibility = View.GONE
                    startKotlinActivity(MessageCardDetailedActivity::class.java, bundle, 99)
                } else if (data.type == 2) {
                    val bundle = Bundle()
                    bundle.putInt("id", data.card_id!!)
                    bundle.putInt("mall_id", data.mall_id!!)
                    bundle.putInt("type", 3)
                    textView.visibility = View.GONE
                    startKotlinActivity(WoMemberActivity::class.java, bundle, 99)
                }
            }
        }

        // As in the buy-order adapter, no view-type setup is needed.
        override fun bind(holder: BaseViewHolder?, viewType: Int) {
        }
    }
}
