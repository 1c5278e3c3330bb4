/*
 * Shows the member level screen. The user's experience points come from the launching intent, the
 * level table is fetched from the server, and each level becomes a progress segment, a range label
 * and a list row. initview must run first, because it sets exp and Bar, which getData and
 * onDestroy read with !!. initLoad requests ApiUrl.getlevel through OkGoUtlis, passing this
 * activity as the listener. getData then parses the JSON data array into UserMemberModel objects,
 * draws the segments into binding.seekbar and binding.seekbarName, and hands the list to
 * UserMemberAdapter for binding.userMemberRv.
 */
package com.zallerix.haoke.user

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.gyf.barlibrary.ImmersionBar
import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.ConvertUtils
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.view.CustomTextView
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.UserMemberBinding
import com.zallerix.haoke.home.fragment.model.UserMemberModel

import org.json.JSONArray
import org.json.JSONObject

import xyz.zpayh.adapter.BaseAdapter
import xyz.zpayh.adapter.BaseViewHolder

/**
 * 会员制度
 */

class UserMemberActivity : BaseActivity<UserMemberBinding>() {
    /**
     * Stays null until initview fills it, yet getData dereferences it with !!, so the level
     * response must not be handled before initview.
     */
    var exp: Int?=null
public override fun initContentView(): Int {
        return R.layout.user_member
    }
    override fun initview() {
        // Bundle.getInt yields 0 when the key is absent, and an exp of 0 takes the special
        // first-level branch in getData.
        exp = intent.getBundleExtra("bundle").getInt("exp")
        binding.userExp.setText(exp.toString())
        val height = ConvertUtils.dip2px(this, ConvertUtils.getTop(this) / 2 + ConvertUtils.px2dip(this, 90f))
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        binding.relTitleBar.layoutParams = params
        val layoutParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The two getTop calls cancel each other, so the margin works out to 10 plus half of the
        // converted 45dp.
        val top = 10 + (ConvertUtils.dip2px(this, 45f) + ConvertUtils.getTop(this) - ConvertUtils.getTop(this)) / 2
        layoutParams.setMargins(0, top, 0, 0)
        binding.titlehome.layoutParams = layoutParams
        Bar = ImmersionBar.with(this)
        Bar!!.init()
        relTitleBar.visibility = View.GONE

        binding.userMemberRv.layoutManager = LinearLayoutManager(this)



    }

    /**
     * Created in initview and destroyed with !! in onDestroy, so destroying the activity before
     * initview has run would throw.
     */
    var Bar: ImmersionBar? = null

    override fun initEvent() {
        binding.back.setOnClickListener { finishActivity(true) }

    }

    override fun initLoad() {
        OkGoUtlis.getInstance()
                .getmData(this, 0, 0, ApiUrl.getlevel, null, this)

    }
    /**
     * Every row uses the same item layout and shows only the level name and content. The s_exp and
     * e_exp values feed the progress row instead.
     */
    var UserMemberAdapter = object : BaseAdapter<UserMemberModel>() {
        override fun getLayoutRes(index: Int): Int {
            return  R.layout.user_member_list_item
        }
        override fun convert(holder: BaseViewHolder?, data: UserMemberModel?, index: Int) {
            holder!!.setText(R.id.user_member_item_name,data!!.name)
            holder.setText(R.id.user_member_item_content,data.content)
        }



        override fun bind(holder: BaseViewHolder?, layoutRes: Int) {

        }


    }

    @SuppressLint("RtlHardcoded", "SetTextI18n", "InflateParams")
    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
            if (!CollectionUtils.isNullOrEmpty(data)) {
                val json: JSONObject = JSONObject(GsonUtils.GsonString(data))
                // optJSONArray returns null when data is missing or is not an array, and the check
                // below then skips all drawing.
                val array: JSONArray? = json.optJSONArray("data")
                if (array != null && array.length() > 0) {
                    val list = ArrayList<UserMemberModel>()
                    for (i in 0..(array.length()) - 1) {
                        val userMemberModel = UserMemberModel()
                        userMemberModel.name = array.optJSONObject(i).optString("name")
                        userMemberModel.content = array.optJSONObject(i).optString("content")
                        // optInt gives 0 for a missing bound, so a level with no bounds is treated
                        // as the range 0 to 0.
                        userMemberModel.s_exp = array.optJSONObject(i).optInt("s_exp")
                        userMemberModel.e_exp = array.optJSONObject(i).optInt("e_exp")
                        list.add(userMemberModel)
                    }

                    if (!list.isEmpty()) {
                        for (position in 0..(list.size) - 1) {
                            var seekbar: View? = null
                            var minExp = list[position].s_exp
                            var maxExp = list[position].e_exp
                            val view = LayoutInflater.from(this).inflate(R.layout.seekbar_item, null)
                            // Each segment gets an equal share of the width minus 96. For example,
                            // a width of 1080 split over 5 levels gives 216 - 96 = 120px.
                            val params = LinearLayout.LayoutParams(ConvertUtils.getWidth(this) / list.size - 96, ViewGroup.LayoutParams.MATCH_PARENT)
                            view.layoutParams = params
                            var selectview: View? = null
                            // The last level gets no track views: selectview is set from seekbar,
                            // which is still null. Every null-checked branch below therefore skips
                            // it, and only its marker image changes.
                            if (position != list.size - 1) {
                                seekbar = view.findViewById(R.id.seekbar_no_view)
                                selectview = view.findViewById(R.id.seekbar_select_view)
                            } else {
                                selectview = seekbar
                            }
                            val selectimage = view.findViewById(R.id.seekbar_select) as ImageView
                            // Both bounds are strict. exp equal to s_exp falls to the not-reached
                            // branch, while exp equal to e_exp counts as a completed level.
                            if (exp!! > minExp!!) {
                                if (exp!! < maxExp!!) {
                                    // 选中带进度
                                    binding.userGrade.text = "会员等级LV" + (position + 1)
                                    selectimage.setBackgroundResource(R.drawable.marker_no)
                                    // How far exp is into this level, scaled to its segment's
                                    // width: level 500-2000 with exp 1250 on a 174px segment gives
                                    // an 87px filled bar.
                                    var jdexp = maxExp - minExp
                                    // jdexp cannot be zero here, because reaching this line needs
                                    // s_exp < exp < e_exp. Integer division truncates, so a small
                                    // overshoot can yield 0.
                                    val length = (exp!! - minExp) * params.width / jdexp

                                    if (length > 0) {
                                        if (selectview != null && seekbar != null) {
                                            selectview.layoutParams = RelativeLayout.LayoutParams(length, 4)
                                            selectview.visibility = View.VISIBLE
                                            seekbar.visibility = View.VISIBLE
                                            seekbar.layoutParams =
                                                    RelativeLayout.LayoutParams(ConvertUtils.getWidth(this) / list.size - 96, 4)
                                        }
                                    } else {
                                        if (selectview != null && seekbar != null) {
                                            // exp just past the level's start draws an empty bar.
                                            selectview.layoutParams = RelativeLayout.LayoutParams(Math.abs(length) * 2, 4)
                                            selectview.visibility = View.VISIBLE
                                            seekbar.visibility = View.VISIBLE
                                            seekbar.layoutParams =
                                                    RelativeLayout.LayoutParams(ConvertUtils.getWidth(this) / list.size - 96, 4)
                                        }
                                    }


                                } else {
                                    if (selectview != null && seekbar != null) {
                                        // A completed level shows the selected marker and hides
                                        // the grey track, leaving only the filled view visible.
                                        selectimage.setBackgroundResource(R.drawable.marker_select)
                                        seekbar.visibility = View.GONE
                                        selectview.visibility = View.VISIBLE
                                    }
                                }
                            } else {
                                selectimage.setBackgroundResource(R.drawable.marker_no)
                                // An exp of 0 never passes the strict check above. In that case
                                // the grade text is set to level 1, and a level starting at 0 gets
                                // the selected marker.
                                if (exp == 0) {
                                    if (exp == minExp) {
                                        selectimage.setBackgroundResource(R.drawable.marker_select)
                                    }
                                    binding.userGrade.text = "会员等级1"
                                }
                                // Levels not yet reached keep their grey track visible.
                                if (seekbar != null) {
                                    seekbar.visibility = View.VISIBLE
                                }
                            }
                            val name = LayoutInflater.from(this).inflate(R.layout.seekbar_view_name, null)
                            val nameparams = LinearLayout.LayoutParams(ConvertUtils.getWidth(this) / list.size - 96, ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            // params is the same object already given to the segment view, so this
                            // gravity applies to the segment, not to the label.
                            params.gravity = Gravity.LEFT
                            name.layoutParams = nameparams
                            // This local shadows the exp field for the rest of the iteration, so
                            // the Int value must not be used below this line.
                            val exp = name.findViewById(R.id.exp) as CustomTextView
                            val grade = name.findViewById(R.id.grade) as CustomTextView
                            val text: LinearLayout.LayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            text.setMargins(0, 12, 4, 0)
                            if (position == 0) {
                                // Only the first label gets an extra 24px left margin.
                                text.setMargins(24, 12, 4, 0)
                            }
                            exp.layoutParams = text
                            grade.text = "${position + 1}"
                            // A level from 500 to 2000 is labelled "(500-2000)".
                            exp.text = "(" + list[position].s_exp + "-" + list[position].e_exp + ")"

                            binding.seekbarName.weightSum = 5f
                            // Nothing clears these rows first, so each getData call appends a full
                            // set of segments and labels in level order.
                            binding.seekbarName.addView(name)

                            binding.seekbar.weightSum = 5f
                            binding.seekbar.addView(view)

                        }
                        // The list is bound only after all segments are drawn. It is the same list
                        // the segments were built from.
                        var adapter=UserMemberAdapter
                        adapter.setData(list)
                        binding.userMemberRv.adapter=adapter


                    }
                }


            }
    }

    override fun onDestroy() {
        super.onDestroy()
        Bar!!.destroy()
    }
}
