/*
 * Drives MainActivity and the screens it starts under Robolectric against the ApiServer started
 * before each test, checking the home tab's city, banners, categories, shop lists, update prompt
 * and notification prompt. Location is faked by putting last-known fixes on the shadow
 * LocationManager before an activity starts or resumes. Started intents are read from the
 * application's queue, which drainStarted empties before any click whose intent is checked, and
 * separately built activities are fed those intents. Screens.await and settle give background work
 * time, and the After hook resets the served version.
 */
package com.zallerix.haoke.home

import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.provider.Settings
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apiserver.ApiServer
import com.zallerix.base.utils.SPUtils
import com.zallerix.haoke.App
import com.zallerix.haoke.HomeWebViewActivity
import com.zallerix.haoke.MainActivity
import com.zallerix.haoke.NearByActivity
import com.zallerix.haoke.R
import com.zallerix.haoke.Screens
import com.zallerix.haoke.Screens.find
import com.zallerix.haoke.Screens.tap
import com.zallerix.haoke.database.LouSQLite
import com.zallerix.haoke.database.MyCallBack
import com.zallerix.haoke.home.fragment.HomeFragment
import com.zallerix.haoke.home.fragment.NearbyFragemnt
import com.zallerix.haoke.home.fragment.model.CityModel
import com.zallerix.haoke.home.fragment.model.HomePageListMode
import com.zallerix.haoke.shop.CityActivity
import com.zallerix.haoke.shop.ClassActivity
import com.zallerix.haoke.shop.ShopDetailsActivity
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
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import xyz.zpayh.adapter.BaseAdapter

/** J19–J23, J62, J63: my city, choosing a city, the home page, categories, banner links, update, notifications. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    /**
     * The test application; system services and the queue of started intents are read through it.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() = Screens.startServer()

    @After
    fun noUpdate() = ApiServer.setAppVersion("1.0", false)

    private fun locate(lat: Double, lng: Double) {
        // Enables both GPS and network providers and gives each the same fix stamped with the
        // current time, so whichever provider the app reads returns these coordinates.
        val manager = shadowOf(app.getSystemService(LocationManager::class.java))
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            manager.setProviderEnabled(provider, true)
            manager.setLastKnownLocation(provider, Location(provider).apply {
                latitude = lat; longitude = lng; time = System.currentTimeMillis()
            })
        }
    }

    /** MainActivity as the launcher leaves it, on the home tab. */
    private fun home(): Pair<ActivityController<MainActivity>, HomeFragment> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Gives the fragment's start-up work 300 ms before the home fragment is taken from the
        // bar.
        Screens.settle(300)
        // Index 0 of the bottom bar is the home tab; the cast throws if another fragment sits
        // there.
        return controller to controller.get().binding.bottomBar.getFragment(0) as HomeFragment
    }

    /**
     * Takes the last dialog that is still showing and whose window text contains the given text;
     * dismissed dialogs fail isShowing, and null means none matched.
     */
    private fun shownDialog(text: String): Dialog? = ShadowDialog.getShownDialogs().lastOrNull {
        it.isShowing && Screens.texts(it.window!!.decorView).any { t -> t.contains(text) }
    }

    private fun <T : Activity> next(cls: Class<T>): Intent {
        // Each call consumes one intent from the queue, so a stale intent left over from an
        // earlier click fails the class check below.
        val intent = shadowOf(app).nextStartedActivity ?: throw AssertionError("nothing started")
        assertEquals(cls.name, intent.component!!.className)
        return intent
    }

    private fun drainStarted() {
        // All the work is in the condition: it pops queued intents until none is left.
        while (shadowOf(app).nextStartedActivity != null) Unit
    }

    /** The pages of a banner, in order. */
    private fun bannerPages(banner: View): List<View> {
        // Depth-first search returning the first ViewPager in child order, or null if the tree
        // holds none.
        fun pager(v: View): ViewPager? = v as? ViewPager
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().mapNotNull { pager(g.getChildAt(it)) }.firstOrNull() }
        val p = pager(banner)!!
        // Each page is selected without animation and given 50 ms before getChildAt(it) reads it,
        // so the result relies on the pager's child order matching the page index.
        return (0 until p.adapter!!.count).map { p.setCurrentItem(it, false); Screens.settle(50); p.getChildAt(it) }
    }

    /** A finger dragging the refresh layout by [dy]: down pulls to refresh, up loads more. */
    private fun drag(layout: View, dy: Float) {
        val x = layout.width / 2f
        // Starts 20 px inside the edge the drag moves away from: the top for a pull down, the
        // bottom for a push up.
        var y = if (dy > 0) 20f else layout.height - 20f
        val t = SystemClock.uptimeMillis()
        fun send(action: Int) = layout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        send(MotionEvent.ACTION_DOWN)
        // A 60 px step precedes the full move; for dy = 900 y runs 20, 80, 980, and for dy = -700
        // on a 1000 px layout it runs 980, 920, 220. All events share time t.
        y += Math.signum(dy) * 60; send(MotionEvent.ACTION_MOVE)
        y += dy; send(MotionEvent.ACTION_MOVE)
        send(MotionEvent.ACTION_UP)
    }

    /** The shops a list holds, also those scrolled off the screen. */
    private fun listed(rv: RecyclerView) = (rv.adapter as BaseAdapter<*>?)?.data.orEmpty().map { (it as HomePageListMode).homename }

    /**
     * Only attached children are read, in on-screen order; a child without a view of that id
     * throws.
     */
    private fun rows(rv: RecyclerView, id: Int) = (0 until rv.childCount).map {
        rv.getChildAt(it).findViewById<TextView>(id).text.toString()
    }

    // ---- J19 ----

    @Test
    fun myCityComesFromTheLocationAndAMoveIsOfferedOnReturn() {
        // The await below expects these coordinates to resolve to 杭州市.
        locate(30.27, 120.15)
        val (controller, home) = home()
        val main = controller.get()
        Screens.await { home.binding.homeSite.text.toString() == "杭州市" }
        assertEquals(330100, App.getInstance().city_id)
        assertEquals("杭州市", App.getInstance().city_name)
        // The city is checked both in App and in SPUtils under the keys cityid and cityname.
        assertEquals(330100, SPUtils.getInstance().getInt("cityid", 0))
        assertEquals("杭州市", SPUtils.getInstance().getString("cityname"))
        Screens.await { rows(home.binding.pageRv, R.id.page_shop_name).firstOrNull() == "西湖小馆" }

        // the user leaves the app, travels to Shanghai and comes back
        controller.pause().stop()
        locate(31.23, 121.47)
        controller.restart().resume()
        Screens.await { shownDialog("定位到您在: 上海市") != null }
        // The label is asserted at once after 确定, while the shop list is awaited because it
        // reloads from the server.
        tap(shownDialog("定位到您在: 上海市")!!.window!!.decorView, "确定")
        assertEquals("上海市", home.binding.homeSite.text.toString())
        assertEquals(310100, App.getInstance().city_id)
        Screens.await { rows(home.binding.pageRv, R.id.page_shop_name).firstOrNull() == "外滩咖啡" }
        assertTrue(Screens.texts(main).contains("上海市"))

        // the next trip's prompt names the new city, and its 确定 switches to it
        controller.pause().stop()
        locate(39.90, 116.40)
        controller.restart().resume()
        Screens.await { shownDialog("定位到您在: 北京市") != null }
        tap(shownDialog("定位到您在: 北京市")!!.window!!.decorView, "确定")
        assertEquals(110100, App.getInstance().city_id)
    }

    @Test
    fun withoutALocationTheAppAsksForTheLocationService() {
        // No locate call here, so the shadow LocationManager has no fix to give.
        val (controller, _) = home()
        Screens.await { shownDialog("必须开启定位服务") != null }
        // Emptied so the next intent read is the one the 强制开启 button starts.
        drainStarted()
        tap(shownDialog("必须开启定位服务")!!.window!!.decorView, "强制开启")
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).nextStartedActivity.action)
        // With no location arriving the label keeps its waiting text.
        assertEquals("定位中", (controller.get().binding.bottomBar.getFragment(0) as HomeFragment).binding.homeSite.text.toString())
    }

    // ---- J20 ----

    /** The city screen as the home tab's city label opens it. */
    private fun cityScreen(home: HomeFragment): Pair<Intent, CityActivity> {
        // Waits for App.allCities to hold all 40 cities the screen lists, then empties the queue
        // so next() sees the label click's intent.
        Screens.await { (App.getInstance().allCities?.size ?: 0) == 40 }
        drainStarted()
        home.binding.homeSite.performClick()
        val intent = next(CityActivity::class.java)
        // The fragment's own intent builds the activity, so its bundle extras reach CityActivity
        // as they would in the app.
        val city = Robolectric.buildActivity(CityActivity::class.java, intent).setup().get()
        // 切换区县 appearing shows the list adapter has been filled.
        Screens.await { find(city.binding.cityRv, "切换区县") != null }
        return intent to city
    }

    @Test
    fun aChosenCityReloadsTheHomeAndNearbyTabs() {
        locate(30.27, 120.15)
        val (controller, home) = home()
        val main = controller.get()
        Screens.await { home.binding.homeSite.text.toString() == "杭州市" }
        val (intent, city) = cityScreen(home)
        // The fragment passes the current city's name and id in a Bundle under the key bundle.
        assertEquals("杭州市", intent.getBundleExtra("bundle").getString("city"))
        assertEquals(330100, intent.getBundleExtra("bundle").getInt("city_id"))
        val list = city.binding.cityRv
        // The located-city row reads 定位中... until a location arrives, so both conditions are
        // awaited together.
        Screens.await { find(list, "杭州市") != null && find(list, "定位中...") == null }
        assertTrue(Screens.texts(list).toString(), Screens.texts(list).containsAll(listOf("定位城市:", "切换区县", "北京市", "B")))
        // the cities are stored once, however often the app starts
        val stored = { LouSQLite.query<CityModel>(MyCallBack.TABLE_NAME_CITY, "select * from haoke", null).size }
        // Awaiting at least 40 and then asserting exactly 40 catches repeated inserts: a second
        // load that appended rows would give 80.
        Screens.await { stored() >= 40 }
        assertEquals(40, stored())

        // Typing filters the list through the county search; 黄浦 matches a single county.
        city.binding.name.setText("黄浦")
        Screens.settle(100)
        assertEquals(listOf("黄浦区"), Screens.texts(list))
        tap(list, "黄浦区")
        assertEquals(99, shadowOf(city).resultCode)
        Screens.await { city.isFinishing }
        // main gets the pick by hand through receiveResult, using the intent the fragment started
        // and the code and intent the city screen set.
        shadowOf(main).receiveResult(intent, 99, shadowOf(city).resultIntent)
        Screens.settle(100)

        // A county pick replaces the city: its name becomes the label and 310101 becomes both
        // App's and the stored city id.
        assertEquals("黄浦区", home.binding.homeSite.text.toString())
        assertEquals(310101, App.getInstance().city_id)
        assertEquals(310101, SPUtils.getInstance().getInt("cityid", 0))
        // the banners are Shanghai's now: the second top banner opens 外滩咖啡
        Screens.await { bannerPages(home.binding.topBanner).size == 2 }
        drainStarted()
        // The queue was emptied just before, so next() reads this click's intent.
        bannerPages(home.binding.topBanner)[1].performClick()
        assertEquals(5, next(ShopDetailsActivity::class.java).getBundleExtra("bundle").getInt("id"))

        val bar = main.binding.bottomBar
        // The tap lands in the middle of the bar, where the test expects the nearby tab, index 1.
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, bar.width / 2f, bar.height / 2f, 0))
        val nearby = bar.getFragment(1) as NearbyFragemnt
        Screens.await { nearby.binding.rv.childCount > 0 }
        assertEquals("黄浦区", nearby.binding.homeSite.text.toString())
        // The nearby tab follows the chosen county too: its only row is the shop for 310101.
        assertEquals(listOf("外滩咖啡"), rows(nearby.binding.rv, R.id.nearby_name))
    }

    @Test
    fun cityScreenDistrictsLetterSearchAndNoMatch() {
        locate(30.27, 120.15)
        val (_, home) = home()
        Screens.await { home.binding.homeSite.text.toString() == "杭州市" }
        val (_, city) = cityScreen(home)
        val list = city.binding.cityRv

        // 切换区县 swaps the city list for the current city's districts.
        tap(list, "切换区县")
        Screens.await { find(list, "西湖区") != null }
        tap(list, "西湖区")
        // Each later pick overwrites the result intent, so every pick is checked right after its
        // tap.
        assertEquals("西湖区", shadowOf(city).resultIntent.getStringExtra("city"))
        assertEquals(330106, shadowOf(city).resultIntent.getIntExtra("city_id", 0))

        // A single Latin letter matches on the first-letter column; SQLite's LIKE ignores ASCII
        // case, so d matches an upper-case D.
        city.binding.name.setText("d")
        Screens.settle(100)
        assertTrue(Screens.texts(list).toString(), Screens.texts(list).contains("东城区"))
        tap(list, "东城区")
        assertEquals(110101, shadowOf(city).resultIntent.getIntExtra("city_id", 0))

        // a county name that two cities share: each row keeps its own id
        LouSQLite.insertCounties(MyCallBack.TABLE_COUNTY, listOf(CityModel().apply { countyname = "西湖区"; id = 360103; firstchar = "X" }))
        city.binding.name.setText("西湖")
        Screens.settle(100)
        assertEquals(listOf("西湖区", "西湖区"), Screens.texts(list))
        // The two rows share their text, so the second is picked by position.
        list.getChildAt(1).performClick()
        assertEquals(360103, shadowOf(city).resultIntent.getIntExtra("city_id", 0))

        city.binding.name.setText("火星")
        Screens.settle(100)
        // A name with no match shows the item view and hides the list.
        assertEquals(View.VISIBLE, city.binding.item.visibility)
        assertEquals(View.GONE, list.visibility)
        // the box emptied again: the whole list is back, and its cities are picked as before
        city.binding.name.setText("")
        Screens.settle(100)
        tap(list, "北京市")
        assertEquals(110100, shadowOf(city).resultIntent.getIntExtra("city_id", 0))

        // a city without districts
        App.getInstance().city_id = 510100
        val (_, chengdu) = cityScreen(home)
        tap(chengdu.binding.cityRv, "切换区县")
        Screens.await { ShadowToast.getTextOfLatestToast() == "当前城市下无下级区县" }
    }

    @Test
    fun cityScreenOpensWithTheLocationOffAndStopsListeningWhenClosed() {
        val manager = shadowOf(app.getSystemService(LocationManager::class.java))
        manager.setLocationEnabled(false)   // the device's location switched off: no provider at all
        Screens.await { (App.getInstance().allCities?.size ?: 0) == 40 }
        val intent = Intent(app, CityActivity::class.java)
                .putExtra("bundle", Bundle().apply { putString("city", "杭州市"); putInt("city_id", 330100) })
        // With location off the screen still has to list the cities.
        val off = Robolectric.buildActivity(CityActivity::class.java, intent).setup()
        Screens.await { find(off.get().binding.cityRv, "北京市") != null }
        off.pause().stop().destroy()

        manager.setLocationEnabled(true)
        locate(30.27, 120.15)
        val on = Robolectric.buildActivity(CityActivity::class.java, intent).setup()
        // Setup registers the screen's locationListener and destroy removes it, which the
        // membership checks before and after show.
        assertTrue(on.get().locationListener in manager.locationUpdateListeners)
        on.pause().stop().destroy()
        assertFalse(on.get().locationListener in manager.locationUpdateListeners)
    }

    // ---- J21 ----

    @Test
    fun homePageShowsBannersCategoriesAndNearestShopsAndRefreshes() {
        locate(30.27, 120.15)
        val (controller, home) = home()
        val b = home.binding
        // Five category rows: the four categories plus the 全部分类 entry, as the next assertion
        // lists.
        Screens.await { b.homeSite.text.toString() == "杭州市" && b.pageRv.childCount > 0 && b.homeClassRv.childCount == 5 }
        assertEquals(View.VISIBLE, b.topBanner.visibility)
        assertEquals(View.VISIBLE, b.minBanner.visibility)
        assertEquals(listOf("美食", "休闲娱乐", "丽人", "购物", "全部分类"), rows(b.homeClassRv, R.id.home_class_name))
        // recommended shops, nearest first
        assertEquals(listOf("西湖小馆", "武林百货", "湖滨影城"), rows(b.pageRv, R.id.page_shop_name).take(3))
        val first = Screens.texts(b.pageRv.getChildAt(0))
        // The first row shows its category, a distance of 1.2 km from the fake fix and a text
        // starting with 返现金币.
        assertTrue(first.toString(), first.containsAll(listOf("美食", "距您1.2km")) && first.any { it.startsWith("返现金币") })
        assertTrue(Screens.texts(controller.get()).contains("各大商铺优惠券放送中"))

        // a pull loads the banners again, now those of the city found: Hangzhou's own are added
        drag(b.pull, 900f)
        // After the 900 px pull each banner is awaited until it holds two pages.
        Screens.await { bannerPages(b.topBanner).size == 2 && bannerPages(b.minBanner).size == 2 }
    }

    // ---- J22 ----

    @Test
    fun shopsOfACategorySortByTagInPagesAndOpen() {
        locate(30.27, 120.15)
        val (_, home) = home()
        Screens.await { home.binding.homeClassRv.childCount == 5 }
        drainStarted()
        // 全部分类 opens ClassActivity, built from the intent the home screen started.
        tap(home.binding.homeClassRv, "全部分类")
        val all = Robolectric.buildActivity(ClassActivity::class.java, next(ClassActivity::class.java)).setup().get()
        Screens.await { find(all.binding.shopClassRv, "美食") != null }
        assertTrue(Screens.texts(all.binding.shopClassRv).containsAll(listOf("美食", "休闲娱乐", "丽人", "购物")))
        tap(all.binding.shopClassRv, "美食")
        val intent = next(NearByActivity::class.java)
        // 美食 passes category id 1 to NearByActivity.
        assertEquals(1, intent.getBundleExtra("bundle").getInt("id"))
        val page = Robolectric.buildActivity(NearByActivity::class.java, intent).setup().get()
        val b = page.binding
        Screens.await { listed(b.rv) == listOf("西湖小馆", "外滩咖啡") }
        assertEquals("美食", b.nearbyClassName.text.toString())

        // every category, by popularity, five a page
        b.nearbyClass.performClick()
        // The class button opens a popup, read through the latest popup window to choose 全部.
        tap(shadowOf(app).latestPopupWindow.contentView, "全部")
        // The first page of every category holds five shops.
        Screens.await { listed(b.rv).size == 5 && listed(b.rv)[1] == "武林百货" }
        tap(b.root, "人气")
        Screens.await { listed(b.rv) == listOf("西湖小馆", "外滩咖啡", "湖滨影城", "武林百货", "滨江造型沙龙") }
        b.rv.scrollToPosition(4)
        Screens.settle(100)
        // Pushing up from the last loaded row loads the next page; it adds one shop, so page two
        // holds only 徐汇书店.
        drag(b.pull, -700f)
        Screens.await { listed(b.rv).size == 6 }
        assertEquals("徐汇书店", listed(b.rv)[5])
        // A first visible position above 0 shows the list was not reset to the top when the page
        // was appended.
        assertTrue("the next page keeps the place", (b.rv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 0)
        b.rv.scrollToPosition(5)
        Screens.settle(100)
        drag(b.pull, -700f)
        // A push after the last page shows 没有更多数据了, and the count stays at 6.
        Screens.await { find(b.pull, "没有更多数据了") != null }
        assertEquals(6, listed(b.rv).size)

        b.rv.scrollToPosition(0)
        Screens.settle(100)
        drainStarted()
        tap(b.rv, "外滩咖啡")
        assertEquals(5, next(ShopDetailsActivity::class.java).getBundleExtra("bundle").getInt("id"))

        // after the last page, the other order pages again
        tap(b.root, "综合")
        // Switching to 综合 reloads from page one, so after the previous order ran out the new order
        // can page to 6 again.
        Screens.await { listed(b.rv).size == 5 }
        b.rv.scrollToPosition(4)
        Screens.settle(100)
        drag(b.pull, -700f)
        Screens.await { listed(b.rv).size == 6 }
    }

    // ---- J23 ----

    @Test
    fun bannerLinksOpenTheWebPageOrTheShop() {
        locate(30.27, 120.15)
        val (_, home) = home()
        Screens.await { home.binding.homeSite.text.toString() == "杭州市" }
        // the banners of the city found come with a pull
        drag(home.binding.pull, 900f)
        Screens.await { bannerPages(home.binding.topBanner).size == 2 && bannerPages(home.binding.minBanner).size == 2 }
        drainStarted()
        bannerPages(home.binding.topBanner)[0].performClick()
        val link = next(HomeWebViewActivity::class.java).getBundleExtra("bundle").getString("link")!!
        // The link must start with the API base url, taken from the system property haoke.api.url
        // or a local default, and end in page/1.
        assertTrue(link, link.startsWith(System.getProperty("haoke.api.url", "http://127.0.0.1:8765/")) && link.endsWith("page/1"))
        val web = Robolectric.buildActivity(HomeWebViewActivity::class.java,
                Intent(app, HomeWebViewActivity::class.java).putExtra("bundle", android.os.Bundle().apply { putString("link", link) })).setup().get()
        // lastLoadedUrl shows the web view loaded the link unchanged.
        assertEquals(link, shadowOf(web.binding.web).lastLoadedUrl)
        // its script gets the login token on the app's own pages only
        val bridge = shadowOf(web.binding.web).getJavascriptInterface("android") as HomeWebViewActivity.MJavascriptInterface
        SPUtils.getInstance().put("token", "t1")
        // onPageStarted is called by hand with two urls: for the app's link getToken returns the
        // stored t1, for an outside host an empty string, so the answer follows the last page
        // started.
        web.binding.web.webViewClient.onPageStarted(web.binding.web, link, null)
        assertEquals("t1", bridge.getToken())
        web.binding.web.webViewClient.onPageStarted(web.binding.web, "https://example.com/", null)
        assertEquals("", bridge.getToken())

        bannerPages(home.binding.topBanner)[1].performClick()
        val shop = Robolectric.buildActivity(ShopDetailsActivity::class.java, next(ShopDetailsActivity::class.java)).setup().get()
        // The top banner's second page opens shop details for 西湖小馆.
        Screens.await { shop.binding.shopdetailsName.text.toString() == "西湖小馆" }
        bannerPages(home.binding.minBanner)[1].performClick()
        // The small banner's second page opens shop 4.
        assertEquals(4, next(ShopDetailsActivity::class.java).getBundleExtra("bundle").getInt("id"))
    }

    @Test
    fun theBarsLastPixelOpensMyTabAndClosedTabsStopLocating() {
        locate(30.27, 120.15)
        val (controller, _) = home()
        val bar = controller.get().binding.bottomBar
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // x = width - 1 is the bar's last pixel; a tap there has to select tab 2.
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, bar.width - 1f, bar.height / 2f, 0))
        Screens.settle(100)
        assertTrue(bar.getFragment(2).isVisible)
        val manager = shadowOf(app.getSystemService(LocationManager::class.java))
        // Two location listeners are registered once the third tab shows, and destroying the
        // activity has to remove both.
        assertEquals(2, manager.locationUpdateListeners.size)
        controller.pause().stop().destroy()
        assertEquals(0, manager.locationUpdateListeners.size)
    }

    // ---- J62 ----

    @Test
    fun aNewerVersionIsDownloadedAndHandedToTheInstaller() {
        // Mounted storage lets the download write the package.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // Version 9.9, not forced: the dialog offers both 立即更新 and 暂不更新.
        ApiServer.setAppVersion("9.9", false)
        locate(30.27, 120.15)
        home()
        Screens.await { shownDialog("立即更新") != null }
        val dialog = shownDialog("立即更新")!!.window!!.decorView
        assertTrue(Screens.texts(dialog).toString(), Screens.texts(dialog).containsAll(listOf("9.9", "修复已知问题", "优化使用体验", "暂不更新")))
        drainStarted()
        tap(dialog, "立即更新")
        // The tap shows a ProgressDialog while the package downloads.
        assertTrue((ShadowDialog.getLatestDialog() as android.app.ProgressDialog).isShowing)
        // peekNextStartedActivity waits without consuming, so nextStartedActivity then takes the
        // install intent.
        Screens.await { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val install = shadowOf(app).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
        // The package goes through the app's FileProvider authority with read permission granted
        // on its content uri.
        assertEquals("com.zallerix.haoke.fileprovider", install.data!!.authority)
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The uri's last path segment names the file in external storage, which is read back to
        // check what the download wrote.
        val apk = java.io.File(Environment.getExternalStorageDirectory(), install.data!!.lastPathSegment!!)
        assertEquals("stand-in update package 9.9", apk.readText())
    }

    @Test
    fun aForcedUpdateHasOnlyItsButtonAndAnEmptyAddressIsRefused() {
        ApiServer.setAppVersion("9.9", true)
        locate(30.27, 120.15)
        val (_, home) = home()
        Screens.await { shownDialog("强制更新") != null }
        // With the forced flag the dialog reads 强制更新 and has no 暂不更新 button.
        assertNull(find(shownDialog("强制更新")!!.window!!.decorView, "暂不更新"))

        // a download that fails (no storage mounted) closes its progress dialog
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED)
        tap(shownDialog("强制更新")!!.window!!.decorView, "强制更新")
        // Unmounting storage before the tap makes the download fail; the await checks that its
        // progress dialog is closed.
        Screens.await { ShadowDialog.getShownDialogs().none { it is android.app.ProgressDialog && it.isShowing } }

        // Called directly with an empty url: the method toasts 下载地址为空 and shows no progress
        // dialog.
        home.loadNewVersionProgress("")
        assertEquals("下载地址为空", ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getShownDialogs().any { it is android.app.ProgressDialog && it.isShowing })

        // the same version as the app's: nothing offered
        ApiServer.setAppVersion("1.0", false)
        home()
        Screens.settle(1000)
        // With 1.0 served, a fresh home screen shows no update dialog even after a full second.
        assertNull(shownDialog("立即更新"))
    }

    // ---- J63 ----

    @Test
    fun notificationsOffPromptOnceAndOpenTheSettings() {
        // Notifications are turned off on the shadow NotificationManager before start, which
        // raises the prompt.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        locate(30.27, 120.15)
        home()
        // Read right after home() with no await, so the prompt has to show during setup and
        // settle.
        val prompt = shownDialog("为您提供最新店铺优惠卷通知") ?: throw AssertionError("no prompt")
        assertTrue(Screens.texts(prompt.window!!.decorView).containsAll(listOf("以后再说", "马上开启")))
        drainStarted()
        tap(prompt.window!!.decorView, "马上开启")
        // 马上开启 opens the notification settings for this package and closes the prompt.
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(app.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        assertFalse(prompt.isShowing)

        // once per run of the app
        home()
        // shownDialog counts only dialogs still showing, so the dismissed first prompt cannot
        // match; null means the new activity showed none.
        assertNull(shownDialog("为您提供最新店铺优惠卷通知"))
    }
}
