/*
 * Drives the app's account screens end to end under Robolectric, with a server started by
 * Screens.startServer before each test: phone and password login, WeChat login and binding,
 * registration, forgotten and changed passwords, the pay password, changing the bound phone and
 * logging out. Each test opens activities through build(), which records every controller in
 * opened. Screens that the app itself starts are picked up by next(), which reads the next started
 * intent and builds that activity. Outcomes are checked through the latest toast, the SPUtils
 * values token and mobile, and the raw shared preferences. Server-side users come from newUser,
 * and SMS codes are read back with ApiServer.lastSmsCode.
 */
package com.zallerix.haoke.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import apiserver.ApiServer
import com.alibaba.sdk.android.push.CloudPushService
import com.alibaba.sdk.android.push.CommonCallback
import com.zallerix.base.ui.WeChatInfo
import com.zallerix.base.utils.SPUtils
import com.zallerix.haoke.App
import com.zallerix.haoke.MainActivity
import com.zallerix.haoke.Screens
import com.zallerix.haoke.home.fragment.WoFragemnt
import com.zallerix.haoke.wo.set.SetActivity
import com.zallerix.haoke.wo.set.SetEditPassActivity
import com.zallerix.haoke.wo.set.SetPassWordActivity
import com.zallerix.haoke.wxapi.WXEntryActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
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

/** Jobs J1–J9: logging in, WeChat login and binding, registering, passwords, phone, logging out. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /**
     * Every controller built in the current test, in build order; tearDown walks it in reverse so
     * a screen closes before the screen that launched it.
     */
    private val opened = ArrayList<ActivityController<*>>()
    /**
     * A getter, so SPUtils.getInstance() is fetched on each use rather than held.
     */
    private val sp get() = SPUtils.getInstance()
    /**
     * A getter, so each read returns the text of whichever toast was shown most recently at that
     * moment.
     */
    private val toast get() = ShadowToast.getTextOfLatestToast()

    /**
     * Runs before every test, so each test talks to a freshly started server.
     */
    @Before
    fun setUp() = Screens.startServer()

    /** Closes this test's screens, so that none stays subscribed to the EventBus. */
    @After
    fun tearDown() = opened.reversed().forEach {
        // Each lifecycle step is wrapped on its own, so a controller that is already paused or
        // stopped (main after pause().stop()), or one whose step throws, still reaches destroy.
        runCatching { it.pause() }; runCatching { it.stop() }; runCatching { it.destroy() }
    }

    // ---- J1 log in with phone and password ----

    @Test
    fun logInFromTheWoTab() {
        // The controller is kept, not just the activity, so the test can pause, stop and later
        // restart main as if the user left it and came back.
        val main = build(MainActivity::class.java)
        val wo = woTab(main.get())
        // Tapping the logo while logged out starts LoginActivity, which next<LoginActivity>() then
        // asserts.
        wo.binding.logo.performClick()
        // Main is sent to the background before login so that restart().resume() later replays its
        // return to the foreground.
        main.pause().stop()
        val login = next<LoginActivity>()
        login.binding.phone.setText("13800000000")
        login.binding.passWord.setText("123456")
        login.binding.loginOn.performClick()
        // Success finishes the login screen, so finishing marks the end of the round trip to the
        // server.
        Screens.await { login.isFinishing }
        assertEquals("登录成功", toast)
        assertTrue(sp.getString("token").isNotEmpty())
        // stored() scans every preference value, so this fails if the raw password appears in any
        // key.
        assertFalse("123456" in stored())   // the password itself is not kept
        // Coming back to main makes the 我的 tab reload the user; the await holds until the member
        // label 浩客会员 is on screen.
        main.restart().resume()
        Screens.await { "浩客会员" in Screens.texts(main.get()) }
        // The login logo is hidden once a user is shown.
        assertEquals(View.GONE, wo.binding.logo.visibility)
    }

    @Test
    fun loginChecksAndRefusedPassword() {
        val login = build(LoginActivity::class.java).get()
        login.binding.passWord.setText("123456")
        // With the phone empty the button is disabled, but performClick still runs its listener,
        // so the next toast comes from the listener's own check.
        assertFalse(login.binding.loginOn.isEnabled)
        login.binding.loginOn.performClick()   // the button stays off; its own check still refuses
        assertEquals("请输入手机号", toast)
        // Ten digits fail the format check locally, before any request.
        login.binding.phone.setText("1380000000")
        login.binding.loginOn.performClick()
        assertEquals("请输入正确手机号", toast)
        // A well-formed phone with a wrong password reaches the server, which refuses it; the
        // screen stays open and no token is stored.
        login.binding.phone.setText("13800000000")
        login.binding.passWord.setText("654321")
        login.binding.loginOn.performClick()
        Screens.await { toast == "密码错误" }
        assertFalse(login.isFinishing)
        assertEquals("", sp.getString("token"))
    }

    // ---- J2 log in with WeChat ----

    @Test
    fun weChatLoginOfABoundAccount() {
        // A random unionid keeps server accounts from clashing between tests; newUser(unionid)
        // registers a user already bound to it.
        val unionid = "union" + digits()
        newUser(unionid)
        val login = build(LoginActivity::class.java).get()
        login.binding.wxlogin.performClick()
        assertEquals("您还未安装微信客户端", toast)    // the SDK finds no WeChat app on this host
        EventBus.getDefault().post(weChatInfo(unionid)) // as WXEntryActivity does after WeChat's replies
        Screens.await { login.isFinishing }
        assertEquals("登录成功", toast)
        assertNotEquals("", sp.getString("token"))   // logged in from now on
    }

    @Test
    fun weChatRefusedCodeEndsTheLogin() {
        val login = build(LoginActivity::class.java).get()
        login.binding.wxlogin.performClick()
        // WXEntryActivity is built directly and handed WeChat's error reply, so the failure path
        // runs without a WeChat app.
        val entry = build(WXEntryActivity::class.java).get()
        entry.OnSuccessData(0, mapOf("errcode" to 40163, "errmsg" to "code been used"))   // WeChat's reply to a used code
        // There is no screen or toast change to wait for here, so a fixed settle lets the main
        // thread deliver the failure.
        Screens.settle(100)
        assertEquals("微信登入失败，请重新登入", toast)
        assertFalse(login.isFinishing)
    }

    @Test
    fun weChatLoginOfAnUnboundAccountOpensBind() {
        val unionid = "union" + digits()
        // No server account carries this unionid, so the login screen opens BindActivity with the
        // WeChat fields instead of logging in.
        build(LoginActivity::class.java)
        EventBus.getDefault().post(weChatInfo(unionid))
        val bind = next<BindActivity>()
        assertEquals(unionid, bind.unionid)
        // Each value matches what weChatInfo puts in: openid is "o" followed by the unionid.
        assertEquals(listOf("o$unionid", "微信用户", "http://127.0.0.1/head.png", "1"),
                listOf(bind.openid, bind.nickname, bind.avatar, bind.sex))
        assertTrue("绑定手机号" in Screens.texts(bind))
    }

    // ---- J3 bind a WeChat login to a phone ----

    @Test
    fun bindWeChatToARegisteredPhone() {
        // newUser returns the phone of a registered account, so the bind flow goes to
        // BindCodeActivity here, whereas a fresh phone goes to RegisteredCodeActivity.
        val phone = newUser()
        val unionid = "union" + digits()
        val bind = build(BindActivity::class.java, bindBundle(unionid)).get()
        bind.binding.phone.setText(phone)
        // codeSentBy captures the code produced by this tap, so a code from an earlier request
        // cannot be entered by mistake.
        val sent = codeSentBy(phone) { bind.binding.registeredOn.performClick() }
        val code = next<BindCodeActivity>()
        Screens.await { toast == "发送成功" }
        code.binding.code.setText(sent)   // one code only: the one the first screen sent
        code.binding.registeredCodeOn.performClick()
        Screens.await { code.isFinishing }
        assertEquals("登录成功", toast)
        // Binding closes the bind screen as well as the code screen.
        assertTrue(bind.isFinishing)
        assertTrue(sp.getString("token").isNotEmpty())
        // The bound phone is stored as mobile alongside the token.
        assertEquals(phone, sp.getString("mobile"))
    }

    @Test
    fun bindWeChatToANewPhoneRegistersIt() {
        // An unregistered phone sends binding through registration: code screen, then a password
        // screen that receives name "bind" and the unionid.
        val phone = freshPhone()
        val unionid = "union" + digits()
        val bind = build(BindActivity::class.java, bindBundle(unionid)).get()
        bind.binding.phone.setText(phone)
        bind.binding.registeredOn.performClick()
        val code = next<RegisteredCodeActivity>()
        Screens.await { toast == "发送成功" }
        // The code is read after the 发送成功 toast, by which point the server has recorded it.
        code.binding.code.setText(ApiServer.lastSmsCode(phone))
        code.binding.registeredCodeOn.performClick()
        val pass = next<RegisteredPassActivity>()
        assertEquals("bind", pass.name)
        assertEquals(unionid, pass.unionid)
        pass.binding.pass.setText(PASS)
        pass.binding.repeatpass.setText(PASS)
        pass.binding.registeredCodeOn.performClick()
        Screens.await { pass.isFinishing }
        assertEquals("注册成功", toast)
        assertTrue(bind.isFinishing)
        // the new account carries the WeChat login now
        val login = build(LoginActivity::class.java).get()
        // Posting the same unionid now logs in, proving the registration attached the WeChat
        // identity to the account.
        EventBus.getDefault().post(weChatInfo(unionid))
        Screens.await { login.isFinishing }
        assertEquals("登录成功", toast)
    }

    // ---- J4 register with an SMS code ----

    @Test
    fun registerWithAnSmsCode() {
        val phone = freshPhone()
        val login = build(LoginActivity::class.java).get()
        // The registeredOut link on the login screen opens RegisteredActivity.
        login.binding.registeredOut.performClick()
        val reg = next<RegisteredActivity>()
        reg.binding.phone.setText(phone)
        val sent = codeSentBy(phone) { reg.binding.registeredOn.performClick() }
        val code = next<RegisteredCodeActivity>()
        Screens.await { toast == "发送成功" }
        // The code screen shows the phone that the code was sent to.
        assertTrue(Screens.texts(code).contains("验证码发送至$phone"))
        code.binding.code.setText(sent)
        code.binding.registeredCodeOn.performClick()
        val pass = next<RegisteredPassActivity>()
        pass.binding.pass.setText(PASS)
        pass.binding.repeatpass.setText(PASS)
        pass.binding.registeredCodeOn.performClick()
        Screens.await { pass.isFinishing }
        assertEquals("注册成功", toast)
        assertTrue(sp.getString("token").isNotEmpty())
        // Completing registration finishes every earlier screen of the flow, login included.
        assertTrue(login.isFinishing && reg.isFinishing && code.isFinishing)
    }

    @Test
    fun registrationChecksAndWrongCode() {
        val phone = freshPhone()
        // Built directly with the phone and name extras, as RegisteredActivity would start it.
        val code = build(RegisteredCodeActivity::class.java, bundle("phone" to phone, "name" to "registered")).get()
        assertFalse(code.binding.senCode.isEnabled)   // counting down the code RegisteredActivity sends
        // With no code typed, the screen refuses locally.
        code.binding.registeredCodeOn.performClick()
        assertEquals("请先获取验证码！", toast)
        // Picks a code certain to differ from the one sent: if the last code is 000000 it types
        // 111111, otherwise 000000.
        code.binding.code.setText(if (ApiServer.lastSmsCode(phone) == "000000") "111111" else "000000")
        code.binding.registeredCodeOn.performClick()
        Screens.await { toast == "验证码错误" }

        // The code given here is never checked, because each case below is refused locally before
        // any request.
        val pass = build(RegisteredPassActivity::class.java,
                bundle("phone" to phone, "code" to "000000", "name" to "registered")).get()
        // Each triple is password, repeat and expected toast: five characters is under the
        // minimum, seventeen letters (a to q) is over sixteen, and abc123 against abc124 is a
        // mismatch.
        for ((first, again, said) in listOf(Triple("12345", "12345", "密码长度最小为6位"),
                Triple("abcdefghijklmnopq", "abcdefghijklmnopq", "密码长度最大为16位"),
                Triple("abc123", "abc124", "二次密码输入不同"))) {
            pass.binding.pass.setText(first)
            pass.binding.repeatpass.setText(again)
            pass.binding.registeredCodeOn.performClick()
            assertEquals(said, toast)
        }
        // None of the refused attempts stores a token.
        assertEquals("", sp.getString("token"))
    }

    // ---- J5 reset a forgotten password ----

    @Test
    fun resetAForgottenPasswordAndLogIn() {
        val phone = newUser()
        val login = build(LoginActivity::class.java).get()
        login.binding.pass.performClick()   // 忘记密码
        val forgot = next<PassActivity>()
        forgot.binding.phone.setText(phone)
        forgot.binding.registeredOn.performClick()
        val code = next<PassCodeActivity>()
        Screens.await { toast == "发送成功" }
        code.binding.code.setText(ApiServer.lastSmsCode(phone))
        code.binding.registeredCodeOn.performClick()
        val reset = next<PassResetActivity>()
        reset.binding.pass.setText("new6543")
        reset.binding.repeatpass.setText("new6543")
        reset.binding.registeredCodeOn.performClick()
        // A successful reset opens a new LoginActivity, which next() asserts.
        val again = next<LoginActivity>()
        assertEquals("重置成功", toast)
        assertTrue(reset.isFinishing && code.isFinishing && forgot.isFinishing)
        // Logging in with the new password proves the server changed it.
        logIn(again, phone, "new6543")
    }

    @Test
    fun loginPassScreenWithItsBundle() {
        val phone = newUser()
        // The phone comes only from the bundle; this screen has no number typed into it.
        val screen = build(LoginPassActivity::class.java, bundle("phone" to phone)).get()
        screen.binding.pass.performClick()
        // The forgot-password link carries the bundle's phone into PassActivity's phone field.
        assertEquals(phone, next<PassActivity>().binding.phone.text.toString())
        // The test types the password into the field bound as phone and expects a login with the
        // bundle's phone.
        screen.binding.phone.setText(PASS)
        screen.binding.loginOk.performClick()
        Screens.await { screen.isFinishing }
        // This screen's success toast reads 登入成功, unlike LoginActivity's 登录成功.
        assertEquals("登入成功", toast)
        assertTrue(sp.getString("token").isNotEmpty())
        assertFalse(PASS in stored())
    }

    @Test
    fun refusedResetLeavesNoLoadDialog() {
        val reset = build(PassResetActivity::class.java, bundle("phone" to freshPhone(), "code" to "000000")).get()
        reset.binding.pass.setText("abc123")
        reset.binding.repeatpass.setText("abc124")
        reset.binding.registeredCodeOn.performClick()
        assertEquals("二次密码输入不同", toast)
        // getLatestDialog is null when no dialog was ever shown; ?: false counts that as not
        // showing.
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing ?: false)
    }

    // ---- J6 change the login password ----

    @Test
    fun changeTheLoginPassword() {
        val phone = newUser()
        // loggedIn writes token and mobile directly instead of going through the login UI.
        loggedIn(phone)
        val set = build(SetActivity::class.java).get()
        set.binding.setEditPass.performClick()
        // On SetPassWordActivity, setEditPass opens SetEditPassActivity.
        next<SetPassWordActivity>().binding.setEditPass.performClick()
        val edit = next<SetEditPassActivity>()
        edit.binding.oldpassword.setText(PASS)
        edit.binding.password.setText("changed9")
        edit.binding.confirmPassword.setText("changed9")
        edit.binding.editPassOk.performClick()
        Screens.await { edit.isFinishing }
        assertEquals("更新成功", toast)
        assertFalse("changed9" in stored())
        // After a successful change a new SetPassWordActivity shows 中 in its password field; after
        // a refused one it shows an empty string.
        assertEquals("中", build(SetPassWordActivity::class.java).get().binding.password.text.toString())
        // Logging in with the new password proves the server kept it.
        logIn(build(LoginActivity::class.java).get(), phone, "changed9")
    }

    @Test
    fun changePasswordMismatchAndWrongOldPassword() {
        // 13800000000 is the account whose password 123456 logInFromTheWoTab uses.
        loggedIn("13800000000")
        val edit = build(SetEditPassActivity::class.java).get()
        edit.binding.oldpassword.setText("123456")
        edit.binding.password.setText("abc123")
        edit.binding.confirmPassword.setText("abc124")
        edit.binding.editPassOk.performClick()
        // A mismatch is caught locally before any request.
        assertEquals("二次密码输入不同", toast)
        edit.binding.oldpassword.setText("999999")
        // With password and confirmation both abc123 now, the request reaches the server, which
        // rejects the wrong old password.
        edit.binding.confirmPassword.setText("abc123")
        edit.binding.editPassOk.performClick()
        Screens.await { toast == "原密码错误" }
        assertFalse(edit.isFinishing)
        assertEquals("", build(SetPassWordActivity::class.java).get().binding.password.text.toString())   // nothing kept of a refused change
    }

    // ---- J7 set or reset the pay password ----

    @Test
    fun resetThePayPassword() {
        val phone = newUser()
        loggedIn(phone)
        // setPayPass on SetPassWordActivity opens ResetPayPassActivity.
        build(SetPassWordActivity::class.java).get().binding.setPayPass.performClick()
        val pay = next<ResetPayPassActivity>()
        pay.binding.senCode.performClick()
        Screens.await { toast == "发送成功" }
        assertFalse(pay.binding.senCode.isEnabled)   // the countdown runs
        pay.binding.code.setText(ApiServer.lastSmsCode(phone))
        pay.binding.pass.setText("246810")
        pay.binding.repeatpass.setText("246810")
        pay.binding.resetpayPassOn.performClick()
        Screens.await { pay.isFinishing }
        assertEquals("修改成功", toast)
        // A successful change records is_pay_password as 1; the default of 0 means it was never
        // set.
        assertEquals(1, sp.getInt("is_pay_password", 0))
    }

    @Test
    fun payPasswordChecks() {
        loggedIn("13800000000")
        val pay = build(ResetPayPassActivity::class.java, bundle("status" to "create")).get()
        // Each row is code, password, repeat and expected toast. The empty-code row comes last so
        // that the code field is left empty for the isEnabled check after the loop.
        for ((code, first, again, said) in listOf(listOf("123456", "12345", "12345", "密码长度必须为6位整数"),
                listOf("123456", "123456", "123457", "密码和上次输入的不同"),
                listOf("", "123456", "123456", "请先输入验证码！"))) {
            pay.binding.code.setText(code)
            pay.binding.pass.setText(first)
            pay.binding.repeatpass.setText(again)
            pay.binding.resetpayPassOn.performClick()
            assertEquals(said, toast)
        }
        assertFalse(pay.binding.resetpayPassOn.isEnabled)   // off while the code is empty
        // None of the refused attempts sets the pay-password flag.
        assertEquals(0, sp.getInt("is_pay_password", 0))
    }

    // ---- J8 change the bound phone ----

    @Test
    fun changeTheBoundPhone() {
        val old = newUser()
        val phone = freshPhone()
        // The user is logged in under the old phone; the fresh phone becomes the new one.
        loggedIn(old)
        val set = build(SetActivity::class.java).get()
        set.binding.userPhone.performClick()
        val edit = next<UserEditPhoneActivity>()
        edit.binding.phone.setText(phone)
        val sent = codeSentBy(phone) { edit.binding.userPhoneOn.performClick() }
        val code = next<UserEditPhoneCodeActivity>()
        Screens.await { toast == "发送成功" }
        code.binding.code.setText(sent)
        code.binding.registeredCodeOn.performClick()
        Screens.await { code.isFinishing }
        assertEquals("更新成功", toast)
        // The new phone replaces mobile in preferences.
        assertEquals(phone, sp.getString("mobile"))
        assertTrue(edit.isFinishing)
        // Logging in with the new phone and the old password proves the server moved the account.
        logIn(build(LoginActivity::class.java).get(), phone, PASS)
    }

    @Test
    fun newPhoneChecksAndATakenPhone() {
        loggedIn("13800000000")
        val edit = build(UserEditPhoneActivity::class.java).get()
        // Ten digits starting with 2 fail the format check locally.
        edit.binding.phone.setText("2390000000")
        edit.binding.userPhoneOn.performClick()
        assertEquals("请输入正确手机号", toast)
        // This number is already bound on the server, so the server refuses it.
        edit.binding.phone.setText("13900000000")
        edit.binding.userPhoneOn.performClick()
        Screens.await { toast == "该手机号已被绑定" }
        // A refused phone starts no code screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    // ---- J9 log out ----

    @Test
    fun logOut() {
        loggedIn("13800000000")
        var unbound = false
        // Replaces the app's push service with an object that only records unbindAccount, so
        // logout can be observed without the push SDK.
        App.getInstance().pushService = object : CloudPushService {
            override fun register(context: android.content.Context?, callback: CommonCallback?) {}
            override fun bindAccount(account: String?, callback: CommonCallback?) {}
            override fun unbindAccount(callback: CommonCallback?) { unbound = true }
        }
        val main = build(MainActivity::class.java)
        val wo = woTab(main.get())
        // Waits until the logged-in user is shown before opening settings.
        Screens.await { "浩客会员" in Screens.texts(main.get()) }
        wo.binding.woSet.performClick()
        main.pause().stop()
        val set = next<SetActivity>()
        set.binding.logoOut.performClick()
        // Logging out first asks for confirmation in mDialog.
        assertTrue("退出登录" in Screens.texts(set.mDialog!!.window!!.decorView))
        // The ok button comes from the base library's layout.
        set.mDialog!!.findViewById<View>(com.zallerix.base.R.id.ok).performClick()
        assertTrue(set.isFinishing)
        assertTrue(unbound)
        assertEquals("", sp.getString("token"))
        assertEquals("", sp.getString("mobile"))
        main.restart().resume()
        // Returning to the logged-out layout has no toast to wait for, so a fixed settle is used.
        Screens.settle(300)
        assertEquals(View.VISIBLE, wo.binding.logo.visibility)
        // Once logged out, the login logo shows again and the dataliner area is hidden.
        assertEquals(View.GONE, wo.binding.dataliner.visibility)
    }

    // ---- helpers ----

    private fun <T : Activity> build(cls: Class<T>, extras: Bundle? = null): ActivityController<T> {
        // Extras go under the key "bundle", the same key the message tests read back with
        // getBundleExtra("bundle").
        val intent = Intent(RuntimeEnvironment.getApplication(), cls)
        if (extras != null) intent.putExtra("bundle", extras)
        val c = Robolectric.buildActivity(cls, intent).setup()
        opened.add(c)
        // Lets posted work and the first requests run before the test touches the screen.
        Screens.settle(100)
        return c
    }

    /** Opens the screen the app started last, as the system would. */
    private inline fun <reified T : Activity> next(): T {
        var started: Intent? = null
        // Polls, because the app may start the screen only after a server reply arrives.
        Screens.await { started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; started != null }
        // Checks the class name before building, so starting the wrong screen fails here.
        assertEquals(T::class.java.name, started!!.component!!.className)
        // Intent(started) gives the new activity the same target and extras the app sent.
        val c = Robolectric.buildActivity(T::class.java, Intent(started)).setup()
        opened.add(c)
        return c.get()
    }

    /** Taps the 我的 tab of the bottom bar. */
    private fun woTab(main: MainActivity): WoFragemnt {
        val bar = main.binding.bottomBar
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // The touch lands at five sixths of the width, the centre of the right-hand third; for
            // a 600 px bar that is x = 500, inside the 400 to 600 slot.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.width * 5 / 6f, bar.height / 2f, 0))
        }
        Screens.settle(300)
        // Index 2 is the fragment shown for that slot.
        return bar.getFragment(2) as WoFragemnt
    }

    private fun logIn(login: LoginActivity, phone: String, password: String) {
        login.binding.phone.setText(phone)
        login.binding.passWord.setText(password)
        login.binding.loginOn.performClick()
        Screens.await { login.isFinishing }
        assertEquals("登录成功", toast)
    }

    /** A logged-in user, as after logging in (token and phone kept). */
    private fun loggedIn(phone: String) {
        // ApiServer.tokenFor issues a token the server will accept for this phone.
        sp.put("token", ApiServer.tokenFor(phone))
        sp.put("mobile", phone)
    }

    /** The SMS code that [tap] has the app send to [phone]. */
    private fun codeSentBy(phone: String, tap: () -> Unit): String {
        // Compares the code before and after the tap, so the wait ends only once this tap has made
        // a new code.
        val before = ApiServer.lastSmsCode(phone)
        tap()
        Screens.await { ApiServer.lastSmsCode(phone) != before }
        return ApiServer.lastSmsCode(phone)
    }

    /** Every value kept in the app's preferences. */
    private fun stored() = RuntimeEnvironment.getApplication().getSharedPreferences("haoke", 0).all.values

    private fun weChatInfo(unionid: String) = WeChatInfo().apply {
        // These values match bindBundle, so both WeChat paths carry the same identity.
        this.unionid = unionid; openid = "o$unionid"; nickname = "微信用户"; headimgurl = "http://127.0.0.1/head.png"; sex = "1"
    }

    private fun bindBundle(unionid: String) = bundle("unionid" to unionid, "openid" to "o$unionid",
            "nickname" to "微信用户", "avatar" to "http://127.0.0.1/head.png", "sex" to "1")

    /**
     * Every value is put as a String.
     */
    private fun bundle(vararg pairs: Pair<String, String>) = Bundle().apply { pairs.forEach { putString(it.first, it.second) } }

    /**
     * Always eight digits from 10000000 to 99999999, so "139" plus this is an eleven-digit phone.
     */
    private fun digits() = (10_000_000..99_999_999).random().toString()

    private fun freshPhone(): String {
        val phone = "139" + digits()
        // Keeps fresh phones apart from 13900000000, which the server already has bound; digits()
        // starts at 10000000, so the lowest result is 13910000000.
        assertNotEquals("13900000000", phone)
        return phone
    }

    /** Registers a new user straight at the stand-in (state for a test, not its job); password PASS. */
    private fun newUser(unionid: String = "") = Screens.register(PASS, unionid).first

    companion object {
        /**
         * The password newUser gives every account it registers.
         */
        const val PASS = "pass1234"
    }
}
