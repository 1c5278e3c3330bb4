/*
 * Shows a paged list of membership cards from the server, with pull-to-refresh and load-more.
 * initLoad requests the current page (size 20, category 0) from the card list endpoint, and the
 * response arrives in getData. getData turns each JSON entry into a MemberListModel, appends it to
 * the shared list and hands that whole list to the adapter. Refresh and a return from a card page
 * reset page to 1 and empty the list before reloading, while load-more only increments page.
 * Tapping a row opens the card page with its id and mall_id, under request code 99.
 */
package com.zallerix.haoke.wo.member

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.bumptech.glide.request.RequestOptions
import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.utils.ImageLoad
import com.zallerix.base.view.MyDividerItemDecoration
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.WomemberlistBinding
import com.zallerix.haoke.home.fragment.model.MemberListModel
import com.lzy.okgo.model.HttpParams
import org.json.JSONObject
import xyz.zpayh.adapter.BaseAdapter
import xyz.zpayh.adapter.BaseViewHolder

class WoMemberListActivity : BaseActivity<WomemberlistBinding>() {
    /**
     * One-based page number sent with each request; getData also reads it to decide whether to
     * empty the list or attach the adapter.
     */
    var page: Int = 1;
    var list: ArrayList<MemberListModel> = ArrayList()
    var memberAdapter: BaseAdapter<MemberListModel> = object : BaseAdapter<MemberListModel>() {
        override fun getLayoutRes(index: Int): Int {
            return R.layout.member_list_item;
        }

        @SuppressLint("CheckResult")
        override fun convert(holder: BaseViewHolder?, data: MemberListModel?, index: Int) {
            val ivLogo = holder!!.findImage(R.id.member_list_item_logo);
            val ivView = holder.findImage(R.id.member_list_item_view);

            // The mall logo is loaded as a circle for every row, while the card image below is
            // loaded only when thumbnail is non-null.
            ImageLoad.getInstance().loadCircleImage(data!!.mall_thumbnail!!, ivLogo!!);

            if (data.thumbnail != null) {
                val requestOptions = RequestOptions();
                requestOptions.error(R.mipmap.store_couon_bg);
                // The loader's error image is set before the card image load.
                ImageLoad.getInstance().setImgaeError(R.mipmap.store_couon_bg);
                ImageLoad.getInstance().loadUrlImage(data.thumbnail!!, ivView!!);
            }

            holder.setText(R.id.member_list_item_name, data.mall_name);
        }

        override fun bind(holder: BaseViewHolder?, layoutRes: Int) {

        }
    };
    override fun initview() {
        show_Hide_ModuleTitle("会员卡")
        val div = MyDividerItemDecoration(this, 2, 1, resources.getColor(R.color.bg_light));
        binding.memberRv.addItemDecoration(div);

        binding.memberRv.layoutManager = LinearLayoutManager(this);
        // The loading dialog is closed at the end of getData.
        showDialog();
    }

    override fun initEvent() {
        binding.pull.setOnRefreshListener({
            // Ends the refresh indicator straight away, without waiting for the request.
            binding.pull.finishRefresh(100, true);
            binding.pull.setNoMoreData(false);
            // Clearing first means the page-1 response is appended to an empty list.
            list.clear();
            page = 1;
            initLoad();
        });

        binding.pull.setOnLoadMoreListener({
            binding.pull.finishLoadMore();
            // page is raised before the request and is not lowered when that page comes back
            // empty.
            page++;
            initLoad();
        });
    }

    override fun initLoad() {
        val params = HttpParams();
        params.put("page", page);
        params.put("size", 20);
        params.put("category_id", 0);
        OkGoUtlis.getInstance()!!.getmData(this, 0, 0, ApiUrl.cardmypageList, params, this);
    }

    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        // A null or empty response skips parsing, but the dialog below is still dismissed.
        if (!CollectionUtils.isNullOrEmpty(data)) {
            val dObject = JSONObject(GsonUtils.GsonString(data));
            val array = dObject.optJSONArray("data");
            // Rows accumulate across pages: if pages 1 and 2 each return 20 cards, list holds 40
            // and the adapter receives all 40.
            if (array.length() > 0) {
                for (index in 0 until array.length()) {
                    val card = array.optJSONObject(index);
                    val bean = MemberListModel();
                    val id = card.optInt("id");
                    val mall_id = card.optInt("mall_id");
                    val mall_name = card.optString("mall_name");
                    val thumbnail = card.optString("card_thumbnail");
                    val mall_thumbnail = card.optString("mall_thumbnail");

                    bean.id = id;
                    bean.mall_id = mall_id;
                    bean.mall_name = mall_name;
                    bean.thumbnail = thumbnail;
                    bean.mall_thumbnail = mall_thumbnail;
                    list.add(bean);
                }
                // Re-registered on every non-empty response and reads the tapped row from the
                // adapter by position.
                memberAdapter.setOnItemClickListener { itemView, index ->
                    val data = memberAdapter.getData(index);
                    val bundle = Bundle();
                    bundle.putInt("id", data!!.id!!);
                    bundle.putInt("mall_id", data.mall_id!!);
                    startKotlinActivity(WoMemberActivity::class.java, bundle, 99);

                }
                memberAdapter.setData(list);
                binding.memberRv.visibility = View.VISIBLE;
                binding.emptyItem.visibility = View.GONE;
                // attached on the first page only, so a later page keeps the scroll position
                if (page == 1) binding.memberRv.adapter = memberAdapter;
            } else {
                // An empty first page clears the list and shows the empty view, while an empty
                // later page keeps the rows already loaded.
                if (page == 1) {
                    list.clear();
                }
                if (list.isNotEmpty()) {
                    binding.memberRv.visibility = View.VISIBLE;
                    binding.emptyItem.visibility = View.GONE;
                    memberAdapter.setData(list);
                } else {
                    binding.memberRv.visibility = View.GONE;
                    binding.emptyItem.visibility = View.VISIBLE;
                }
                // Stops further load-more calls until a refresh or a return calls
                // setNoMoreData(false).
                binding.pull.finishLoadMoreWithNoMoreData();
            }
        }
        dismissDialog();
    }

    // Reload the list from the first page after returning from a card page
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This reload runs for every request and result code, including a cancelled return.
        list.clear();
        binding.pull.setNoMoreData(false);
        page = 1;
        initLoad();
    }

    override fun initContentView(): Int {
        return R.layout.womemberlist;
    }

}
