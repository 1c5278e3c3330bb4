/*
 * Robolectric tests that drive the orders, comment, coins, phone top-up, contact picking and
 * top-up history screens end to end against the local API server, which is started before each
 * test. A test usually makes a user and data through Steps helpers or direct server calls, then
 * opens a screen from the Mine tab. It waits with s.until for the asynchronous replies before
 * asserting on the texts the views show. The per-test Steps instance s does the navigation (next,
 * back, click) and reads the latest toast, and it is closed after each test. PhoneContacts and
 * PayingAlipay take the place of the contacts provider and the Alipay SDK, so the contacts
 * returned and the payment outcome are fixed by the test.
 */
package com.zallerix.haoke.order

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import apiserver.ApiServer
import com.luck.picture.lib.PictureSelectorActivity
import com.tsy.sdk.pay.alipay.Alipay
import com.zallerix.haoke.R
import com.zallerix.haoke.Screens
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.card.Steps
import com.zallerix.haoke.mall.Mall_Evaluation_Activity
import com.zallerix.haoke.shop.ShopCommentActivity
import com.zallerix.haoke.user.LoginActivity
import com.zallerix.haoke.view.MultiView
import com.zallerix.haoke.wo.ContactsListActivity
import com.zallerix.haoke.wo.IntegralActivity
import com.zallerix.haoke.wo.RechargeActivity
import com.zallerix.haoke.wo.RechargeAllActivity
import com.zallerix.haoke.wo.RechargePayActivity
import com.zallerix.haoke.wo.order.OrderActivity
import java.io.ByteArrayInputStream
import java.net.URLDecoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Jobs J47–J52: my orders, a comment with photos, coins, phone top-up, a contact's number, top-up history. */
@RunWith(RobolectricTestRunner::class)
class OrderJobsTest {
    /**
     * JUnit builds a new instance for every test method, so each test gets its own Steps, and
     * tearDown closes it.
     */
    private val s = Steps()

    /**
     * Runs before every test so the screens' requests have a server to answer them.
     */
    @Before
    fun setUp() = Screens.startServer()

    @After
    fun tearDown() = s.close()

    // ---- J47 my orders ----

    @Test
    fun myOrdersTabs() {
        // A fresh user, so the tab counters below start from this test's bills only.
        Steps.newUser()
        // The paid order's id, which is later matched against the comment screen's order_id.
        val bill = Steps.paidBill(2, 88.0)
        Steps.paidBill(3, 20.0)   // 9折: 18
        val orders = s.myOrders()
        // The tab counter updates once the order list reply arrives, with two unreviewed bills.
        s.until { "待评论(2)" in Screens.texts(orders) }
        val rows = Screens.texts(orders.binding.orderRv)
        assertTrue(rows.toString(), rows.containsAll(listOf("湖滨影城", "滨江造型沙龙", "评价")))
        assertTrue(rows.any { it.endsWith(" 消费18.0元") })

        // The reviewed tab has no orders yet, so the list is replaced by the empty placeholder.
        s.click(orders.binding.rv, "已评论(0)")
        s.until { orders.binding.emptyItem.visibility == View.VISIBLE }
        repeat(2) { s.click(orders.binding.rv, "待评论(2)") }   // tapped twice before the reply: its rows once
        s.until { orders.binding.orderRv.adapter?.itemCount == 2 }
        // Waiting another 300 ms and checking again means a late duplicate reply would show up as
        // four rows.
        Screens.settle(300)
        assertEquals(2, orders.binding.orderRv.adapter?.itemCount)
        // Tapping 评价 on the cinema's row opens the comment screen for that exact order.
        s.click(s.row(orders.binding.orderRv, "湖滨影城"), "评价")
        val comment = s.next<Mall_Evaluation_Activity>()
        assertEquals(bill, comment.order_id)
        assertTrue("湖滨影城" in Screens.texts(comment))
    }

    // ---- J48 comment with photos ----

    @Test
    fun commentWithPhotos() {
        Steps.newUser()
        Steps.paidBill(3, 50.0)
        val orders = s.myOrders()
        s.click(orders.binding.orderRv, "评价")
        val comment = s.next<Mall_Evaluation_Activity>()
        // Submitting with no text is refused with a toast, and nothing is sent.
        comment.binding.evaluationPull.performClick()
        assertEquals("请输入您要评价的内容!", s.toast)

        // quick phrases go into the text and out again
        s.click(comment.binding.flow, "服务非常满意")
        s.click(comment.binding.flow, "环境很好")
        // Picked phrases are joined with a full-width comma, and tapping a picked phrase again
        // takes it out of the text.
        assertEquals("服务非常满意，环境很好", comment.binding.evaluationEdit.text.toString())
        s.click(comment.binding.flow, "服务非常满意")
        assertEquals("环境很好", comment.binding.evaluationEdit.text.toString())
        // The random suffix makes this comment's text unique, so the lookup in the shop's list
        // below matches only this comment.
        val text = "环境很好，剪得利落" + (1000..9999).random()
        comment.binding.evaluationEdit.setText(text)

        // two photos from the gallery
        s.until { comment.binding.evaluationRv.childCount == 1 }
        comment.binding.evaluationRv.getChildAt(0).findViewById<View>(R.id.iamge_liner)!!.performClick()
        val picker = s.next<PictureSelectorActivity>()
        // The picker asks for images with ACTION_GET_CONTENT for a result, and the test answers
        // that request itself.
        val gallery = shadowOf(picker).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.action)
        val photos = listOf(1, 2).map { Uri.parse("content://com.android.providers.media.documents/document/image%3A$it") }
        // Each picked URI is given the same image bytes, so the content resolver can open both.
        photos.forEach { shadowOf(picker.contentResolver).registerInputStream(it, ByteArrayInputStream(Photo.bytes)) }
        // A ClipData with two items is the shape of a multi-select gallery result.
        val picked = ClipData.newRawUri("", photos[0]).apply { addItem(ClipData.Item(photos[1])) }
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().apply { clipData = picked })
        // Returns to the comment screen, handing it the picker's result.
        s.back(comment, picker)
        s.until { comment.binding.evaluationRv.adapter?.itemCount == 3 }   // two photos and the add cell

        // With text and photos the submit goes through; the screen finishes and then shows the
        // success toast.
        comment.binding.evaluationPull.performClick()
        s.until { comment.isFinishing }
        assertEquals("评价成功", s.toast)

        // the order moves to 已评论, and the shop's newest comment is this one with its photos
        s.back(orders, comment)
        s.until { "已评论(1)" in Screens.texts(orders) }
        assertTrue("待评论(0)" in Screens.texts(orders))
        // Shop 3 is the shop the bill above was paid to, so its comment list must hold the new
        // comment.
        val shop = s.open(ShopCommentActivity::class.java, Intent(RuntimeEnvironment.getApplication(), ShopCommentActivity::class.java)
                .putExtra("bundle", Bundle().apply { putInt("shop_id", 3) }))
        s.click(shop.binding.rv, "最新")
        s.until { Screens.find(shop.binding.offerRv, text) != null }
        // The MultiView in the comment row has one child per uploaded photo, so two here.
        assertEquals(2, s.row(shop.binding.offerRv, text).findViewById<MultiView>(R.id.multi_view)!!.childCount)
    }

    // ---- J49 coins ----

    @Test
    fun coinsAndTheirFlow() {
        Steps.newUser()
        Steps.paidBill(1, 100.0)   // 西湖小馆: 95 after its discount, 95 coins earned
        s.mine().binding.woIntergral.performClick()
        val coins = s.next<IntegralActivity>()
        // Waits until the server's coin balance appears.
        s.until { coins.binding.integralPrice.text.toString() == "95" }
        // 95 coins are shown as worth 0.95 yuan, which is 100 coins to the yuan.
        assertEquals("可用铜板 (可抵0.95元)", coins.binding.integralUse.text.toString())
        s.until { coins.binding.integralRv.adapter?.itemCount == 1 }
        // A single ledger row, crediting the bill's coins to the restaurant.
        assertTrue(Screens.texts(coins.binding.integralRv).containsAll(listOf("买单奖励 西湖小馆", "+95")))
    }

    // ---- J50 phone top-up ----

    @Test
    fun phoneTopUpUnpaid() {
        // newUser returns the registered number, and the top-up screen fills it in as the number
        // to charge.
        val mobile = Steps.newUser()
        val top = s.topUp()
        assertEquals(mobile, top.binding.phone.text.toString())
        // The 30-yuan face value is listed with its selling price of 29.9.
        assertTrue(Screens.texts(top.binding.rechargeRv).containsAll(listOf("30.0元", "售价29.9元")))
        s.click(top.binding.rechargeRv, "30.0元")
        s.click(top.radioPopup.contentView, "支付宝")
        val result = s.next<RechargePayActivity>()   // orderCreate, billing: cancelled
        assertEquals("充值失败", result.binding.successName.text.toString())
    }

    /**
     * The Config shadow replaces the Alipay SDK with PayingAlipay for this test only.
     */
    @Test
    @Config(shadows = [PayingAlipay::class])
    fun phoneTopUpPaid() {
        Steps.newUser()
        val top = s.topUp()
        s.click(top.binding.rechargeRv, "50.0元")
        s.click(top.radioPopup.contentView, "支付宝")
        val result = s.next<RechargePayActivity>()
        // PayingAlipay marks the order paid on the server before reporting success, so the result
        // screen shows success.
        assertEquals("充值成功", result.binding.successName.text.toString())

        top.binding.rechargeAll.performClick()
        val history = s.next<RechargeAllActivity>()
        s.until { history.binding.rechargeRv.adapter?.itemCount == 1 }
        // The history row shows the 49.8 price paid for the 50-yuan face value and its
        // pending-arrival status.
        assertTrue(Screens.texts(history.binding.rechargeRv).containsAll(listOf("¥49.8", "即将到账")))

        // a later payment that fails is not reported as paid
        PayingAlipay.failing = true
        // failing was set before this tap, so the next doPay reports an error and then clears the
        // flag.
        s.click(top.binding.rechargeRv, "50.0元")
        s.click(top.radioPopup.contentView, "支付宝")
        assertEquals("充值失败", s.next<RechargePayActivity>().binding.successName.text.toString())
    }

    /**
     * No user is made first, so the test begins logged out.
     */
    @Test
    fun phoneTopUpRefusals() {
        val top = s.topUp()
        s.click(top.binding.rechargeRv, "30.0元")
        s.drain()
        s.click(top.radioPopup.contentView, "支付宝")
        // Logged out, choosing a payment method sends the user to the login screen instead of
        // paying.
        assertEquals(LoginActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)

        Steps.newUser()
        top.binding.phone.setText("1380000")   // the app does not check the number; the server does
        s.click(top.binding.rechargeRv, "30.0元")
        s.click(top.radioPopup.contentView, "支付宝")
        s.until { s.toast == "请输入正确手机号" }

        top.binding.phone.setText("13912345678")
        s.click(top.binding.rechargeRv, "300.0元")   // not on sale
        s.click(top.radioPopup.contentView, "支付宝")
        // The 300-yuan face value is listed, but the server refuses to bill it.
        s.until { s.toast == "该面额暂不可充值" }

        s.click(top.binding.rechargeRv, "30.0元")
        s.click(top.radioPopup.contentView, "微信")
        s.until { s.toast == "未安装微信或微信版本过低" }   // the billing stand-in's WeChat answer
    }

    // ---- J51 pick a contact ----

    @Test
    fun pickAContact() {
        Steps.newUser()
        // Registers PhoneContacts under the contacts authority, so the contact list's queries read
        // its two rows.
        Robolectric.setupContentProvider(PhoneContacts::class.java, ContactsContract.AUTHORITY)
        // The permission is granted up front, so the list loads without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        val top = s.topUp()
        top.binding.contactsSelect.performClick()
        val contacts = s.next<ContactsListActivity>()
        s.until { contacts.binding.contactsRv.adapter?.itemCount == 2 }
        // Numbers are shown with their spaces and dashes removed and a leading + kept: "139
        // 1234-5678" becomes 13912345678, and "+86 138-0000-1111" becomes +8613800001111.
        assertTrue(Screens.texts(contacts).containsAll(listOf("张小凡", "13912345678", "李娜", "+8613800001111")))
        s.click(contacts.binding.contactsRv, "张小凡")
        // Tapping a contact finishes the list at once, and going back hands the picked number to
        // the top-up screen.
        assertTrue(contacts.isFinishing)
        s.back(top, contacts)
        assertEquals("13912345678", top.binding.phone.text.toString())
    }

    // ---- J52 top-up history ----

    @Test
    fun topUpHistoryPages() {
        val mobile = Steps.newUser()
        // Eleven unpaid top-up orders are created straight at the server, one more than the first
        // page of ten.
        repeat(11) {
            Steps.call("POST", ApiUrl.orderCreate, "mobile" to mobile, "gateway" to "app", "pay_type" to "alipay", "phone_recharge_id" to 1)
        }
        s.topUp().binding.rechargeAll.performClick()
        val history = s.next<RechargeAllActivity>()
        s.until { history.binding.rechargeRv.adapter?.itemCount == 10 }
        val rows = Screens.texts(history.binding.rechargeRv)
        // Unpaid orders show their selling price and the 待付款 status.
        assertTrue(rows.toString(), rows.containsAll(listOf("¥29.9", "待付款")))
        // A row title is the face value followed by the 20-digit order number in parentheses.
        assertTrue(rows.any { it.matches(Regex("30\\.0元话费\\(\\d{20}\\)")) })
        // The second page holds the eleventh order alone.
        s.pullUp(history.binding.pull, history.binding.rechargeRv)
        s.until { history.binding.rechargeRv.adapter?.itemCount == 11 }
        assertTrue((history.binding.rechargeRv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 0)   // not back at the top
        // A third page is empty, so the footer switches to its no-more-data text.
        s.pullUp(history.binding.pull, history.binding.rechargeRv)
        s.until { "没有更多数据了" in Screens.texts(history.binding.pull) }
    }

    /**
     * Opens the orders screen through the Mine tab's wait-comment entry and returns once the first
     * rows are bound.
     */
    private fun Steps.myOrders(): OrderActivity {
        mine().binding.waitComment.performClick()
        val orders = next<OrderActivity>()
        until { (orders.binding.orderRv.adapter?.itemCount ?: 0) > 0 }
        return orders
    }

    /**
     * Opens the top-up screen from the Mine tab and returns once all five face values are listed.
     */
    private fun Steps.topUp(): RechargeActivity {
        mine().binding.woRecharge.performClick()
        val top = next<RechargeActivity>()
        until { top.binding.rechargeRv.adapter?.itemCount == 5 }
        return top
    }
}

/** A photo as the gallery hands it over: a 4×4 PNG. */
private object Photo {
    val bytes: ByteArray = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGO4H20NRwzEcQBoshdRwB1dmgAAAABJRU5ErkJggg==")
}

/** The phone's contacts provider, holding two numbers as people type them. */
class PhoneContacts : ContentProvider() {
    /**
     * Returning true tells the framework the provider loaded.
     */
    override fun onCreate() = true
    /**
     * Ignores the URI, selection and sort order and always gives the same two rows. Each row has
     * two values, so the projection must name two columns, name first and number second;
     * MatrixCursor.addRow throws if the counts differ.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply {
                addRow(arrayOf("张小凡", "139 1234-5678"))
                addRow(arrayOf("李娜", "+86 138-0000-1111"))
            }
    /**
     * Read-only: type lookups and writes change nothing, and updates and deletes report zero rows.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
}

/**
 * Alipay when the user pays: the gateway is told the order (named in the order string) is paid,
 * then the SDK reports success to the app, as the real one does.
 */
@Implements(Alipay::class)
class PayingAlipay {
    /**
     * The order string handed to the SDK constructor, which doPay searches for the trade number.
     */
    private lateinit var order: String
    private lateinit var callback: Alipay.AlipayResultCallBack

    /**
     * A companion flag shared by every PayingAlipay instance; doPay clears it after one failure,
     * so it fails only the next payment.
     */
    companion object {
        var failing = false
    }

    /**
     * Robolectric calls this in place of the SDK constructor, and it keeps the arguments that
     * doPay needs.
     */
    @Implementation
    fun __constructor__(activity: Activity, payParam: String, callback: Alipay.AlipayResultCallBack) {
        order = payParam
        this.callback = callback
    }

    @Implementation
    fun doPay() {
        if (failing) {   // the SDK's failure code 1
            failing = false
            // The callback is posted to the main looper, so the result arrives asynchronously, as
            // it would from the SDK.
            Handler(Looper.getMainLooper()).post { callback.onError(1) }
            return
        }
        // URL-decodes the order string and captures the digits of out_trade_no; the !! throws if
        // the field is missing.
        val no = Regex("\"out_trade_no\":\"(\\d+)\"").find(URLDecoder.decode(order, "UTF-8"))!!.groupValues[1]
        // Reads the first page of up to ten orders. first throws NoSuchElementException if the
        // trade number is not among them.
        val orders = Steps.call("GET", ApiUrl.orderList, "page" to 1, "size" to 10).getJSONArray("data")
        val id = (0 until orders.length()).map { orders.getJSONObject(it) }.first { it.getString("order_no") == no }.getInt("id")
        // Marks the order paid on the server before success is reported, so the history screen
        // later shows it.
        ApiServer.paid(id)
        Handler(Looper.getMainLooper()).post { callback.onSuccess() }
    }
}
