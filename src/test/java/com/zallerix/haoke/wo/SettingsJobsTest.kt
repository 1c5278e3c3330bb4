/*
 * Robolectric tests drive the favourites list and the settings screens reached from 我的, against
 * the server that Screens.startServer brings up before every test, each time with a new user. Each
 * test opens a screen from the tab, from another screen's started intent, or directly through
 * build. It then clicks views and checks toasts, started intents, shown text and SPUtils
 * preferences. Preferences ("token", "provincial", "isupdata"), the server's favourites and app
 * version, and the application's queue of started activities carry state from one step to the
 * next. The private helpers at the end wrap the repeated navigation, the keeping and removal of
 * shops, and the reading of an image request.
 */
package com.zallerix.haoke.wo

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import apiserver.ApiServer
import com.bumptech.glide.Glide
import com.zallerix.base.utils.SPUtils
import com.zallerix.haoke.MainActivity
import com.zallerix.haoke.R
import com.zallerix.haoke.Screens
import com.zallerix.haoke.Screens.newUser
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.shop.ShopDetailsActivity
import com.zallerix.haoke.user.LoginActivity
import com.zallerix.haoke.wo.set.OnWoActivity
import com.zallerix.haoke.wo.set.OpinionSuccessActivity
import com.zallerix.haoke.wo.set.SetActivity
import com.zallerix.haoke.wo.set.SetNetWorkActivity
import com.zallerix.haoke.wo.set.SetNewsActivity
import com.zallerix.haoke.wo.set.SetNotWorkActivity
import com.zallerix.haoke.wo.set.SetNotWorkSuccessActivity
import com.zallerix.haoke.wo.set.SetOpinionActivity
import com.zallerix.haoke.wo.set.SetUniversalActivity
import com.zallerix.haoke.wo.set.TermsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** J58–J61, J64–J67: favourites and the settings screens. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {

    @Before
    fun setUp() {
        // Started before newUser, so the new user is created against a running server.
        Screens.startServer()
        newUser()
    }

    @After
    fun tearDown() = closeScreens()

    @Test
    fun favouritesListTheKeptShops() {
        // Shops are kept in this order, so 6 is the newer one. The list below shows 徐汇书店 (mall 6,
        // as the intent checks) above 滨江造型沙龙 (mall 3), which puts the latest kept shop first.
        keep(3, 6)
        val list = start(fromWoTab { it.wocolletion }, WoCollectionActivity::class.java)
        Screens.await { row(list.binding.wocolletionRv, "徐汇书店") != null }
        // Each row also shows a "···" button label; dropping it leaves only the shop names in row
        // order.
        assertEquals(listOf("徐汇书店", "滨江造型沙龙"), Screens.texts(list.binding.wocolletionRv).filter { it != "···" })
        // the next page is empty: paging stops and the rows stay
        pullUp(list.binding.wocolletionRv)
        // The second page comes back empty, so the footer switches to its end note while the two
        // rows stay.
        Screens.await { Screens.texts(list).contains("没有更多数据了") }
        row(list.binding.wocolletionRv, "徐汇书店")!!.findViewById<View>(R.id.item)!!.performClick()
        val shop = app().nextStartedActivity
        assertEquals(ShopDetailsActivity::class.java.name, shop.component!!.className)
        // The row passes the shop id in a Bundle stored under "bundle"; 徐汇书店 must arrive as 6.
        assertEquals(6, shop.getBundleExtra("bundle")!!.getInt("id"))
        // a removal reloads the first page, which pages again
        remove(list, "滨江造型沙龙")
        Screens.await { ShadowToast.getTextOfLatestToast() == "取消成功" }
        // The footer shows 上拉加载更多 again, so the removal restarted paging from the first page.
        assertTrue(Screens.texts(list.binding.pull).contains("上拉加载更多"))
    }

    @Test
    fun removingAFavourite() {
        keep(6)
        val list = build(WoCollectionActivity::class.java)
        remove(list, "徐汇书店")
        Screens.await { ShadowToast.getTextOfLatestToast() == "取消成功" }
        Screens.await { Screens.texts(list).contains("暂无收藏") }
        assertFalse(Screens.texts(list).contains("徐汇书店"))
        // A new detail screen for mall 6 reads its state from the server, so its label shows
        // whether the removal reached the server and not only the list.
        val shop = build(ShopDetailsActivity::class.java, Intent(context(), ShopDetailsActivity::class.java)
                .putExtra("bundle", Bundle().apply { putInt("id", 6) }))
        // The label stays empty until the detail request returns.
        Screens.await { shop.binding.collectionName.text.isNotEmpty() }
        assertEquals("收藏", shop.binding.collectionName.text.toString())
    }

    @Test
    fun removingAFavouriteGoneElsewhereIsRefused() {
        keep(3)
        // Both lists load while the shop is still kept. The fresh one removes it first, so the
        // stale one asks to remove a favourite the server no longer has.
        val stale = build(WoCollectionActivity::class.java)
        val fresh = build(WoCollectionActivity::class.java)
        remove(fresh, "滨江造型沙龙")
        Screens.await { ShadowToast.getTextOfLatestToast() == "取消成功" }
        remove(stale, "滨江造型沙龙")
        Screens.await { ShadowToast.getTextOfLatestToast() == "收藏不存在" }
        // The refused removal leaves the stale row in place.
        assertNotNull(row(stale.binding.wocolletionRv, "滨江造型沙龙"))
    }

    @Test
    fun lowDataImages() {
        keep(6)
        val universal = universal()
        // The switch starts off for a new user.
        assertFalse(universal.binding.universalSwitch.isChecked)
        universal.binding.universalSwitch.performClick()
        assertTrue(SPUtils.getInstance().getBoolean("provincial"))
        // A newly built screen reads the stored "provincial" flag back, so the setting persists
        // across screens.
        assertTrue(build(SetUniversalActivity::class.java).binding.universalSwitch.isChecked)
        // With the flag on, the image address gains a "_low" suffix: /img/mall-6.png becomes
        // /img/mall-6.png_low.
        assertTrue(favouriteImage().endsWith("/img/mall-6.png_low"))
        universal.binding.universalSwitch.performClick()
        assertTrue(favouriteImage().endsWith("/img/mall-6.png"))
    }

    @Test
    fun updateCheckFollowsItsSwitch() {
        val universal = universal()
        universal.binding.universalNews.performClick()
        val news = start(app().nextStartedActivity, SetNewsActivity::class.java)
        // 已开启 and a checked switch are what a new user sees.
        assertTrue(Screens.texts(news).containsAll(listOf("消息设置", "已开启")))
        assertTrue(news.binding.universalSwitch.isChecked)
        news.binding.universalSwitch.performClick()
        // The default of true makes the check pass only if false was actually written.
        assertFalse(SPUtils.getInstance().getBoolean("isupdata", true))
        // The server now reports a version above the 1.0 shown on the about screen, so a started
        // MainActivity would offer an update.
        ApiServer.setAppVersion("9.9", false)
        try {
            build(MainActivity::class.java)
            // No dialog is awaited, so a fixed 1500 ms is given before checking that none
            // appeared.
            Screens.settle(1500)
            assertFalse(updatePrompt())
            news.binding.universalSwitch.performClick()
            build(MainActivity::class.java)
            Screens.await { updatePrompt() }
        } finally {
            // Restored in finally, so later tests never see a newer version even when an assertion
            // above fails.
            ApiServer.setAppVersion("1.0", false)
        }
        // With notifications blocked for the app, the status reads 未开启. The label follows the
        // NotificationManager, not the switch.
        shadowOf(context().getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        assertTrue(Screens.texts(build(SetNewsActivity::class.java)).contains("未开启"))
    }

    @Test
    fun networkDiagnosis() {
        universal().binding.universalNotwork.performClick()
        val start = start(app().nextStartedActivity, SetNotWorkActivity::class.java)
        start.binding.notwork.performClick()
        val running = start(app().nextStartedActivity, SetNetWorkActivity::class.java)
        // Back during a running diagnosis opens a confirmation dialog instead of finishing.
        running.onBackPressed()   // asks first
        assertFalse(running.isFinishing)
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("正在进行网络诊断,请不要退出!!!"))
        Screens.tap(ShadowDialog.getLatestDialog().window!!.decorView, "继续执行")
        assertFalse(running.isFinishing)   // and goes on
        assertTrue(Screens.texts(running).any { it.contains("诊断域名: com.zallerix.haoke") })
        // The diagnosis starts the result screen itself once it ends. Peeking leaves the intent
        // queued for the next line.
        Screens.await { app().peekNextStartedActivity() != null }
        val done = start(app().nextStartedActivity, SetNotWorkSuccessActivity::class.java)
        // The running screen keeps its log, which by now includes the DNS step.
        assertTrue(Screens.texts(running).any { it.contains("DNS解析") })
        done.binding.notwork.performClick()
        assertEquals("发送成功,为保障工作人员给您及时回复,请保持电话畅通", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun sendingFeedback() {
        settings().binding.setOpinion.performClick()
        val opinion = start(app().nextStartedActivity, SetOpinionActivity::class.java)
        // Submitting is disabled while the text is empty.
        assertFalse(opinion.binding.setOpinionOk.isEnabled)
        opinion.binding.opinion.setText("希望多些咖啡店")
        // The counter counts the 7 characters of 希望多些咖啡店 against the 200 limit.
        assertTrue(Screens.texts(opinion).contains("7/200"))
        opinion.binding.setOpinionOk.performClick()
        Screens.await { app().peekNextStartedActivity() != null }
        val done = start(app().nextStartedActivity, OpinionSuccessActivity::class.java)
        assertTrue(Screens.texts(done).containsAll(listOf("提交成功", "感谢您的反馈，我们会尽快处理", "返回主页")))
        // The success page offers 返回主页 and hides 重新提交; the failure page does the reverse.
        assertFalse(Screens.texts(done).contains("重新提交"))
        done.binding.opinionBack.performClick()
        val home = app().nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        // The mask checks that CLEAR_TOP is set whatever other flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP)
        assertTrue(done.isFinishing)
    }

    @Test
    fun feedbackGateBlankTextAndRefusal() {
        // An empty token counts as logged out, so 意见反馈 leads to the login screen.
        SPUtils.getInstance().put("token", "")
        build(SetActivity::class.java).binding.setOpinion.performClick()
        assertEquals(LoginActivity::class.java.name, app().nextStartedActivity.component!!.className)

        // A token the server does not accept still lets the form open, but the submission fails.
        SPUtils.getInstance().put("token", "no-longer-valid")
        val opinion = build(SetOpinionActivity::class.java)
        // Spaces alone keep the button disabled, so the text is trimmed before the check.
        opinion.binding.opinion.setText("   ")
        assertFalse(opinion.binding.setOpinionOk.isEnabled)
        opinion.binding.opinion.setText("好")
        opinion.binding.setOpinionOk.performClick()
        Screens.await { app().peekNextStartedActivity() != null }
        val failed = start(app().nextStartedActivity, OpinionSuccessActivity::class.java)
        assertTrue(Screens.texts(failed).contains("重新提交"))
        assertFalse(Screens.texts(failed).contains("返回主页"))
        failed.binding.opinionRenew.performClick()
        // 重新提交 finishes the result page, returning to the form.
        assertTrue(failed.isFinishing)
    }

    @Test
    fun agreements() {
        settings().binding.setwo.performClick()
        val about = start(app().nextStartedActivity, OnWoActivity::class.java)
        assertTrue(Screens.texts(about).containsAll(listOf("关于我们", "1.0")))
        // Each about button is paired with the title its terms page must show.
        for ((button, title) in listOf(about.binding.setWo to "用户使用协议", about.binding.setWo1 to "支付服务协议")) {
            button.performClick()
            val terms = start(app().nextStartedActivity, TermsActivity::class.java)
            assertTrue(Screens.texts(terms).contains(title))
            val page = shadowOf(terms.binding.webItem as WebView)
            // The page HTML is loaded through loadDataWithBaseURL only after it arrives. The test
            // waits for that call, then looks for the title as an h3.
            Screens.await { page.lastLoadDataWithBaseURL != null }
            assertTrue(page.lastLoadDataWithBaseURL.data.contains("<h3>$title</h3>"))
        }
    }

    @Test
    fun clearingTheCache() {
        Glide.tearDown(); Glide.get(context())   // one Glide per process: bound to this test's app and its cache folder
        // The folder is the one Glide's default disk cache uses. Deleting this file shows that
        // clearing reached that cache.
        val image = File(context().cacheDir, "image_manager_disk_cache/cached.0").apply { parentFile!!.mkdirs(); writeText("x") }
        settings().binding.setClear.performClick()
        // The toast appears at once, while the file is removed later.
        assertEquals("清除成功!", ShadowToast.getTextOfLatestToast())
        Screens.await { !image.exists() }   // Glide's disk cache, cleared off the main thread
    }

    /**
     * Settings is opened from the woSet entry of the 我的 tab.
     */
    private fun settings(): SetActivity = start(fromWoTab { it.woSet }, SetActivity::class.java)

    private fun universal(): SetUniversalActivity {
        settings().binding.setUniversal.performClick()
        return start(app().nextStartedActivity, SetUniversalActivity::class.java)
    }

    /** Shops kept by the user, as J27 keeps them (already kept is fine). */
    private fun keep(vararg mallIds: Int) {
        // Ids are kept in the order given, one request each, so the last id is the most recently
        // kept.
        for (id in mallIds) call("POST", ApiUrl.createFavorite, "id" to id)
    }

    /** The row's button, then 取消收藏 in the sheet it opens. */
    private fun remove(list: WoCollectionActivity, name: String) {
        // The list loads asynchronously, so the row may not exist yet.
        Screens.await { row(list.binding.wocolletionRv, name) != null }
        row(list.binding.wocolletionRv, name)!!.findViewById<View>(R.id.wo_colletion)!!.performClick()
        // The sheet is a PopupWindow, not a dialog, so it is read from the application's latest
        // popup.
        val sheet = app().latestPopupWindow.contentView
        assertTrue(Screens.texts(sheet).containsAll(listOf("取消收藏", "取消")))
        sheet.findViewById<View>(R.id.cancel_colletion)!!.performClick()
    }

    /** The address the favourites list loads the 徐汇书店 picture from. */
    private fun favouriteImage(): String {
        // A new list is built on each call, so it picks up the current "provincial" setting.
        val list = build(WoCollectionActivity::class.java)
        Screens.await { row(list.binding.wocolletionRv, "徐汇书店") != null }
        // Glide stores its request as the ImageView's tag.
        val request = row(list.binding.wocolletionRv, "徐汇书店")!!.findViewById<ImageView>(R.id.wo_colletion_view)!!.tag!!
        // The request's private "model" field holds what was passed to load, here the image
        // address.
        return request.javaClass.getDeclaredField("model").apply { isAccessible = true }.get(request).toString()
    }

    /**
     * True while any shown dialog offers 立即更新.
     */
    private fun updatePrompt() =
            ShadowDialog.getShownDialogs().any { it.isShowing && Screens.texts(it.window!!.decorView).contains("立即更新") }
}
