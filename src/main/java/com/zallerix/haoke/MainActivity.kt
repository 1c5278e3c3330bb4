/*
 * Main tab screen that other screens reach through App. On creation it registers for EventBus,
 * records itself in App, hides the title bar and builds three bottom tabs inside fl_container.
 * showFragment and actionStart open detail screens, with actionStart choosing the target by
 * message type. A main-thread logout message sends the user to login and closes the app's
 * activities.
 */
package com.zallerix.haoke

import android.content.Context
import android.os.Bundle

import com.zallerix.base.ui.BaseActivity
import com.zallerix.haoke.databinding.ActivityMainBinding
import com.zallerix.haoke.home.fragment.HomeFragment
import com.zallerix.haoke.home.fragment.NearbyFragemnt
import com.zallerix.haoke.home.fragment.WoFragemnt
import com.zallerix.haoke.home.fragment.model.HomeClassModel
import com.zallerix.haoke.user.LoginActivity
import com.zallerix.haoke.wo.member.WoMemberActivity
import com.zallerix.haoke.wo.message.MessageActivity
import com.zallerix.haoke.wo.message.MessageCardDetailedActivity
import com.zallerix.haoke.wo.message.MessageChangeActivity
import com.jakewharton.rxbinding.view.RxView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity<ActivityMainBinding>() {
    override fun initview() {

        // The only unregister call is in the logout branch of onMessageEvent.
        EventBus.getDefault().register(this)
        App.getInstance().setMainActivity(this)
        RxView.visibility(relTitleBar).call(false)
        // Only each fragment's class is passed, and the tabs are added in this order: home,
        // nearby, mine.
        binding.bottomBar.setContainer(R.id.fl_container)//bottom_bar fragment 容器布局ID
                .setTitleBeforeAndAfterColor("#999999", "#df5b3b")//文字颜色
                .addItem(HomeFragment.instance.javaClass, "首页", R.mipmap.home_pre, R.mipmap.home_nor)//添加页卡信息
                .addItem(NearbyFragemnt.instance.javaClass, "附近", R.mipmap.shop_pre, R.mipmap.shop_nor)
                .addItem(WoFragemnt.instance.javaClass, "我的", R.mipmap.my_pre, R.mipmap.my_nor)
                .build()//创建


    }

    fun getindex(): Int {
        return binding.bottomBar.currentCheckedIndex
    }


    /**
     * Copies the model's id, name and thumbnail into a bundle for NearByActivity; any null field
     * throws at the !! check.
     */
    fun showFragment(index: Int, model: HomeClassModel) {
        val bundle=Bundle()
        bundle.putInt("id",model.id!!)
        bundle.putString("name",model.name!!)
        bundle.putString("thumbnail",model.thumbnail!!)
        startKotlinActivity(NearByActivity::class.java,bundle,true)
    }

    /**
     * An id of zero or less opens the message list whatever the type. A positive id routes by
     * type: 5, 3 or 4, and 2 use the overload taking 99, while 1 uses the one taking true. Other
     * types do nothing; e.g. id 7, type 4 opens MessageCardDetailedActivity with type 1 and id 7.
     */
    fun actionStart(context: Context?, id: Int, mall_id: Int, type: Int) {
        if (id > 0) {
            if (type == 5) {//变更
                val bundle = Bundle()
                bundle.putInt("id", id)
                bundle.putInt("mall_id", mall_id)
                startKotlinActivity(MessageChangeActivity::class.java, bundle, 99)
            } else if (type == 3 || type == 4) {//卡片平台继续认证
                val bundle = Bundle()
                bundle.putInt("type", 1)
                bundle.putInt("id", id)
                startKotlinActivity(MessageCardDetailedActivity::class.java, bundle, 99)
            } else if (type == 2) {//会员注册
                val bundle = Bundle()
                bundle.putInt("id", id)
                bundle.putInt("mall_id", mall_id)
                startKotlinActivity(WoMemberActivity::class.java, bundle, 99)
            } else if (type == 1) {//跳转详情
                val bundle = Bundle()
                bundle.putInt("type", 0)
                bundle.putInt("id", id)
                startKotlinActivity(MessageCardDetailedActivity::class.java, bundle, true)
            }
        } else {
            startKotlinActivity(MessageActivity::class.java)
        }
    }


    override fun initContentView(): Int {
        return R.layout.activity_main
    }

    /**
     * Every String posted on EventBus reaches this method on the main thread, but only the exact
     * logout text acts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(name: String) {
        if (name.equals("当前用户已退出,请重新登入")) {
            startKotlinActivity(LoginActivity::class.java)
            appManager!!.finishAllActivity();
            // After unregistering, this instance gets no further events, including a repeat of the
            // same message.
            EventBus.getDefault().unregister(this)
        }
    }

    override fun initEvent() {

    }

    override fun initLoad() {

    }
}
