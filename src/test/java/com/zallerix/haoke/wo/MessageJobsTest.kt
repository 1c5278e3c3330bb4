/*
 * Drives the message centre, transaction records, card-change requests, notices and push handling
 * under Robolectric. Each test starts the server and registers a new user whose phone is kept.
 * Data is seeded through call(), which sends the test's own HTTP requests with the stored token,
 * or through ApiServer helpers such as addCardChange and paid. The file-level helpers build
 * activities into a shared list that closeScreens tears down, read started intents from the
 * application's shadow, find list rows by their text and fake a pull-up gesture. Screens the app
 * starts are opened with start, which first checks the target class.
 */
package com.zallerix.haoke.wo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import apiserver.ApiServer
import com.alibaba.sdk.android.push.MessageReceiver
import com.zallerix.base.utils.SPUtils
import com.zallerix.haoke.MainActivity
import com.zallerix.haoke.R
import com.zallerix.haoke.Screens
import com.zallerix.haoke.Screens.newUser
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.WoBinding
import com.zallerix.haoke.home.fragment.WoFragemnt
import com.zallerix.haoke.wo.member.WoCodeActivity
import com.zallerix.haoke.wo.member.WoMemberActivity
import com.zallerix.haoke.wo.message.MessageActivity
import com.zallerix.haoke.wo.message.MessageCardDetailedActivity
import com.zallerix.haoke.wo.message.MessageChangeActivity
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject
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

/** J53–J57: the message centre, a transaction record, a card-change request, notices, a push. */
@RunWith(RobolectricTestRunner::class)
class MessageJobsTest {
    /**
     * Set in setUp before every test, so it is never read unset.
     */
    private lateinit var phone: String

    @Before
    fun setUp() {
        Screens.startServer()
        phone = newUser()
    }

    @After
    fun tearDown() = closeScreens()

    @Test
    fun messageCentreShowsEachKindByTab() {
        // Claims the card of mall 1 for this phone, which adds the 会员卡申领成功!! message.
        call("POST", ApiUrl.cardclaim, "id" to 1, "name" to "张三", "mobile" to phone)
        // A 10.0 bill at mall 2 gives the bill tab its 湖滨影城 row.
        payBill(2, 10.0)
        // Recharges the card and marks the order paid, which adds the 100.0 recharge message.
        ApiServer.paid(call("POST", ApiUrl.cardrecharge, "id" to 1, "pay_type" to 1).getInt("order_id"))
        // addCardChange returns the request's id, which is checked later against what the row
        // opens.
        val changeId = ApiServer.addCardChange(phone, 1, 1.0)
        // fromWoTab taps woMessage; start asserts that the tap targets MessageActivity.
        val msg = start(fromWoTab { it.woMessage }, MessageActivity::class.java)
        Screens.await { row(msg.binding.messageRv, "湖滨影城") != null }
        assertTrue(Screens.texts(row(msg.binding.messageRv, "湖滨影城")!!).contains("10.0"))
        // each tab's label counts the unread messages of the other
        assertEquals(listOf("买单", "会员卡(3)"), tabs(msg))

        // Tab 1 is the card tab; opening it loads its list and relabels both tabs.
        tab(msg, 1).performClick()
        Screens.await { row(msg.binding.messageRv, "会员卡变更申请") != null }
        // Opening the card tab moves the unread count: the card tab's 3 (claim, recharge, change)
        // is cleared and the bill tab now shows its 1.
        assertEquals(listOf("买单(1)", "会员卡"), tabs(msg))
        assertNull(row(msg.binding.messageRv, "湖滨影城"))
        val change = row(msg.binding.messageRv, "会员卡变更申请")!!
        assertTrue(Screens.texts(change).containsAll(listOf("未读", "西湖小馆申请从您的会员卡扣除1.0元")))
        assertTrue(Screens.texts(row(msg.binding.messageRv, "会员卡申领成功!!")!!).contains("未读"))
        row(msg.binding.messageRv, "您有一笔100.0元的充值记录")!!.performClick()
        val record = app().nextStartedActivity
        assertEquals(MessageCardDetailedActivity::class.java.name, record.component!!.className)
        // A recharge record opens the detail screen with type 1; a bill push opens it with type 0,
        // as pushTargetsByType checks.
        assertEquals(1, record.getBundleExtra("bundle")!!.getInt("type"))
        row(msg.binding.messageRv, "会员卡申领成功!!")!!.performClick()
        assertEquals(WoMemberActivity::class.java.name, app().nextStartedActivity.component!!.className)
        change.performClick()
        val next = app().nextStartedActivity
        assertEquals(MessageChangeActivity::class.java.name, next.component!!.className)
        // The change row passes its request id under "id".
        assertEquals(changeId, next.getBundleExtra("bundle")!!.getInt("id"))
        // Opening a request clears its 未读 mark on the row at once.
        assertFalse(Screens.texts(change).contains("未读"))
    }

    @Test
    fun billRecordShowsItsOrder() {
        payBill(2, 10.0)
        val msg = build(MessageActivity::class.java)
        Screens.await { row(msg.binding.messageRv, "湖滨影城") != null }
        row(msg.binding.messageRv, "湖滨影城")!!.performClick()
        // The bill row starts the detail screen, which start builds from the started intent.
        val detail = start(app().nextStartedActivity, MessageCardDetailedActivity::class.java)
        Screens.await { detail.binding.messageHome.visibility == View.VISIBLE }
        val texts = Screens.texts(detail)
        assertTrue(texts.toString(), texts.containsAll(listOf("交易记录", "湖滨影城", "¥10.0", "支付成功", "支付宝支付",
                "0.0元", "0积分")))
        // An order number of exactly twenty digits is shown somewhere on the screen.
        assertTrue(texts.toString(), texts.any { it.matches(Regex("\\d{20}")) })
    }

    @Test
    fun approvingOrRejectingAChangeRequest() {
        call("POST", ApiUrl.cardclaim, "id" to 1, "name" to "张三", "mobile" to phone)
        ApiServer.paid(call("POST", ApiUrl.cardrecharge, "id" to 1, "pay_type" to 1).getInt("order_id"))
        // The recharge has funded the card, so approving this request succeeds;
        // refusedAnswersLeaveTheRequestOpen approves without funding.
        val approve = ApiServer.addCardChange(phone, 1, 1.23)
        val msg = build(MessageActivity::class.java)
        // The tab strip holds two children once the screen has loaded.
        Screens.await { msg.binding.rv.childCount == 2 }
        tab(msg, 1).performClick()
        Screens.await { row(msg.binding.messageRv, "会员卡变更申请") != null }
        row(msg.binding.messageRv, "会员卡变更申请")!!.performClick()
        val screen = start(app().nextStartedActivity, MessageChangeActivity::class.java)
        Screens.await { Screens.texts(screen).contains("等待处理") }
        assertTrue(Screens.texts(screen).containsAll(listOf("西湖小馆", "1.23元", "确认", "取消")))
        screen.binding.messageChangeOk.performClick()
        Screens.await { screen.isFinishing }
        assertEquals("确认成功", ShadowToast.getTextOfLatestToast())
        // A fresh screen for the same request shows 已处理 and no longer offers 确认.
        val again = openChange(approve)
        assertTrue(Screens.texts(again).contains("已处理"))
        assertFalse(Screens.texts(again).contains("确认"))

        // A second request, so the cancel path is checked on one that is still open.
        val reject = ApiServer.addCardChange(phone, 1, 2.0)
        openChange(reject).binding.messageChangeCancel.performClick()
        Screens.await { ShadowToast.getTextOfLatestToast() == "取消成功" }
        assertTrue(Screens.texts(openChange(reject)).contains("已处理"))
    }

    @Test
    fun refusedAnswersLeaveTheRequestOpen() {
        call("POST", ApiUrl.cardclaim, "id" to 1, "name" to "张三", "mobile" to phone)
        val id = ApiServer.addCardChange(phone, 1, 1.0)
        // No recharge here, so the card is empty when the request is approved.
        val stale = openChange(id)
        // the new card holds nothing yet
        stale.binding.messageChangeOk.performClick()
        // The server refuses for lack of balance and the request stays open.
        Screens.await { ShadowToast.getTextOfLatestToast() == "会员卡余额不足" }
        // answered on another screen meanwhile
        openChange(id).binding.messageChangeCancel.performClick()
        Screens.await { ShadowToast.getTextOfLatestToast() == "取消成功" }
        // The first screen still offers its button, and the server answers that the request is
        // already handled.
        stale.binding.messageChangeOk.performClick()
        Screens.await { ShadowToast.getTextOfLatestToast() == "该申请已处理" }
        assertFalse(stale.isFinishing)
    }

    @Test
    fun noticesReadAsReadAfterOpening() {
        val list = start(fromWoTab { it.woNotice }, NoticelListActivity::class.java)
        Screens.await { row(list.binding.noticelListRv, "铜板抵现说明") != null }
        // Drags past the end so the list asks for the next page; once no page is left, the footer
        // shows 没有更多数据了.
        pullUp(list.binding.noticelListRv)
        Screens.await { Screens.texts(list.binding.pull).contains("没有更多数据了") }
        val notice = row(list.binding.noticelListRv, "铜板抵现说明")!!
        // The look view marks a notice as unread.
        assertEquals(View.VISIBLE, notice.findViewById<View>(R.id.look)!!.visibility)
        assertTrue(Screens.texts(notice).contains("100铜板抵1元"))
        notice.performClick()
        val open = app().nextStartedActivity
        val details = start(open, NoticelDetailsActivity::class.java)
        assertTrue(Screens.texts(details).containsAll(listOf("铜板抵现说明", "2024-03-01 09:00:00", "100铜板抵1元")))
        // The notice body reaches the web view through loadDataWithBaseURL.
        assertTrue(shadowOf(details.binding.webView as WebView).lastLoadDataWithBaseURL.data.contains("100铜板抵1元"))
        Screens.settle(500)
        details.onBackPressed()
        // Robolectric does not pass the result back on its own, so the list receives
        // RESULT_CANCELED by hand; the list reloads on it, as the next lines check.
        shadowOf(list).receiveResult(open, Activity.RESULT_CANCELED, null)
        Screens.await { row(list.binding.noticelListRv, "铜板抵现说明")?.findViewById<View>(R.id.look)?.visibility == View.GONE }
        // A notice that was not opened keeps its unread mark.
        assertEquals(View.VISIBLE, row(list.binding.noticelListRv, "欢迎使用浩客")!!.findViewById<View>(R.id.look)!!.visibility)
        assertTrue(Screens.texts(list.binding.pull).contains("上拉加载更多"))   // the reload pages again
    }

    @Test
    fun openedPushOpensItsScreenAndAMessageShowsOnTheCodeScreen() {
        call("POST", ApiUrl.cardclaim, "id" to 1, "name" to "张三", "mobile" to phone)
        val id = ApiServer.addCardChange(phone, 1, 3.0)
        build(MainActivity::class.java)
        Screens.settle(1000)
        // Clears intents that main started while starting up, so the next nextStartedActivity is
        // the push's.
        drainStarted()
        // An opened notification of type 5 carrying id and mall_id opens that change request.
        push(MessageReceiver.ACTION_NOTIFICATION_OPENED, "extraMap", """{"type":5,"id":$id,"mall_id":1}""")
        val change = start(app().nextStartedActivity, MessageChangeActivity::class.java)
        Screens.await { Screens.texts(change).contains("3.0元") }
        assertTrue(Screens.texts(change).containsAll(listOf("西湖小馆", "等待处理")))

        val code = start(codeScreen(), WoCodeActivity::class.java)
        // A received message of type 1 is shown in a dialog on the code screen.
        push(MessageReceiver.ACTION_RECEIVE, "content", """{"type":1,"content":"您已成功支付10元"}""")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(Screens.texts(dialog.window!!.decorView).contains("您已成功支付10元"))
        dialog.findViewById<View>(com.zallerix.base.R.id.ok)!!.performClick()
        // Confirming that dialog finishes the code screen.
        assertTrue(code.isFinishing)
    }

    @Test
    fun pushTargetsByType() {
        build(MainActivity::class.java)
        Screens.settle(1000)
        drainStarted()
        // Type 1 with an id opens that bill's detail with type 0; without an id it opens the
        // message list.
        push(MessageReceiver.ACTION_NOTIFICATION_OPENED, "extraMap", """{"type":1,"id":7}""")
        val bill = app().nextStartedActivity
        assertEquals(MessageCardDetailedActivity::class.java.name, bill.component!!.className)
        assertEquals(listOf(0, 7), bill.getBundleExtra("bundle")!!.let { listOf(it.getInt("type"), it.getInt("id")) })
        push(MessageReceiver.ACTION_NOTIFICATION_OPENED, "extraMap", """{"type":1}""")
        assertEquals(MessageActivity::class.java.name, app().nextStartedActivity.component!!.className)
        // an in-app message of another type is dropped
        start(codeScreen(), WoCodeActivity::class.java)
        // Only type 1 is shown, so a type 2 message adds no dialog.
        push(MessageReceiver.ACTION_RECEIVE, "content", """{"type":2,"content":"不显示"}""")
        assertTrue(ShadowDialog.getShownDialogs().none { Screens.texts(it.window!!.decorView).contains("不显示") })
        // A plain-text content is not JSON; the test only needs the receiver not to throw.
        push(MessageReceiver.ACTION_RECEIVE, "content", "您有一条新消息")   // not JSON: dropped
    }

    @Test
    fun cardTabClosesItsLoadingDialogWithRowsBelowTheScreen() {
        call("POST", ApiUrl.cardclaim, "id" to 1, "name" to "张三", "mobile" to phone)
        // Four requests plus the claim message make the card page longer than the screen.
        repeat(4) { ApiServer.addCardChange(phone, 1, 1.0) }
        val msg = build(MessageActivity::class.java)
        Screens.await { msg.binding.rv.childCount == 2 }
        tab(msg, 1).performClick()
        Screens.await { row(msg.binding.messageRv, "会员卡变更申请") != null }
        // RecyclerView lays out only the rows that fit, so the last row has no child view and
        // row() returns null.
        assertNull(row(msg.binding.messageRv, "会员卡申领成功!!"))   // the page's last row is below the screen
        // The loading dialog closes even when the page's last row is never laid out.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    private fun openChange(id: Int): MessageChangeActivity {
        // Both values are ints, unlike the String-only bundles of the account tests.
        val bundle = Bundle().apply { putInt("id", id); putInt("mall_id", 1) }
        val screen = start(Intent(context(), MessageChangeActivity::class.java).putExtra("bundle", bundle), MessageChangeActivity::class.java)
        // Waits for either status, so the helper works on open and handled requests alike.
        Screens.await { Screens.texts(screen).any { it == "等待处理" || it == "已处理" } }
        return screen
    }

    /** The payment-code screen as the 我的 tab opens it. */
    private fun codeScreen() = Intent(context(), WoCodeActivity::class.java)
            .putExtra("bundle", Bundle().apply { putDouble("longitude", 120.16); putDouble("latitude", 30.27) })

    /** What the push service hands the app's receiver. */
    private fun push(action: String, key: String, json: String) {
        // setPackage keeps the broadcast inside the app; the key is extraMap for an opened
        // notification and content for a received message.
        context().sendBroadcast(Intent(action).setPackage(context().packageName).putExtra(key, json))
        Screens.settle(100)
    }

    /**
     * Child i of rv is one tab, and its view with id view takes the click.
     */
    private fun tab(msg: MessageActivity, i: Int): View = msg.binding.rv.getChildAt(i).findViewById(R.id.view)!!

    /**
     * The first text in each tab is its label, with any unread count in brackets.
     */
    private fun tabs(msg: MessageActivity) = (0..1).map { Screens.texts(tab(msg, it)).first() }

    /** A bill paid at a shop, as the payment gateway would report it. */
    private fun payBill(mallId: Int, money: Double) = ApiServer.paid(call("POST", ApiUrl.ordercreate, "mall_id" to mallId,
            "money" to money, "pay_type" to 0, "coupon_id" to 0, "integral_status" to 0).getInt("order_id"))
}

/**
 * Shared by every helper in this file and not tied to one test instance, so closeScreens must
 * clear it after each test.
 */
private val screens = ArrayList<ActivityController<*>>()

internal fun context() = RuntimeEnvironment.getApplication()

internal fun app() = shadowOf(context())

/**
 * The controller is recorded before setup, so a screen whose setup throws is still torn down
 * later.
 */
internal fun <T : Activity> build(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { screens.add(it) }.setup().get()

/** Closes the test's screens, so that none stays subscribed to the EventBus. */
internal fun closeScreens() {
    // Reverse order closes later screens first; runCatching keeps one failing screen from stopping
    // the rest.
    screens.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    screens.clear()
}

internal fun drainStarted() {
    // Pops started intents until none is left, so the queue is empty for the next check.
    do {
        val started = app().nextStartedActivity
    } while (started != null)
}

/** Opens the 我的 tab of the main screen, taps the item [pick] gives and returns what it starts. */
internal fun fromWoTab(pick: (WoBinding) -> View): Intent {
    val main = build(MainActivity::class.java)
    // Switches to fragment 2 directly instead of touching the bar as woTab in the account tests
    // does.
    main.binding.bottomBar.switchFragment(2)
    Screens.settle(500)
    // Clears the intents queued during startup, so the returned intent is the one the tap started.
    drainStarted()
    pick((main.binding.bottomBar.getFragment(2) as WoFragemnt).binding).performClick()
    return app().nextStartedActivity
}

internal fun <T : Activity> start(intent: Intent, type: Class<T>): T {
    // Fails here when the intent targets a different screen.
    assertEquals(type.name, intent.component!!.className)
    return build(type, intent)
}

/** The row of a list that shows [text], if it is on screen. */
internal fun row(list: RecyclerView, text: String): View? =
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { Screens.texts(it).contains(text) }

/** The user's pull up at the end of a list (load more). */
internal fun pullUp(list: RecyclerView) {
    // Scrolls to the last item first, so the pull layout sees the list already at its end.
    list.adapter?.let { list.scrollToPosition(it.itemCount - 1) }
    Screens.settle(100)
    // Assumes the list sits directly inside the pull layout.
    val pull = list.parent as View
    fun touch(action: Int, y: Float) = pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, y, 0))
    touch(MotionEvent.ACTION_DOWN, 1000f)
    // Touches down at y = 1000 and moves up 100 px per step for ten steps to y = 0, a 1000 px
    // upward drag.
    for (step in 1..10) touch(MotionEvent.ACTION_MOVE, 1000f - step * 100)
    touch(MotionEvent.ACTION_UP, 0f)
}

/** A request of the test's own to the stand-in server, as the logged-in user (not the app's). */
internal fun call(method: String, url: String, vararg params: Pair<String, Any>): JSONObject {
    // Values are URL-encoded, while keys are sent as they are.
    val form = params.joinToString("&") { it.first + "=" + URLEncoder.encode(it.second.toString(), "UTF-8") }
    // GET carries the form in the query string; any other method sends it as the body.
    val c = URL(if (method == "GET") "$url?$form" else url).openConnection() as HttpURLConnection
    c.requestMethod = method
    // Sends whatever token SPUtils holds, so requests act as the user currently stored.
    c.setRequestProperty("token", SPUtils.getInstance().getString("token"))
    if (method != "GET") {
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        c.outputStream.use { it.write(form.toByteArray()) }
    }
    // Error statuses are read from errorStream, so a refused request still returns its JSON body;
    // a body that is not JSON makes JSONObject throw.
    return JSONObject((if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText())
}
