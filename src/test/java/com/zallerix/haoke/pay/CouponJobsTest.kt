/*
 * Robolectric tests for the coupon centre, claiming coupons, the my-coupons tabs and deleting a
 * coupon, built on the PayScreens base class below. PayScreens starts the API server before each
 * test and closes every screen the test opened afterwards. Screens are either opened directly
 * through Robolectric controllers or followed from the intent that a previous screen started.
 * Replies are awaited with Screens.await, and list rows are read after a forced layout pass.
 * Logging in only stores a token, and users and claims are set up through direct server calls. The
 * list of opened controllers is the only state the base class keeps between calls.
 */
package com.zallerix.haoke.pay

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import apiserver.ApiServer
import com.zallerix.base.utils.SPUtils
import com.zallerix.haoke.MainActivity
import com.zallerix.haoke.R
import com.zallerix.haoke.Screens
import com.zallerix.haoke.Screens.tap
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.home.fragment.WoFragemnt
import com.zallerix.haoke.shop.ShopDetailsActivity
import com.zallerix.haoke.shop.ShopOfferAllActivity
import com.zallerix.haoke.user.LoginActivity
import com.zallerix.haoke.wo.offer.OfferActivity
import com.zallerix.haoke.wo.offer.OfferCouponActiviy
import com.zallerix.haoke.wo.pullUp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J32–J35: the coupon centre, claiming a coupon, my coupons, deleting one. */
@RunWith(RobolectricTestRunner::class)
class CouponJobsTest : PayScreens() {

    /**
     * rows lays the list out again on every call, so the loop waits until the named coupon is
     * bound and the return picks up that fresh row.
     */
    private fun centreRow(centre: OfferCouponActiviy, name: String): View {
        Screens.await { rows(centre.binding.offerRv).any { text(it, R.id.nearby_name) == name } }
        return rows(centre.binding.offerRv).first { text(it, R.id.nearby_name) == name }
    }

    // ---- J32 coupon centre ----

    @Test
    fun couponCentreFromTheWoTab() {
        repeat(2) { http("POST", ApiUrl.couponclaim, "id=2", register()) }   // others take both platform coupons
        val main = main()
        (tab(main, 2) as WoFragemnt).binding.offerCoupon.performClick()
        // Reads the intent the Wo tab started and opens that screen from it.
        val centre = follow(main, OfferCouponActiviy::class.java)

        val one = centreRow(centre, "西湖小馆满50减5")
        // A single-shop coupon shows its amount, its shop and its expiry time.
        assertEquals(listOf("5.0", "西湖小馆", "有效期至: 2099-12-31 23:59:59"),
                listOf(R.id.nearby_price, R.id.nearby_popularity, R.id.nearby_time).map { text(one, it) })
        assertEquals(View.VISIBLE, child(one, R.id.nearby_receive).visibility)
        val all = centreRow(centre, "全平台通用3元券")
        assertEquals("适用于全平台", text(all, R.id.nearby_popularity))
        // Once others have claimed every copy, the platform coupon shows 已抢完 and its claim button
        // is hidden.
        assertTrue(Screens.texts(all).contains("已抢完"))
        assertEquals(View.GONE, child(all, R.id.nearby_receive).visibility)
        val multi = centreRow(centre, "多店满100减10")
        // Tapping the shop field of a multi-shop coupon opens a dialog listing its shops.
        child(multi, R.id.nearby_popularity).performClick()
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("湖滨影城, 武林百货"))
        ShadowDialog.getLatestDialog().dismiss()

        // logged out, the claim button asks for a login
        child(one, R.id.nearby_receive).performClick()
        // Only the intent is checked; the login screen itself is never opened.
        started(centre, LoginActivity::class.java)

        // the category filter, which pages again after the last page of another
        pullUp(centre.binding.offerRv)
        Screens.await { Screens.texts(centre.binding.pull).contains("没有更多数据了") }
        // Opens the category picker, and choosing a category reloads the list from its first page.
        centre.binding.offerCouponAll.performClick()
        tap(centre.flowLayout!!, "休闲娱乐")
        Screens.await { rows(centre.binding.offerRv).map { text(it, R.id.nearby_name) } == listOf("多店满100减10") }
        assertEquals("休闲娱乐", centre.binding.offerCouponName.text.toString())
        // The footer goes back to its load-more text, because the new category starts paging
        // again.
        assertTrue(Screens.texts(centre.binding.pull).contains("上拉加载更多"))
    }

    @Test
    fun couponCentreOfAShopHasNoFilter() {
        // Shop 1's page lists two coupons, its own and the platform-wide one, and its coupon
        // centre shows only those.
        val page = shopPage(1)
        tap(page.window.decorView, "查看全部优惠卷")
        val centre = follow(page, OfferCouponActiviy::class.java)
        Screens.await { rows(centre.binding.offerRv).size == 2 }
        assertEquals(listOf("西湖小馆满50减5", "全平台通用3元券"), rows(centre.binding.offerRv).map { text(it, R.id.nearby_name) })
        // A shop's coupon centre hides the category filter.
        assertEquals(View.GONE, centre.binding.offerCouponAll.visibility)
    }

    // ---- J33 claim a coupon ----

    @Test
    fun claimACouponInTheCentre() {
        logIn(register())
        val centre = open(OfferCouponActiviy::class.java)
        child(centreRow(centre, "外滩咖啡满30减6"), R.id.nearby_receive).performClick()
        Screens.await { toast == "认领成功" }
        // After a successful claim, the row is bound again with its claimed marker showing.
        Screens.await {
            val row = rows(centre.binding.offerRv).firstOrNull { text(it, R.id.nearby_name) == "外滩咖啡满30减6" }
            row != null && child(row, R.id.claim_receive).visibility == View.VISIBLE
        }
    }

    @Test
    fun claimACouponOnTheShopPage() {
        logIn(register())
        val button = shopCouponButton(shopPage(1), "西湖小馆")
        assertEquals("领取", button.text.toString())
        // The button text changes at once on the click, before the server's toast arrives.
        button.performClick()
        assertEquals("已领取", button.text.toString())
        Screens.await { toast == "优惠卷领取成功" }
        val again = shopCouponButton(shopPage(1), "西湖小馆")   // the server has it claimed
        assertEquals("已领取", again.text.toString())
        // A page opened again reads the claim from the server and shows the button disabled.
        assertFalse(again.isEnabled)
    }

    /**
     * The coupon list sits in a fragment, so the helper waits for that fragment's view and then
     * for rows, and returns the receive button of the named shop's coupon.
     */
    private fun shopCouponButton(page: ShopDetailsActivity, shop: String): TextView {
        Screens.await { page.fragment?.view != null }
        val list = page.fragment!!.binding.couponRv
        Screens.await { rows(list).isNotEmpty() }
        return child(rows(list).first { text(it, R.id.coupon_content) == shop }, R.id.receive) as TextView
    }

    @Test
    fun shopOfferListClaimsAndRefusesASecondClaim() {
        logIn(register())
        val list = open(ShopOfferAllActivity::class.java, bundle("shop_id" to 1))
        Screens.await { rows(list.binding.offerRv).size == 2 }
        val row = rows(list.binding.offerRv).first { text(it, R.id.coupon_content) == "西湖小馆" }
        child(row, R.id.receive).performClick()
        Screens.await { toast == "领取成功" }
        child(row, R.id.receive).performClick()
        Screens.await { toast == "您已领取过该优惠券" }   // the server's 402
    }

    // ---- J34 my coupons ----

    @Test
    fun myCouponsByTabAndTheirShop() {
        // An account the server already knows, which holds coupons in all three states.
        logIn(ApiServer.tokenFor("13800000000"))
        val main = main()
        (tab(main, 2) as WoFragemnt).binding.woOffer.performClick()
        val mine = follow(main, OfferActivity::class.java)
        Screens.await { rows(mine.binding.offerRv).isNotEmpty() && rows(mine.binding.rv).size == 3 }
        val tabs = rows(mine.binding.rv).map { text(it, R.id.tab_name) }
        // The unused and used counts are matched loosely with a regex; the expired count must be
        // exactly one.
        assertTrue(tabs.toString(), tabs[0].matches(Regex("未使用 \\(\\d+\\)")) && tabs[1].matches(Regex("已使用 \\(\\d+\\)")))
        assertEquals("已过期 (1)", tabs[2])
        val row = rows(mine.binding.offerRv).first { text(it, R.id.offer_name) == "西湖小馆满50减5" }
        // This list shows the amount without a decimal, while the coupon centre shows 5.0.
        assertEquals(listOf("5", "满50元使用", "适用于：西湖小馆"),
                listOf(R.id.offer_price, R.id.offer_price_claim, R.id.offer_stores).map { text(row, it) })
        row.performClick()
        val shop = started(mine, ShopDetailsActivity::class.java)
        // The shop id goes in the bundle extra, as open() sends it.
        assertEquals(1, shop.getBundleExtra("bundle")!!.getInt("id"))

        pullUp(mine.binding.offerRv)   // the last page of this tab, then another tab pages again
        Screens.await { Screens.texts(mine.binding.pull).contains("没有更多数据了") }
        // Taps the third tab, the expired coupons.
        child(rows(mine.binding.rv)[2], R.id.view).performClick()
        Screens.await { rows(mine.binding.offerRv).map { text(it, R.id.offer_name) } == listOf("西湖小馆开业券") }
        assertTrue(Screens.texts(mine.binding.pull).contains("上拉加载更多"))
        val expired = rows(mine.binding.offerRv)[0]
        // The overlay view marks the coupon as expired.
        assertEquals(View.VISIBLE, child(expired, R.id.offer_item_view).visibility)
        expired.performClick()
        assertNull(shadowOf(mine).nextStartedActivity)   // only unused coupons open their shop

        logIn(ApiServer.tokenFor("13700000000"))   // holds the platform-wide coupon: no shop to open
        val platform = open(OfferActivity::class.java)
        Screens.await { rows(platform.binding.offerRv).any { text(it, R.id.offer_stores) == "适用于：全平台" } }
        rows(platform.binding.offerRv)[0].performClick()
        assertNull(shadowOf(platform).nextStartedActivity)
    }

    // ---- J35 delete a coupon ----

    @Test
    fun deleteACoupon() {
        val token = register()
        // Claims coupons 3 and 5 straight at the server, so the list starts with two rows.
        http("POST", ApiUrl.couponclaim, "id=3", token)
        http("POST", ApiUrl.couponclaim, "id=5", token)
        logIn(token)
        val mine = open(OfferActivity::class.java)
        Screens.await { rows(mine.binding.offerRv).size == 2 }
        val multi = rows(mine.binding.offerRv).first { text(it, R.id.offer_name) == "多店满100减10" }
        assertEquals("适用于：多商铺", text(multi, R.id.offer_stores))
        // A long press asks for confirmation before deleting.
        rows(mine.binding.offerRv).first { text(it, R.id.offer_name) == "外滩咖啡满30减6" }.performLongClick()
        val ask = ShadowDialog.getLatestDialog()
        assertTrue(Screens.texts(ask.window!!.decorView).contains("是否删除当前当前优惠卷"))
        confirm(ask)
        Screens.await { toast == "删除成功" }
        Screens.await { rows(mine.binding.offerRv).map { text(it, R.id.offer_name) } == listOf("多店满100减10") }
        // The unused tab counter drops to one once the list reloads.
        Screens.await { text(rows(mine.binding.rv)[0], R.id.tab_name) == "未使用 (1)" }
    }
}

/** What the coupon and pay tests share: the server, new users, opening screens and reading their rows. */
abstract class PayScreens {
    protected val app = RuntimeEnvironment.getApplication()!!
    /**
     * Read on every access, so it gives the newest toast, or null if none has been shown.
     */
    protected val toast: String? get() = ShadowToast.getTextOfLatestToast()
    /**
     * Every controller opened in this test, in opening order, so closeScreens can tear them down.
     */
    private val opened = ArrayList<ActivityController<*>>()

    @Before
    fun startServer() = Screens.startServer()

    /** Closes this test's screens, so that none stays subscribed to the EventBus. */
    @After
    fun closeScreens() {
        // Closes the newest screen first, and each lifecycle step runs in runCatching, so a screen
        // that fails to pause, stop or destroy does not keep the rest open.
        opened.reversed().forEach {
            runCatching { it.pause() }; runCatching { it.stop() }; runCatching { it.destroy() }
        }
    }

    /**
     * Only stores the token in SPUtils under the key token; screens opened afterwards use it.
     */
    protected fun logIn(token: String) = SPUtils.getInstance().put("token", token)

    /** Registers a new user straight at the stand-in (state for a test, not its job); returns its token. */
    protected fun register() = Screens.register().second

    protected fun http(method: String, url: String, form: String, token: String = "") = Screens.http(method, url, form, token)

    /**
     * Int, Boolean and Bundle values keep their type, and anything else is stored as its toString
     * text; for example "shop_id" to 1 becomes putInt.
     */
    protected fun bundle(vararg pairs: Pair<String, Any>) = Bundle().apply {
        for ((k, v) in pairs) when (v) {
            is Int -> putInt(k, v)
            is Boolean -> putBoolean(k, v)
            is Bundle -> putBundle(k, v)
            else -> putString(k, v.toString())
        }
    }

    /**
     * Screens read their arguments from the extra named bundle, so the given Bundle is wrapped
     * under that name.
     */
    protected fun <T : Activity> open(cls: Class<T>, bundle: Bundle? = null): T =
            open(cls, Intent(app, cls).apply { if (bundle != null) putExtra("bundle", bundle) })

    protected fun <T : Activity> open(cls: Class<T>, intent: Intent): T {
        // The intent is copied before use, and setup runs the activity through create, start and
        // resume before the controller is recorded for closing.
        val c = Robolectric.buildActivity(cls, Intent(intent)).setup()
        opened.add(c)
        return c.get()
    }

    /** The screen that [from] started, checked to be [cls]. */
    protected fun started(from: Activity, cls: Class<*>): Intent {
        var intent: Intent? = null
        // nextStartedActivity removes the intent it returns, so each started screen can be read
        // only once; the loop polls until one shows up.
        Screens.await { intent = shadowOf(from).nextStartedActivity; intent != null }
        val next = intent!!
        assertEquals(cls.name, next.component!!.className)
        return next
    }

    protected fun <T : Activity> follow(from: Activity, cls: Class<T>): T = open(cls, started(from, cls))

    protected fun shopPage(id: Int): ShopDetailsActivity {
        val page = open(ShopDetailsActivity::class.java, bundle("id" to id))
        // The shop name fills in once the detail reply arrives, so the page is ready when this
        // returns.
        Screens.await { page.binding.shopdetailsName.text.isNotEmpty() }
        return page
    }

    /** The home screen as the launcher opens it. */
    protected fun main(): MainActivity {
        val main = open(MainActivity::class.java, Intent(app, MainActivity::class.java))
        // Gives the home screen a second of settled time before its tabs are tapped.
        Screens.settle(1000)
        return main
    }

    /** Taps a tab of the bottom bar (0 首页, 1 附近, 2 我的). */
    protected fun tab(main: MainActivity, index: Int): Fragment {
        val bar = main.binding.bottomBar
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // Sends a down and then an up at the middle of the index-th third of the bar; with a
            // 480-px bar, index 2 lands at x = 480 × 2.5 / 3 = 400.
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, bar.width * (index + 0.5f) / 3, bar.height / 2f, 0))
        Screens.settle(300)
        return bar.getFragment(index)
    }

    /** The device's location service, on at a spot in Hangzhou, or off. */
    protected fun locate(on: Boolean) {
        val manager = shadowOf(app.getSystemService(LocationManager::class.java))
        // Both the GPS and network providers are switched together; when on, each gets a simulated
        // fix with the current time.
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            manager.setProviderEnabled(provider, on)
            if (on) manager.simulateLocation(Location(provider).apply {
                latitude = 30.259; longitude = 120.148; time = System.currentTimeMillis()
            })
        }
    }

    /** The rows a list shows, after a layout pass. */
    protected fun rows(list: RecyclerView): List<View> {
        val root = list.rootView
        val spec = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        // Measures and lays out the whole window at exactly 480 × 800, so the RecyclerView binds
        // its rows; only rows attached within that area are returned.
        root.measure(spec(480), spec(800))
        root.layout(0, 0, 480, 800)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The OK button of a message dialog. */
    protected fun confirm(dialog: Dialog) = dialog.findViewById<View>(com.zallerix.base.R.id.ok)!!.performClick()

    /**
     * The !! throws if the row has no view with that id.
     */
    protected fun child(row: View, id: Int): View = row.findViewById<View>(id)!!

    /**
     * Casts the view to TextView, so the id must name a text view.
     */
    protected fun text(row: View, id: Int) = (child(row, id) as TextView).text.toString()

}
