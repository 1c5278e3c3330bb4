package com.zallerix.haoke.card

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import apiserver.ApiServer
import com.zallerix.base.utils.MD5Util
import com.zallerix.base.utils.SPUtils
import com.zallerix.haoke.MainActivity
import com.zallerix.haoke.R
import com.zallerix.haoke.Screens
import com.zallerix.haoke.Screens.find
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.home.fragment.WoFragemnt
import com.zallerix.haoke.shop.PaySuccessActivity
import com.zallerix.haoke.shop.ShopCardProtocolActivity
import com.zallerix.haoke.shop.ShopCardRechargeActivity
import com.zallerix.haoke.shop.ShopOfferClaimActivity
import com.zallerix.haoke.shop.ShopOfferDetailsActivity
import com.zallerix.haoke.user.LoginActivity
import com.zallerix.haoke.wo.member.MemberBalanceActivity
import com.zallerix.haoke.wo.member.MemberCodeActivity
import com.zallerix.haoke.wo.member.MemberIntegralActivity
import com.zallerix.haoke.wo.member.MemberListActivity
import com.zallerix.haoke.wo.member.WoMemberActivity
import com.zallerix.haoke.wo.member.WoMemberListActivity
import java.time.Duration
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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

/** Jobs J40–J46: the card hall and claiming, my cards, terms and unbinding, the card code, recharge, balance and points. */
@RunWith(RobolectricTestRunner::class)
class CardJobsTest {
    private val s = Steps()

    @Before
    fun setUp() = Screens.startServer()

    @After
    fun tearDown() = s.close()

    // ---- J40 card hall and apply ----

    @Test
    fun cardHallFilterAndClaim() {
        val mobile = Steps.newUser()
        s.mine().binding.member.performClick()
        val hall = s.next<MemberListActivity>()
        s.until { hall.binding.memberRv.adapter?.itemCount == 3 }
        assertTrue(Screens.texts(hall).containsAll(listOf("西湖小馆会员卡", "武林百货会员卡", "外滩咖啡会员卡", "领取")))
        assertFalse("已领取" in Screens.texts(hall))

        // the category filter: 购物 leaves 武林百货's card, 全部 all three
        hall.binding.memberAll.performClick()
        s.click(hall.mPopupWindow!!.contentView, "购物")
        s.until { hall.binding.memberRv.adapter?.itemCount == 1 && "西湖小馆会员卡" !in Screens.texts(hall.binding.memberRv) }
        assertTrue("武林百货会员卡" in Screens.texts(hall.binding.memberRv))
        hall.binding.memberAll.performClick()
        s.click(hall.mPopupWindow!!.contentView, "全部")
        s.until { hall.binding.memberRv.adapter?.itemCount == 3 }

        s.click(s.row(hall.binding.memberRv, "西湖小馆会员卡"), "领取")
        val terms = s.next<ShopCardProtocolActivity>()
        s.until { terms.binding.time.text.isNotEmpty() }
        assertEquals("2024-01-01至2099-12-31", terms.binding.time.text.toString())
        assertTrue(terms.binding.protocols.text.contains("本卡仅限本店使用"))
        assertTrue(Screens.texts(terms).containsAll(listOf("西湖小馆会员卡", "会员消费享9折")))
        terms.binding.shopCardOn.performClick()

        val form = s.next<ShopOfferClaimActivity>()
        assertEquals("西湖小馆会员卡", form.binding.card.text.toString())
        assertEquals(mobile, form.binding.shopOfferPhone.text.toString())
        assertFalse(form.binding.shopOfferClaim.isEnabled)   // a name is required
        form.binding.shopOfferClaim.performClick()
        assertEquals("请输入姓名", s.toast)
        form.binding.shopOfferName.setText("李四")
        assertTrue(form.binding.shopOfferClaim.isEnabled)
        form.binding.shopOfferClaim.performClick()
        s.until { form.isFinishing }
        assertEquals("认领成功", s.toast)
        assertTrue(terms.isFinishing)

        // back in the hall, a refresh marks the card as the user's; its terms page (as a scan of the
        // shop's card code opens it) no longer offers it
        s.pullDown(hall.binding.pull)
        s.until { s.row(hall.binding.memberRv, "西湖小馆会员卡").let { Screens.find(it, "已领取") != null } }
        val again = s.open(ShopCardProtocolActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
                ShopCardProtocolActivity::class.java).putExtra("bundle", Bundle().apply { putInt("shop_id", 1) }))
        s.until { again.binding.time.text.isNotEmpty() }
        assertEquals("当前会员卡已领取", again.binding.shopCardOn.text.toString())
        assertFalse(again.binding.shopCardOn.isEnabled)
    }

    // ---- J41 my cards and a card's page ----

    @Test
    fun myCardsAndACardsPage() {
        Steps.newUser()
        Steps.claimCard(5)
        Steps.paidRecharge(4)   // 充50送5
        val page = s.cardPage("外滩咖啡")
        assertEquals("55.0", page.binding.woMemberBalance.text.toString())
        assertEquals("0.0", page.binding.woMemberIntegral.text.toString())
        assertTrue(page.binding.woMemberCard.text.matches(Regex("\\d{12}")))
        assertEquals(View.VISIBLE, page.binding.woMemberRecharege.visibility)
        assertTrue(Screens.texts(page).containsAll(listOf("余额", "积分", "会员码", "充值")))
        // leaving the page ends its location updates
        val lm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
        assertTrue(page.locationListener in lm.locationUpdateListeners)
        s.opened.first { it.get() === page }.pause().stop().destroy()
        assertFalse(page.locationListener in lm.locationUpdateListeners)
    }

    @Test
    fun myCardsNeedALogin() {
        val wo = s.mine()
        wo.binding.woMember.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)

        // a token the server no longer knows: the list's request logs the user out
        SPUtils.getInstance().put("token", "expired")
        wo.binding.woMember.performClick()
        s.next<WoMemberListActivity>()
        s.until { s.toast == "当前用户已退出,请重新登入" }
        assertEquals("", SPUtils.getInstance().getString("token"))
    }

    // ---- J42 card terms and unbind ----

    @Test
    fun cardTermsAndUnbind() {
        Steps.newUser()
        Steps.claimCard(1)
        val page = s.cardPage("西湖小馆")
        val list = s.opened.map { it.get() }.filterIsInstance<WoMemberListActivity>().single()
        page.binding.selectMember.performClick()
        val terms = s.next<ShopOfferDetailsActivity>()
        s.until { terms.binding.time.text.isNotEmpty() }
        assertTrue(Screens.texts(terms).containsAll(listOf("西湖小馆会员卡", "2024-01-01至2099-12-31")))

        terms.binding.deleteOk.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue("是否确认解绑当前会员卡" in Screens.texts(dialog.window!!.decorView))
        s.click(dialog.window!!.decorView, "确认删除")
        s.until { terms.isFinishing }
        assertTrue(page.isFinishing)

        // back on my cards, the list reloads without it
        s.back(list, page)
        s.until { list.binding.emptyItem.visibility == View.VISIBLE }
    }

    // ---- J43 card code ----

    @Test
    fun cardCodeNeedsTheLocationService() {
        Steps.newUser()
        val card = Steps.claimCard(1)
        val lm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
        for (p in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER)) lm.setProviderEnabled(p, false)
        // the card's page as my cards open it, with no provider on
        val page = s.open(WoMemberActivity::class.java, Intent(RuntimeEnvironment.getApplication(), WoMemberActivity::class.java)
                .putExtra("bundle", Bundle().apply { putInt("id", card); putInt("mall_id", 1) }))
        s.until { page.binding.woMemberName.text.toString() == "西湖小馆" }
        page.binding.memberCode.performClick()
        assertEquals("当前定位权限被关闭,请开启后重新定位,方能使用此功能", s.toast)

        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        page.binding.memberCode.performClick()
        val code = s.next<MemberCodeActivity>()
        s.until { code.binding.cardCode.text.isNotEmpty() }
        assertTrue(code.binding.cardCode.text.startsWith("88"))
        assertNotNull((code.binding.cardView.drawable as BitmapDrawable).bitmap)
        assertTrue("西湖小馆" in Screens.texts(code))
    }

    // ---- J44 recharge a card ----

    @Test
    fun rechargeACardUnpaid() {
        Steps.newUser()
        Steps.claimCard(1)
        s.cardPage("西湖小馆").binding.woMemberRecharege.performClick()
        val rc = s.next<ShopCardRechargeActivity>()
        s.until { rc.rechargePopup.contentView.findViewById<RecyclerView>(R.id.popup_list)!!.adapter?.itemCount == 2 }

        // a pay method with no amount picked
        rc.binding.shopdetailsRecharege.performClick()
        s.click(rc.radioPopup.contentView, "支付宝")
        assertEquals("请输入金额", s.toast)

        rc.binding.selectShopMoney.performClick()
        s.click(rc.rechargePopup.contentView, "充100送10")
        assertEquals("100.0元", rc.binding.shopBuyOrderPrice.text.toString())
        assertEquals("110.0元", rc.binding.shopBuyOrderSprice.text.toString())
        rc.binding.shopdetailsRecharege.performClick()
        s.click(rc.radioPopup.contentView, "支付宝")
        val result = s.next<PaySuccessActivity>()   // cardrecharge, payunifiedpayment, billing: cancelled
        assertEquals("充值失败", result.binding.successName.text.toString())
        assertEquals(View.VISIBLE, result.binding.opinionRenew.visibility)
        result.binding.opinionRenew.performClick()   // 重新充值: the same order is offered to Alipay again
        s.back(rc, result)
        assertEquals("充值失败", s.next<PaySuccessActivity>().binding.successName.text.toString())
    }

    @Test
    fun closedCardIsNotRecharged() {
        Steps.login("13700000000")
        val page = s.cardPage("武林百货")
        assertEquals(View.GONE, page.binding.woMemberRecharege.visibility)
        s.drain()
        page.binding.woMemberRecharege.performClick()
        assertEquals("会员卡已关闭,无法进行充值!!", s.toast)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    // ---- J45 balance history, J46 points history ----

    @Test
    fun balanceHistoryPages() {
        val page = s.cardPage(Steps.cardWithPayments())
        assertEquals("90.2", page.binding.woMemberBalance.text.toString())
        page.binding.memberBalance.performClick()
        val history = s.next<MemberBalanceActivity>()
        s.until { history.binding.integralRv.adapter?.itemCount == 10 }
        assertEquals("90.2", history.binding.integralPrice.text.toString())
        assertTrue(Screens.texts(history.binding.integralRv).containsAll(listOf("消费", "-1.8")))
        s.pullUp(history.binding.pull, history.binding.integralRv)
        s.until { history.binding.integralRv.adapter?.itemCount == 12 }
        s.end(history.binding.integralRv)
        assertTrue(Screens.texts(history.binding.integralRv).containsAll(listOf("充值", "+110.0")))
        s.pullUp(history.binding.pull, history.binding.integralRv)
        s.until { "没有更多数据了" in Screens.texts(history.binding.pull) }
        assertEquals(12, history.binding.integralRv.adapter?.itemCount)
    }

    @Test
    fun pointsHistoryPages() {
        val page = s.cardPage(Steps.cardWithPayments())
        assertEquals("11.0", page.binding.woMemberIntegral.text.toString())
        page.binding.memberIntegral.performClick()
        val history = s.next<MemberIntegralActivity>()
        s.until { history.binding.integralRv.adapter?.itemCount == 10 }
        assertEquals("11.0", history.binding.integralPrice.text.toString())
        assertTrue(Screens.texts(history.binding.integralRv).containsAll(listOf("消费积分", "+1.0")))
        s.pullUp(history.binding.pull, history.binding.integralRv)
        s.until { history.binding.integralRv.adapter?.itemCount == 11 }
    }
}

/**
 * What the card and order job tests share: the screens a test opened (closed after it, so that none
 * stays on the EventBus), a user's taps and gestures, and state prepared straight at the stand-in
 * server (what other jobs or the payment gateway would have done before).
 */
class Steps {
    val opened = ArrayList<ActivityController<*>>()
    val toast: String? get() = ShadowToast.getTextOfLatestToast()
    private val app get() = RuntimeEnvironment.getApplication()

    fun close() = opened.reversed().forEach {
        runCatching { it.pause() }; runCatching { it.stop() }; runCatching { it.destroy() }
    }

    fun <T : Activity> open(cls: Class<T>, intent: Intent): T {
        val c = Robolectric.buildActivity(cls, intent).setup()
        opened.add(c)
        frames()
        return c.get()
    }

    /** Opens the screen the app started last, as the system would. */
    inline fun <reified T : Activity> next(): T {
        var started: Intent? = null
        until { started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; started != null }
        assertEquals(T::class.java.name, started!!.component!!.className)
        return open(T::class.java, started!!)
    }

    /** Forgets the screens started so far. */
    fun drain() {
        while (shadowOf(app).nextStartedActivity != null) continue
    }

    /** Hands what [child] finished with back to [parent], as the system does on returning. */
    fun back(parent: Activity, child: Activity) {
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        frames()
    }

    /** The app on its 我的 tab, tapped in the bottom bar. */
    fun mine(): WoFragemnt {
        val main = open(MainActivity::class.java, Intent(app, MainActivity::class.java))
        val bar = main.binding.bottomBar
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.width * 5 / 6f, bar.height / 2f, 0))
        }
        Screens.settle(300)
        return bar.getFragment(2) as WoFragemnt
    }

    /** 我的 → 我的会员卡 → the card of that shop. */
    fun cardPage(shop: String): WoMemberActivity {
        mine().binding.woMember.performClick()
        val list = next<WoMemberListActivity>()
        until { find(list.binding.memberRv, shop) != null }
        click(list.binding.memberRv, shop)
        val page = next<WoMemberActivity>()
        until { page.binding.woMemberName.text.toString() == shop }
        return page
    }

    /** Lets replies arrive and frames be drawn until [done] holds. */
    fun until(done: () -> Boolean) = Screens.await { frames(); done() }

    fun frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /** Taps what shows [text] under [root]: that view, or the nearest one around it that takes taps. */
    fun click(root: View, text: String) {
        until { find(root, text) != null }
        var v = find(root, text)
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        frames()
    }

    fun row(list: RecyclerView, text: String): View =
            (0 until list.childCount).map { list.getChildAt(it) }.first { find(it, text) != null }

    fun pullDown(layout: View) = drag(layout, 600f)

    /** Scrolls [list] to its end and pulls [layout] up past its footer, to load more. */
    fun pullUp(layout: View, list: RecyclerView) {
        end(list)
        drag(layout, -600f)
    }

    fun end(list: RecyclerView) {
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        frames()
    }

    private fun drag(view: View, dy: Float) {
        val x = view.width / 2f
        val y = view.height / 2f
        fun send(action: Int, to: Float) = view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, to, 0))
        send(MotionEvent.ACTION_DOWN, y)
        send(MotionEvent.ACTION_MOVE, y + Math.signum(dy) * 40)
        send(MotionEvent.ACTION_MOVE, y + dy)
        send(MotionEvent.ACTION_UP, y + dy)
        frames()
    }

    companion object {
        private val http = OkHttpClient()

        /** Logs [mobile] in as the login screen leaves it: its token and number kept. */
        fun login(mobile: String) {
            SPUtils.getInstance().put("token", ApiServer.tokenFor(mobile))
            SPUtils.getInstance().put("mobile", mobile)
        }

        /** Registers a new user (pay password 123456) and logs it in; returns its number. */
        fun newUser(): String {
            val mobile = Screens.newUser()
            SPUtils.getInstance().put("mobile", mobile)
            call("PUT", ApiUrl.setPayPassword, "pay_password" to MD5Util.encrypt("123456"), "verifycode" to smsCode(mobile, "payPassword"))
            return mobile
        }

        private fun smsCode(mobile: String, module: String): String {
            val temp = call("GET", ApiUrl.getTemporaryToken, "mobile" to mobile).getString("temporaryToken")
            call("GET", ApiUrl.getsmscode, "mobile" to mobile, "module" to module, "temporary_token" to temp)
            return ApiServer.lastSmsCode(mobile)
        }

        /** Claims the card of shop [mall] for the user; returns the user's card id. */
        fun claimCard(mall: Int): Int = call("POST", ApiUrl.cardclaim, "id" to mall, "name" to "测试",
                "mobile" to SPUtils.getInstance().getString("mobile")).getInt("id")

        /** A card recharge with item [goods] that the gateway reports paid. */
        fun paidRecharge(goods: Int) = ApiServer.paid(call("POST", ApiUrl.cardrecharge, "id" to goods, "pay_type" to 1).getInt("order_id"))

        /** A bill at shop [mall] that the gateway reports paid; returns the order id. */
        fun paidBill(mall: Int, money: Double): Int {
            val id = call("POST", ApiUrl.ordercreate, "mall_id" to mall, "money" to money, "pay_type" to 0,
                    "coupon_id" to 0, "integral_status" to 0).getInt("order_id")
            ApiServer.paid(id)
            return id
        }

        /** A new user's 西湖小馆 card: recharged 100 (+10), then paid with 11 times 2 yuan (1.8 after the discount, 1 point each). */
        fun cardWithPayments(): String {
            newUser()
            val card = claimCard(1)
            paidRecharge(1)
            repeat(11) {
                call("POST", ApiUrl.createCardOrder, "card_id" to card, "money" to 2, "pay_password" to MD5Util.encrypt("123456"))
            }
            return "西湖小馆"
        }

        /** One request with the logged-in user's token; the reply's JSON object. */
        fun call(method: String, url: String, vararg params: Pair<String, Any>): JSONObject {
            val request = Request.Builder()
            if (method == "GET") {
                val u = HttpUrl.get(url).newBuilder()
                params.forEach { u.addQueryParameter(it.first, it.second.toString()) }
                request.url(u.build())
            } else {
                val form = FormBody.Builder()
                params.forEach { form.add(it.first, it.second.toString()) }
                request.url(url).method(method, form.build())
            }
            val token = SPUtils.getInstance().getString("token")
            if (token.isNotEmpty()) request.header("token", token)
            http.newCall(request.build()).execute().use {
                val body = it.body()!!.string()
                check(it.isSuccessful) { "$url: $body" }
                return JSONObject(body)
            }
        }
    }
}
