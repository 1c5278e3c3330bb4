/*
 * Drives the app's bill, member-card, scan and payment-code screens under Robolectric against the
 * in-process ApiServer, with most screen plumbing inherited from PayScreens. Each test first gets
 * a token, either by registering a new user or by looking up the seeded user "13800000000", and
 * logs in. It then opens a screen by tapping as the user would, takes the Intent that tap started
 * into the next activity, and checks bound views, dialogs and toasts. Server state carries between
 * steps: a coupon claimed before the bill opens is offered on it, and a paid order shows up in the
 * order list. Where a price is recomputed asynchronously, the helpers blank the price view first
 * so that a wait can tell the new value from the old.
 */
package com.zallerix.haoke.pay

import android.view.View
import android.widget.ImageView
import apiserver.ApiServer
import cn.bertsir.zbar.QRActivity
import com.zallerix.base.utils.SPUtils
import com.zallerix.haoke.MainActivity
import com.zallerix.haoke.R
import com.zallerix.haoke.Screens
import com.zallerix.haoke.Screens.tap
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.home.fragment.HomeFragment
import com.zallerix.haoke.home.fragment.WoFragemnt
import com.zallerix.haoke.mall.Mall_Evaluation_Activity
import com.zallerix.haoke.shop.ShopBuyCardOrdersActivity
import com.zallerix.haoke.shop.ShopBuyOrdersActivity
import com.zallerix.haoke.shop.ShopCardProtocolActivity
import com.zallerix.haoke.shop.ShopDetailsActivity
import com.zallerix.haoke.shop.ShopPaySuccessActivity
import com.zallerix.haoke.user.LoginActivity
import com.zallerix.haoke.user.ResetPayPassActivity
import com.zallerix.haoke.wo.member.WoCodeActivity
import com.zallerix.haoke.wo.member.WoMemberActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J36–J39: paying a shop's bill, paying with the member card, scanning a shop's code, my payment code. */
@RunWith(RobolectricTestRunner::class)
class PayJobsTest : PayScreens() {

    /** The shop page's 买单, as the user taps it. */
    private fun buyFromShopPage(shop: Int): ShopBuyOrdersActivity {
        // The tap goes to the shop page's own buy button, so the bill screen returned is the one
        // the page itself started, with the extras the page chose.
        val page = shopPage(shop)
        page.binding.shopdetailsBuy.performClick()
        return follow(page, ShopBuyOrdersActivity::class.java)
    }

    private fun amount(buy: ShopBuyOrdersActivity, money: String) {
        // Blanking the price is what makes the wait below meaningful: a price left from an earlier
        // amount is already non-empty and would end the wait before the new amount's price
        // arrives.
        buy.binding.shopBuyOrderPrice.text = ""
        buy.binding.shopMoney.setText(money)
        Screens.await { buy.binding.shopBuyOrderPrice.text.isNotEmpty() }
    }

    private fun choose(buy: ShopBuyOrdersActivity, platform: String) {
        // The payment-method popup opens asynchronously after the buy tap. The row is matched by
        // its pay_name text, and first throws if no row carries that name.
        Screens.await { buy.radioPopup.isShowing }
        rows(buy.radioPopup.mListView).first { text(it, R.id.pay_name) == platform }.performClick()
    }

    // ---- J36 pay a bill ----

    @Test
    fun payABillByAlipayThatStaysUnpaidAndRetry() {
        val token = register()
        // The coupon is claimed before the bill opens, so the bill's coupon list already holds it
        // when the amount is typed.
        http("POST", ApiUrl.couponclaim, "id=3", token)
        logIn(token)
        val buy = buyFromShopPage(2)
        assertEquals("商铺名称 湖滨影城", buy.binding.shopName.text.toString())
        amount(buy, "120")
        // 120 typed, the claimed coupon takes 10 off, giving 110.0 to pay, with no further
        // discount.
        assertEquals(listOf("-10.0", "110.0", "0.0"), listOf(buy.binding.shopdetailsBuyOfferName, buy.binding.shopBuyOrderPrice,
                buy.binding.mallPaymentDiscount).map { it.text.toString() })   // the coupon taken first
        buy.binding.shopdetailsBuy.performClick()
        choose(buy, "支付宝")
        val failed = follow(buy, ShopPaySuccessActivity::class.java)   // the billing stand-in never pays
        assertEquals("支付失败", failed.binding.successName.text.toString())
        assertEquals("重新支付", failed.binding.opinionRenew.text.toString())

        // Retrying finishes the failure screen. Robolectric does not route the finished activity's
        // result back by itself, so its code and data are handed to the bill by hand, and the bill
        // reacts by starting payment again.
        failed.binding.opinionRenew.performClick()
        assertTrue(failed.isFinishing)
        val back = shadowOf(failed)
        shadowOf(buy).receiveResult(failed.intent, back.resultCode, back.resultIntent)
        val again = started(buy, ShopPaySuccessActivity::class.java)   // asked Alipay again
        assertEquals(false, again.getBundleExtra("bundle")!!.getBoolean("Pay"))
    }

    @Test
    fun billCoveredWholeByCoinsIsPaidAndOpensTheComment() {
        // The seeded user is used here rather than a new one because the bill is paid with coins,
        // which a freshly registered user lacks.
        val token = ApiServer.tokenFor("13800000000")
        logIn(token)
        val buy = buyFromShopPage(2)
        amount(buy, "2")
        // Blanked again so the wait below sees the price after the coins are deducted: 2 typed,
        // all of it covered, leaving "0.0".
        buy.binding.shopBuyOrderPrice.text = ""
        buy.binding.selectDeduction.performClick()
        Screens.await { buy.binding.shopBuyOrderPrice.text.toString() == "0.0" }
        // With nothing left to pay, no payment-method choice follows the tap; the result screen
        // opens straight away.
        buy.binding.shopdetailsBuy.performClick()
        val paid = follow(buy, ShopPaySuccessActivity::class.java)
        assertEquals("支付成功", paid.binding.successName.text.toString())
        assertEquals(listOf("查看铜板", "立即评价"), listOf(paid.binding.opinionBack.text.toString(), paid.binding.opinionRenew.text.toString()))
        assertEquals(2, buy.mall_id)   // back on the bill, another amount is still this shop's
        paid.binding.opinionRenew.performClick()
        val comment = started(paid, Mall_Evaluation_Activity::class.java).getBundleExtra("bundle")!!
        // The newest order heads the first page of the order list, so its id must be the one
        // passed to the comment screen.
        val orders = JSONObject(http("GET", ApiUrl.myOrder, "page=1&size=10&type=0", token)).getJSONArray("data")
        assertEquals(orders.getJSONObject(0).getInt("id"), comment.getInt("id"))   // the order just paid
        assertEquals("湖滨影城", comment.getString("name"))
    }

    @Test
    fun billChecksCouponChoiceCoinsAndWeChat() {
        val token = register()
        http("POST", ApiUrl.couponclaim, "id=3", token)
        logIn(token)
        // Opened directly with is_card false, so no member-card question is asked and the amount
        // checks can be hit one by one.
        val buy = open(ShopBuyOrdersActivity::class.java, bundle("name" to "湖滨影城", "id" to 2, "is_card" to false))
        buy.binding.shopdetailsBuy.performClick()
        assertEquals("请输入正确的付款金额", toast)
        buy.binding.selectDeduction.performClick()
        assertEquals("请输入付款金额", toast)
        buy.binding.shopMoney.setText(".")   // a lone decimal point is no amount yet
        buy.binding.shopdetailsBuy.performClick()
        assertEquals("请输入正确的付款金额", toast)

        amount(buy, "100")
        assertEquals("-10.0" to "90.0", buy.binding.shopdetailsBuyOfferName.text.toString() to buy.binding.shopBuyOrderPrice.text.toString())
        amount(buy, "50")   // under the coupon's 100: none is offered, and none is applied
        assertEquals("" to "50.0", buy.binding.shopdetailsBuyOfferName.text.toString() to buy.binding.shopBuyOrderPrice.text.toString())
        amount(buy, "100")
        buy.binding.shopOffer.performClick()   // the coupon list: tapping the chosen one drops it
        // Blanked before the coupon tap so the wait can see the price go back to the full 100.0
        // once the coupon is dropped.
        buy.binding.shopBuyOrderPrice.text = ""
        rows(buy.offerPopup.mListView)[0].performClick()
        Screens.await { buy.binding.shopBuyOrderPrice.text.toString() == "100.0" }
        assertEquals("", buy.binding.shopdetailsBuyOfferName.text.toString())
        buy.binding.selectDeduction.performClick()
        assertEquals("当前暂无可用积分", toast)   // a new user has no coins
        buy.binding.shopdetailsBuy.performClick()
        choose(buy, "微信")
        Screens.await { toast == "未安装微信或微信版本过低" }   // what the billing stand-in answers
    }

    @Test
    fun buyTappedBeforeTheShopHasLoadedOpensTheBill() {
        logIn(register())
        // a slow network: the stand-in answers the shop's load only after the tap
        val server = ApiServer::class.java.getDeclaredField("LOCK").apply { isAccessible = true }.get(null)
        val page = synchronized(server) {
            open(ShopDetailsActivity::class.java, bundle("id" to 2)).apply { binding.shopdetailsBuy.performClick() }
        }
        // Defaulting to true means a missing is_card key fails the check too; the bill must be
        // told explicitly that no card is used.
        assertEquals(false, started(page, ShopBuyOrdersActivity::class.java).getBundleExtra("bundle")!!.getBoolean("is_card", true))
    }

    // ---- J37 pay with the member card ----

    @Test
    fun payWithTheMemberCardAndItsPayPassword() {
        logIn(ApiServer.tokenFor("13800000000"))
        SPUtils.getInstance().put("is_pay_password", 1)   // as 我的 keeps it for a user who has one
        val buy = buyFromShopPage(1)
        // Because shop 1 has a card for this user, the bill first asks in a dialog whether to pay
        // with it; confirming leads to the card bill.
        val ask = ShadowDialog.getLatestDialog()
        assertTrue(Screens.texts(ask.window!!.decorView).contains("你有该商铺会员卡,是否使用会员卡支付?"))
        confirm(ask)
        val card = follow(buy, ShopBuyCardOrdersActivity::class.java)
        Screens.await { card.binding.shopCardMoney.text.startsWith("当前会员卡余额") }
        // The balance is parsed out of the label by stripping its fixed prefix and suffix, so a
        // later change in the label's wording breaks this line.
        val balance = card.binding.shopCardMoney.text.toString().removePrefix("当前会员卡余额").removeSuffix("元").toDouble()
        card.binding.shopMoney.setText("10")
        Screens.await { card.binding.shopBuyOrderPrice.text.toString() == "9.0" }   // the card's 9折
        card.binding.selectDeduction.performClick()   // and the card's points off that
        Screens.await { card.binding.shopBuyOrderPrice.text.toString().toDouble() < 9 }
        val price = card.binding.shopBuyOrderPrice.text.toString().toDouble()
        card.binding.shopdetailsBuy.performClick()
        // The pay password is entered one key at a time on the pay dialog's own keypad, which is
        // found by its key texts.
        for (key in "123456") tap(card.pay!!.window!!.decorView, key.toString())
        val paid = follow(card, ShopPaySuccessActivity::class.java)
        assertEquals("支付成功", paid.binding.successName.text.toString())
        // The points earned are the whole part of the price, e.g. 8.6 paid gives 8 points.
        assertEquals("本次消费将获得${price.toInt()}积分", paid.binding.opinionName.text.toString())
        paid.binding.opinionBack.performClick()   // 查看积分: the card's page
        val member = follow(paid, WoMemberActivity::class.java)
        // Compared as Double text: e.g. a balance of 100.0 less 8.6 paid must show exactly "91.4".
        Screens.await { member.binding.woMemberBalance.text.toString() == (balance - price).toString() }
    }

    @Test
    fun memberCardChecksAndAWrongPayPassword() {
        logIn(ApiServer.tokenFor("13800000000"))
        // is_card true with mcard_id 1 makes the bill ask about the card as soon as it opens.
        val shop = bundle("name" to "西湖小馆", "id" to 1, "mcard_id" to 1, "is_card" to true)   // the seed's first card
        val buy = open(ShopBuyOrdersActivity::class.java, shop)
        confirm(ShadowDialog.getLatestDialog())
        // With no is_pay_password kept in SPUtils, confirming the card leads to creating a pay
        // password instead of paying.
        val create = started(buy, ResetPayPassActivity::class.java).getBundleExtra("bundle")!!   // no pay password known yet
        assertEquals("create" to 1, create.getString("status") to create.getInt("type"))

        val card = open(ShopBuyCardOrdersActivity::class.java, bundle("data" to shop))
        Screens.await { card.binding.shopCardMoney.text.startsWith("当前会员卡余额") }
        card.binding.shopdetailsBuy.performClick()
        assertEquals("请输入金额", toast)
        // An amount far above any seeded balance must be refused before the password is asked for.
        card.binding.shopMoney.setText("100000")
        card.binding.shopdetailsBuy.performClick()
        assertEquals("输入金额请小于当前余额", toast)
        card.binding.shopMoney.setText(".")
        card.binding.shopdetailsBuy.performClick()
        assertEquals("请输入金额", toast)
        card.binding.shopMoney.setText("1")
        card.binding.shopdetailsBuy.performClick()
        for (key in "654321") tap(card.pay!!.window!!.decorView, key.toString())
        Screens.await { toast == "支付密码错误" }   // the server's 402
        // After the refused password the field is emptied, so the next attempt starts from no
        // digits.
        assertEquals(0, card.pay!!.passWordEditText.length())
    }

    // ---- J38 scan a merchant code ----

    /** The scanner has opened; its camera reads [code] (the stand-in takes it from its Intent). */
    private fun scanned(main: MainActivity, code: String) {
        // The Intent the scan tap started is reused with the code put in as an extra, so
        // QRActivity opens as if it had read that code.
        open(QRActivity::class.java, started(main, QRActivity::class.java).putExtra(QRActivity.EXTRA_CODE, code))
    }

    @Test
    fun scanAShopsCodeToPayThenACardCode() {
        logIn(ApiServer.tokenFor("13800000000"))
        locate(true)
        val main = main()
        (main.binding.bottomBar.getFragment(0) as HomeFragment).binding.scan.performClick()
        scanned(main, "haoke://pay/2")
        val buy = follow(main, ShopBuyOrdersActivity::class.java)
        assertEquals("商铺名称 湖滨影城", buy.binding.shopName.text.toString())
        assertEquals(false, buy.intent.getBundleExtra("bundle")!!.getBoolean("is_card"))

        (tab(main, 2) as WoFragemnt).binding.scan.performClick()
        scanned(main, "haoke://card/5")
        assertEquals(5, started(main, ShopCardProtocolActivity::class.java).getBundleExtra("bundle")!!.getInt("shop_id"))
    }

    @Test
    fun scanNeedsLoginLocationAndAKnownCode() {
        locate(true)
        val main = main()
        val home = main.binding.bottomBar.getFragment(0) as HomeFragment
        home.binding.scan.performClick()
        // Logged out, the scan button sends the user to log in before anything else is checked.
        started(main, LoginActivity::class.java)
        logIn(ApiServer.tokenFor("13800000000"))
        locate(false)
        // Logged in but with location off, the scan is refused with a toast and no scanner starts.
        home.binding.scan.performClick()
        assertEquals("当前定位权限被关闭,请开启后重新定位,方能使用此功能", toast)
        locate(true)
        home.binding.scan.performClick()
        scanned(main, "https://example.com/menu")
        Screens.await { toast == "无法识别的二维码" }   // the server's 402
    }

    // ---- J39 my payment code ----

    @Test
    fun myPaymentCodeAndRefresh() {
        logIn(ApiServer.tokenFor("13800000000"))
        locate(true)
        val main = main()
        (tab(main, 2) as WoFragemnt).binding.code.performClick()
        val code = follow(main, WoCodeActivity::class.java)
        Screens.await { code.binding.codeNumber.text.isNotEmpty() }
        val first = code.binding.codeNumber.text.toString()
        // The code number must be "66" followed by exactly 16 digits; the code itself is passed as
        // the failure message.
        assertTrue(first, first.matches(Regex("66\\d{16}")))
        // Both the bar code and the QR image must have been drawn from that number.
        for (image in listOf<ImageView>(code.binding.codeBarCode, code.binding.codeCode)) assertNotNull(image.drawable)
        Thread.sleep(1100)   // the code carries the second it was made in
        code.binding.sx.performClick()
        // Refreshing must produce a different number, which the pause of over a second above
        // guarantees.
        Screens.await { code.binding.codeNumber.text.toString() != first }
    }
}
