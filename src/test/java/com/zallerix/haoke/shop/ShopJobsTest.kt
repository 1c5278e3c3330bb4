/*
 * Runs the shop-side journeys under Robolectric: the nearby list, search, a shop's page,
 * favourite, like, call, navigation and comments. Each journey works against the in-process server
 * started before each test, and the location is faked through the shadow LocationManager. Every
 * activity built through open is recorded, so that close can tear them all down in reverse order
 * after each test and reset the statically kept LouSQLite helper. Lists are read back only through
 * their attached rows, which is why several tests pick screen heights with Config qualifiers.
 * Waiting goes through Screens.await and settle, and expect wraps await so that a timeout reports
 * the last value seen instead of only failing.
 */
package com.zallerix.haoke.shop

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.previewlibrary.GPreviewActivity
import com.zallerix.base.utils.SPUtils
import com.zallerix.haoke.App
import com.zallerix.haoke.MainActivity
import com.zallerix.haoke.R
import com.zallerix.haoke.Screens
import com.zallerix.haoke.Screens.find
import com.zallerix.haoke.Screens.newUser
import com.zallerix.haoke.Screens.tap
import com.zallerix.haoke.database.LouSQLite
import com.zallerix.haoke.home.fragment.NearbyFragemnt
import com.zallerix.haoke.user.LoginActivity
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J24–J31: nearby shops, search, a shop's page, favourite, like, call, navigation, comments. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp") // tall enough to show every row of the stand-in's lists
class ShopJobsTest {
    /**
     * The application Robolectric created for this test, used for system services, permissions and
     * building Intents.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Controllers in the order their activities were opened; close walks them backwards.
     */
    private val opened = ArrayList<ActivityController<*>>()
    /**
     * The city_id the app is expected to settle on for the point passed to locate(30.27, 120.15).
     */
    private val HANGZHOU = 330100

    @Before
    fun start() = Screens.startServer()

    /**
     * Closes this test's screens (EventBus subscribers), and drops the city database helper that
     * LouSQLite keeps statically, so that the next test's App opens its own.
     */
    @After
    fun close() {
        // Later screens are closed first, and each teardown is wrapped in runCatching so that one
        // screen failing to pause or destroy neither stops the others nor skips the database reset
        // below.
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        // INSTANCE is read by reflection, closed if present, then set to null, so the next test's
        // App has to create a fresh helper.
        val helper = LouSQLite::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (helper.get(null) as LouSQLite?)?.close()
        helper.set(null, null)
    }

    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
            Robolectric.buildActivity(cls, intent).also { opened.add(it) }.setup().get()

    /** Waits for [actual] to become [expected], and fails showing what it was. */
    private fun <T> expect(expected: T, actual: () -> T) {
        // A timed-out wait is swallowed on purpose, so the assertion below fails with the expected
        // and the actual value instead.
        runCatching { Screens.await { actual() == expected } }
        assertEquals(expected, actual())
    }

    private fun locate(lat: Double, lng: Double) {
        val manager = shadowOf(app.getSystemService(LocationManager::class.java))
        // Both providers are enabled and given the same last fix, so the app finds that point
        // whichever provider it queries.
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            manager.setProviderEnabled(provider, true)
            manager.setLastKnownLocation(provider, Location(provider).apply {
                latitude = lat; longitude = lng; time = System.currentTimeMillis()
            })
        }
    }

    /**
     * Only rows currently attached to the RecyclerView are read, so the result is what the screen
     * shows, not the adapter's whole data; a short screen yields fewer names.
     */
    private fun shops(rv: RecyclerView) = (0 until rv.childCount).map {
        rv.getChildAt(it).findViewById<TextView>(R.id.nearby_name).text.toString()
    }

    /** A finger pulling the list up past the footer: the refresh layout loads the next page. */
    private fun pullUp(layout: View) {
        // One timestamp serves every event. The finger goes down 20 px above the layout's bottom
        // edge, moves up 60 and then 600 more, and lifts, a 660 px upward drag in all.
        val x = layout.width / 2f
        var y = layout.height - 20f
        val t = SystemClock.uptimeMillis()
        fun send(action: Int) = layout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        send(MotionEvent.ACTION_DOWN)
        y -= 60; send(MotionEvent.ACTION_MOVE)
        y -= 600; send(MotionEvent.ACTION_MOVE)
        send(MotionEvent.ACTION_UP)
    }

    private fun <T : Activity> next(from: Activity, cls: Class<T>): Intent {
        // nextStartedActivity removes the Intent it returns, so each started screen can be taken
        // only once; the check is on the component's class name.
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing started")
        assertEquals(cls.name, intent.component!!.className)
        return intent
    }

    /** The home screen, once it has found [city] (0: none), then the 附近 tab as the user taps it. */
    private fun nearbyTab(city: Int = 0): Pair<MainActivity, NearbyFragemnt> {
        val main = open(MainActivity::class.java)
        // The home screen locates the user asynchronously; the settle and the wait make sure
        // city_id has reached its final value before the tab is opened.
        Screens.settle(500)
        expect(city) { App.instance.city_id }
        val bar = main.binding.bottomBar
        val t = SystemClock.uptimeMillis()
        // A down and an up at the bar's centre make the tap; the fragment then read back at index
        // 1 is the one the assertions use.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, bar.width / 2f, bar.height / 2f, 0))
        Screens.settle(300)
        return main to bar.getFragment(1) as NearbyFragemnt
    }

    private fun shopPage(id: Int): ShopDetailsActivity {
        val intent = Intent(app, ShopDetailsActivity::class.java).putExtra("bundle", Bundle().apply { putInt("id", id) })
        val page = open(ShopDetailsActivity::class.java, intent)
        // A non-empty name shows the shop's details have arrived; the comments may still be on
        // their way.
        Screens.await { page.binding.shopdetailsName.text.isNotEmpty() }
        return page
    }

    // ---- J24 ----

    @Test
    fun nearbyTabListsTheCitysShopsBySortAndCategory() {
        locate(30.27, 120.15)
        val (main, nearby) = nearbyTab(HANGZHOU)
        val b = nearby.binding
        // The default order puts 西湖小馆 first at 1.2km from the located point.
        expect(listOf("西湖小馆", "武林百货", "湖滨影城", "滨江造型沙龙")) { shops(b.rv) }
        assertEquals("杭州市", b.homeSite.text.toString())
        val first = Screens.texts(b.rv.getChildAt(0))
        assertTrue(first.toString(), first.containsAll(listOf("美食", "1.2km")) && first.any { it.startsWith("月均人气") })

        // The 人气 sort reorders the same four shops; 湖滨影城 moves up to second.
        tap(b.root, "人气")
        expect(listOf("西湖小馆", "湖滨影城", "武林百货", "滨江造型沙龙")) { shops(b.rv) }
        // the rows are reused: each shows the 返 badge of its own shop
        assertEquals(listOf(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE),
                (0 until b.rv.childCount).map { b.rv.getChildAt(it).findViewById<View>(R.id.return_integral).visibility })

        b.nearbyClass.performClick()
        assertTrue(nearby.mPopupWindow!!.isShowing)
        // Picking 美食 in the category popup leaves only the one food shop and puts the category's
        // name on the filter button.
        tap(nearby.flowLayout!!, "美食")
        expect(listOf("西湖小馆")) { shops(b.rv) }
        assertEquals("美食", b.nearbyClassName.text.toString())

        b.rv.getChildAt(0).performClick()
        // The row's tap passes the shop's id, 1 for 西湖小馆, to the shop page.
        assertEquals(1, next(main, ShopDetailsActivity::class.java).getBundleExtra("bundle").getInt("id"))
    }

    @Test
    fun nearbyTabPagesByFiveAndShowsTheEmptyView() {
        // no location: no city, so every shop in pages of five
        val (_, nearby) = nearbyTab()
        val b = nearby.binding
        expect(5) { shops(b.rv).size }
        pullUp(b.pull)
        // The second page holds a single shop: 6 in all, and the next pull only shows the footer's
        // end text.
        expect(6) { shops(b.rv).size }
        pullUp(b.pull)
        Screens.await { find(b.pull, "没有更多数据了") != null }
        assertEquals(6, shops(b.rv).size)

        // back from the city screen with a city that has no shops
        nearby.onActivityResult(99, 99, Intent().putExtra("city", "北京市").putExtra("city_id", 110100))
        Screens.await { b.emptyItem.visibility == View.VISIBLE }
        assertEquals(View.GONE, b.rv.visibility)
    }

    @Test
    @Config(qualifiers = "h470dp")
    fun nearbyTabKeepsItsPlaceOnANextPageAndPagesAgainInTheOtherOrder() {
        val (_, nearby) = nearbyTab()
        val b = nearby.binding
        // The screen is short enough that the list scrolls, so first-visible positions mean
        // something.
        val lm = b.rv.layoutManager as LinearLayoutManager
        expect(5) { b.rv.adapter?.itemCount }
        // The list is scrolled to its last row before each pull, so the drag starts at the footer
        // and loads the next page.
        b.rv.scrollToPosition(4)
        Screens.settle(100)
        pullUp(b.pull)
        expect(6) { b.rv.adapter?.itemCount }
        // After the second page arrives the list must still be scrolled down, not reset to its
        // top.
        assertTrue(lm.findFirstVisibleItemPosition() > 0)
        b.rv.scrollToPosition(5)
        Screens.settle(100)
        pullUp(b.pull)
        Screens.await { find(b.pull, "没有更多数据了") != null }

        // Changing the sort starts paging over from the first five, and a pull must again bring
        // the sixth.
        tap(b.root, "人气")
        expect(5) { b.rv.adapter?.itemCount }
        b.rv.scrollToPosition(4)
        Screens.settle(100)
        pullUp(b.pull)
        expect(6) { b.rv.adapter?.itemCount }
    }

    // ---- J25 ----

    private fun type(search: SearchActivity, text: String) {
        val name = search.binding.name
        name.setText(text)
        // as a soft keyboard does: its Enter sends the key only where the field asks for no action
        val info = EditorInfo().also { name.onCreateInputConnection(it) }
        if (info.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION == 0) {
            name.onEditorAction(info.imeOptions and EditorInfo.IME_MASK_ACTION)
        } else {
            name.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
            name.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        }
    }

    @Test
    fun searchFindsShopsByNameOrOffersGuesses() {
        locate(30.27, 120.15)
        val (main, nearby) = nearbyTab(HANGZHOU)
        nearby.binding.homeSearch.performClick()
        val intent = next(main, SearchActivity::class.java)
        // The search screen is handed the home screen's located latitude in its bundle.
        assertEquals(30.27, intent.getBundleExtra("bundle").getDouble("latitude"), 1e-9)
        val search = open(SearchActivity::class.java, intent)
        val b = search.binding

        type(search, "西湖")
        expect(listOf("西湖小馆")) { shops(b.shopRv) }
        b.shopRv.getChildAt(0).performClick()
        assertEquals(1, next(search, ShopDetailsActivity::class.java).getBundleExtra("bundle").getInt("id"))

        type(search, "火星餐厅")
        // A name that matches nothing still fills the list with suggested shops, under the visible
        // likename heading.
        expect(listOf("西湖小馆", "外滩咖啡", "湖滨影城", "武林百货")) { shops(b.shopRv) }
        assertEquals(View.VISIBLE, b.likename.visibility)
    }

    @Test
    @Config(qualifiers = "h300dp")   // two or three rows at a time: scrolling recycles them
    fun searchRowsRecycledByScrollingShowTheirOwnShopsPoints() {
        // The search screen is opened directly with a point in the city, skipping the home screen.
        val bundle = Bundle().apply { putDouble("longitude", 120.15); putDouble("latitude", 30.27) }
        val search = open(SearchActivity::class.java, Intent(app, SearchActivity::class.java).putExtra("bundle", bundle))
        val rv = search.binding.shopRv
        type(search, "")   // every shop, nearest first
        Screens.await { shops(rv).isNotEmpty() }
        // Fifty steps of 30 px scroll to the end and fifty of -30 px come back, done twice. Each
        // pass binds recycled rows to other shops, and every visible row is checked after every
        // step.
        for (dy in List(2) { List(25) { 30 } + List(25) { -30 } }.flatten()) {   // down to the end and back, twice
            rv.scrollBy(0, dy)
            Screens.settle(10)
            for (i in 0 until rv.childCount) {
                val row = rv.getChildAt(i)
                val name = row.findViewById<TextView>(R.id.nearby_name).text.toString()
                // The 返 badge must be hidden exactly for 湖滨影城 and 徐汇书店 and shown on every other
                // shop, with the shop's name as the failure message.
                assertEquals(name, name !in listOf("湖滨影城", "徐汇书店"), row.findViewById<View>(R.id.return_integral).visibility == View.VISIBLE)
            }
        }
    }

    @Test
    fun searchHistoryChipSearchesItsOwnTextAndClears() {
        val bundle = Bundle().apply { putDouble("longitude", 120.15); putDouble("latitude", 30.27) }
        val intent = Intent(app, SearchActivity::class.java).putExtra("bundle", bundle)
        val first = open(SearchActivity::class.java, intent)
        type(first, "滨江")
        expect(listOf("滨江造型沙龙")) { shops(first.binding.shopRv) }
        type(first, "火星餐厅")
        Screens.await { first.binding.likename.visibility == View.VISIBLE }

        // A second screen on the same Intent must show the earlier searches as history chips,
        // oldest first.
        val search = open(SearchActivity::class.java, intent)
        val b = search.binding
        assertEquals(listOf("滨江", "火星餐厅"), Screens.texts(b.flow))
        // A chip searches its own text, and since that text matches a shop, the suggestions
        // heading stays hidden.
        tap(b.flow, "滨江")
        expect(listOf("滨江造型沙龙")) { shops(b.shopRv) }
        assertEquals(View.GONE, b.likename.visibility)

        // Clearing hides the chips at once, and a newly opened search screen has none, so the
        // history was removed from storage as well as from the view.
        tap(b.root, "清除")
        assertEquals(View.GONE, b.flow.visibility)
        val again = open(SearchActivity::class.java, intent)
        assertEquals(0, again.binding.flow.childCount)
    }

    // ---- J26 ----

    @Test
    fun shopPageShowsTheShop() {
        val page = shopPage(1)
        val b = page.binding
        // the comments arrive in their own reply (other tests may add newer ones)
        Screens.await { find(b.root, "西湖小馆会员卡") != null && find(b.root, "暂无评论") == null }
        val texts = Screens.texts(page)
        assertTrue(texts.toString(), texts.containsAll(listOf("西湖小馆", "美食", "杭州市西湖区北山街12号",
                "点击领取", "查看全部优惠卷")))
        val offer = page.fragment!!
        // One or two coupons are shown on the page, and more comments exist than the first page
        // lists.
        assertTrue(offer.binding.couponRv.adapter!!.itemCount in 1..2)
        assertTrue(offer.count_all > offer.binding.commentRv.adapter!!.itemCount)   // more than the first page
        assertEquals("查看全部(${offer.count_all})评论", offer.binding.commentTatol.text.toString())
        val web = offer.binding.content.view as android.webkit.WebView
        // The shop's description is loaded into the WebView as HTML data, which the shadow
        // records.
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("杭帮菜老店"))

        b.shopdetailsLogo.performClick()
        val preview = next(page, GPreviewActivity::class.java)
        // The logo opens the image preview with all three of the shop's pictures.
        assertEquals(3, preview.getParcelableArrayListExtra<android.os.Parcelable>("preview_data").size)
    }

    // ---- J27 ----

    @Test
    fun favouriteNeedsLoginThenKeepsTheShop() {
        val out = shopPage(6)
        // Logged out, favouriting sends the user to log in and changes nothing.
        out.binding.collection.performClick()
        next(out, LoginActivity::class.java)

        newUser()
        val page = shopPage(6)
        assertEquals("收藏", page.binding.collectionName.text.toString())
        // A second page is loaded before the first one favourites, so it still shows the button as
        // not yet favoured.
        val stale = shopPage(6)
        page.binding.collection.performClick()
        Screens.await { page.binding.collectionName.text.toString() == "已收藏" }
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast())

        // a page loaded before: the server refuses a second time
        stale.binding.collection.performClick()
        Screens.await { ShadowToast.getTextOfLatestToast() == "您已收藏过该店铺" }
    }

    @Test
    fun favouriteWithAnExpiredLoginLogsOut() {
        // A token the server does not accept; its rejection must log the user out.
        SPUtils.getInstance().put("token", "expired-token")
        val page = shopPage(5)
        page.binding.collection.performClick()
        Screens.await { ShadowToast.getTextOfLatestToast() == "当前用户已退出,请重新登入" }
        // Logging out empties the stored token.
        assertTrue(SPUtils.getInstance().getString("token").isEmpty())
    }

    // ---- J28 ----

    @Test
    fun likeMarksTheShopOnce() {
        newUser()
        val page = shopPage(4)
        val before = page.binding.popularity.text.toString().toInt()
        page.binding.selectZan.performClick()
        // isZan turns true once the server accepts the like; the icon and the count follow it.
        Screens.await { page.isZan }
        assertEquals(R.mipmap.zan_selected, shadowOf(page.binding.selectZan.drawable).createdFromResId)
        assertEquals(before + 1, page.binding.popularity.text.toString().toInt())
        page.binding.selectZan.performClick()
        // A second tap must not count again; the settle gives any reply time to arrive before the
        // count is checked.
        Screens.settle(500)
        assertEquals(before + 1, page.binding.popularity.text.toString().toInt())
    }

    // ---- J29 ----

    @Test
    fun callTheShopAfterConfirming() {
        val none = shopPage(3)
        none.binding.shopdetailsPhone.performClick()
        // Shop 3 has no phone number, so the tap shows a toast and no dialog.
        assertEquals("当前商户暂无绑定手机号!!", ShadowToast.getTextOfLatestToast())

        val page = shopPage(2)
        page.binding.shopdetailsPhone.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(find(dialog.window!!.decorView, "是否拨打057187000002此号码?") != null)
        // without the permission it is asked for, and nothing is dialled
        tap(dialog.window!!.decorView, "确认")
        // Without CALL_PHONE, confirming asks for the permission, which Robolectric records as a
        // permission-request activity, and no call is started.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(page).lastRequestedPermission.requestedPermissions[0])
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(page).nextStartedActivity.action)

        // Once granted, confirming dials straight away with an ACTION_CALL for the shop's number.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        page.binding.shopdetailsPhone.performClick()
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "确认")
        val call = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:057187000002", call.dataString)
    }

    // ---- J30 ----

    @Test
    fun navigateToTheShop() {
        locate(30.27, 120.15)
        val page = shopPage(1)
        page.binding.selectCity.performClick()
        val navi = open(ShopNavigationActivity::class.java, next(page, ShopNavigationActivity::class.java))
        // latitude stays 0.0 until the user's location has arrived, and the site line fills once
        // the shop's address has been geocoded.
        Screens.await { navi.latitude != 0.0 && navi.shop_navigation_site!!.text.isNotEmpty() }
        assertEquals("30.259,120.148", navi.shop_navigation_site!!.text.toString())   // the geocoding stand-in's line
        // Exactly one marker is placed, titled with the shop's name at its geocoded latitude, with
        // its info window open.
        val marker = navi.aMap!!.mapScreenMarkers.single()
        assertEquals("西湖小馆", marker.title)
        assertEquals(30.259, marker.position.latitude, 1e-6)
        assertTrue(marker.isInfoWindowShown)

        navi.navigation!!.performClick()
        val route = shadowOf(navi).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, route.action)
        // The route is handed to a map app as a geo: URI that carries the coordinates and the
        // address; it is decoded before comparing.
        assertEquals("geo:30.259,120.148?q=30.259,120.148(杭州市西湖区北山街12号)", Uri.decode(route.dataString))
    }

    @Test
    fun navigationWithoutALocationShowsTheShopAlone() {
        // Errors that RxJava would pass to its global handler are collected instead, so the test
        // can require that none happened.
        val unhandled = ArrayList<Throwable>()
        RxJavaPlugins.setErrorHandler { unhandled.add(it) }
        try {
            val page = shopPage(1)   // the location service is on, but has no fix
            page.binding.selectCity.performClick()
            val navi = open(ShopNavigationActivity::class.java, next(page, ShopNavigationActivity::class.java))
            // With no fix, the page must still show the shop's site without any error reaching
            // RxJava.
            Screens.await { navi.shop_navigation_site!!.text.isNotEmpty() }
            Screens.settle(300)
            assertEquals(listOf<Throwable>(), unhandled)
        } finally {
            // The global handler is reset in finally so that later tests get RxJava's default
            // handling even if this one fails.
            RxJavaPlugins.reset()
        }
    }

    // ---- J31 ----

    @Test
    fun allCommentsByTabWithPagingAndPhotos() {
        val page = shopPage(1)
        val offer = page.fragment!!
        Screens.await { offer.binding.commentTatol.text.startsWith("查看全部(") }
        offer.binding.commentTatol.performClick()
        val comments = open(ShopCommentActivity::class.java, next(page, ShopCommentActivity::class.java))
        val b = comments.binding
        // The tab labels carry the same totals the shop page read: all comments and those with
        // photos.
        expect(listOf("全部(${offer.count_all})", "晒图(${offer.count_pic})", "最新")) { Screens.texts(b.rv) }
        // 全部 lists the oldest first, 最新 (below) the newest first
        expect(true) { Screens.texts(b.offerRv).let { it.indexOf("醋鱼很地道，服务热情。") in 0 until it.indexOf("环境不错，周末人多。") } }
        // Each round pulls once and settles, repeating until the footer's end text appears, so
        // every page is loaded one by one.
        Screens.await { pullUp(b.pull); Screens.settle(200); find(b.pull, "没有更多数据了") != null }   // page by page

        tap(b.rv, "晒图(${offer.count_pic})")
        // The 晒图 tab drops the comment without photos but keeps the one with them.
        expect(false) { "环境不错，周末人多。" in Screens.texts(b.offerRv) }
        assertTrue("醋鱼很地道，服务热情。" in Screens.texts(b.offerRv))
        val photos = b.offerRv.getChildAt(0).findViewById<ViewGroup>(R.id.multi_view)
        photos.getChildAt(0).performClick()
        // Tapping the first photo opens the preview at index 0.
        assertEquals(0, next(comments, GPreviewActivity::class.java).getIntExtra("preview_index", -1))

        tap(b.rv, "最新")
        // Under 最新 the five texts that start with "20" must already be in descending order, which
        // matches newest first.
        expect(true) { Screens.texts(b.offerRv).filter { it.startsWith("20") }.let { it.size == 5 && it == it.sortedDescending() } }
    }

    @Test
    @Config(qualifiers = "h400dp")   // a page of comments is taller than the screen
    fun moreCommentsComeBelowTheOnesRead() {
        // Opened straight on shop 1's comments; five comments fill more than this short screen.
        val intent = Intent(app, ShopCommentActivity::class.java).putExtra("bundle", Bundle().apply { putInt("shop_id", 1) })
        val b = open(ShopCommentActivity::class.java, intent).binding
        Screens.await { b.offerRv.adapter?.itemCount == 5 }
        b.offerRv.scrollToPosition(4)
        Screens.settle(100)
        // Pulling from the last of the first five loads the next five below them.
        pullUp(b.pull)
        Screens.await { b.offerRv.adapter!!.itemCount == 10 }
        Screens.settle(100)
        // The list must stay scrolled where the user was instead of jumping back to the first
        // comment.
        assertTrue((b.offerRv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 0)
    }
}
