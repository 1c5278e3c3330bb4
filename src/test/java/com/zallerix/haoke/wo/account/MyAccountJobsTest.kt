/*
 * Robolectric tests for the 我的 tab and the account screens reached from it: profile, avatar,
 * nickname, sex, birthday, levels, login history, invites and sharing. Native graphics mode lets a
 * picked PNG decode to real pixels, so the avatar's colour can be checked after upload and reload.
 * Tests reach screens by tapping the bottom bar (myTab) or by building activities from the intents
 * the app starts, and they hand results back with receiveResult. Login lives in the SPUtils
 * "token". Tests that call neither newUser nor logIn see the logged-out tab, and the http helper
 * sends the same token for direct server calls. The helpers at the end synthesise touches, walk
 * view trees and drive the date picker.
 */
package com.zallerix.haoke.wo.account

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import apiserver.ApiServer
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zallerix.base.utils.SPUtils
import com.zallerix.haoke.MainActivity
import com.zallerix.haoke.Screens
import com.zallerix.haoke.Screens.newUser
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.home.fragment.WoFragemnt
import com.zallerix.haoke.user.LoginActivity
import com.zallerix.haoke.user.NickNameActivity
import com.zallerix.haoke.user.UserActivity
import com.zallerix.haoke.user.UserInviteActivity
import com.zallerix.haoke.user.UserMemberActivity
import com.zallerix.haoke.wo.SafetyActivity
import com.zallerix.haoke.wo.set.SetActivity
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.Calendar
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J10–J18: 我的 and the account screens reached from it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MyAccountJobsTest {
    /**
     * A getter, so each use returns the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // No user is created here; each test decides whether and how to log in.
        Screens.startServer()
    }

    @Test
    fun j10_myTabShowsTheAccountSummary() {
        val mobile = newUser()
        val wo = myTab().second
        Screens.await { wo.binding.userGrade.text.isNotEmpty() }
        // The default nickname is 浩客 plus the mobile's last four digits: a number ending 1234
        // shows 浩客1234.
        assertEquals("浩客" + mobile.takeLast(4), wo.binding.name.text.toString())
        assertEquals("会员等级:普通会员", wo.binding.userGrade.text.toString())
        assertEquals("0", SPUtils.getInstance().getString("integral"))
        // The logo block is the login prompt, hidden once logged in.
        assertEquals(View.GONE, wo.binding.logo.visibility)
    }

    @Test
    fun myTabLoggedOutOffersTheLogin() {
        val (main, wo) = myTab()
        // Nothing loads while logged out, so the test settles for a fixed time instead of waiting
        // for text.
        Screens.settle(300)
        assertEquals(View.VISIBLE, wo.binding.logo.visibility)
        assertEquals(View.GONE, wo.binding.dataliner.visibility)
        assertTrue(Screens.texts(wo.binding.logo).contains("登录/注册"))
        wo.binding.userLogo.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun j11_changeAvatarFromTheGallery() {
        newUser()
        val user = profile()
        user.binding.userSelectUser.performClick()
        click(ShadowDialog.getLatestDialog().window!!.decorView, "相册")
        val pick = shadowOf(user).nextStartedActivityForResult
        // 188 is the request code the profile uses for the picker.
        assertEquals(188, pick.requestCode)
        // The library's picker is built from the app's own intent, so it runs with the options the
        // app set.
        val picker = Robolectric.buildActivity(PictureSelectorActivity::class.java, pick.intent).setup().get()

        // the system gallery answers with a picture of one colour
        val gallery = shadowOf(picker).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.action)
        val picture = File(app.cacheDir, "picked.png")
        // A single colour makes the centre pixel identify this picture after it has gone through
        // upload and reload.
        val colour = Color.rgb(20, 150, 90)
        picture.outputStream().use {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // The picker finishes with its own result, which is then handed to the profile screen as
        // its picker reply.
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        assertTrue(picker.isFinishing)
        shadowOf(user).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        Screens.await { ShadowToast.getTextOfLatestToast() == "更新成功" }

        // 我的 now loads the avatar from the address the server stored it under
        val wo = myTab().second
        // The centre stays null until a bitmap is shown, so the wait also covers the loading time.
        Screens.await { centre(wo.binding.userLogo.drawable) == colour }
    }

    @Test
    fun anAvatarWithoutFileIsNotUploaded() {
        newUser()
        val user = profile()
        user.binding.userSelectUser.performClick()
        click(ShadowDialog.getLatestDialog().window!!.decorView, "相机")
        val pick = shadowOf(user).nextStartedActivityForResult
        shadowOf(user).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, arrayListOf(LocalMedia("", "image/jpeg", 0))))
        assertEquals("当前上传图片为空", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun j12_changeNickname() {
        newUser()
        val user = profile()
        user.binding.nameLiner.performClick()
        val next = shadowOf(user).nextStartedActivityForResult
        // 98 is the request code for the nickname screen.
        assertEquals(98, next.requestCode)
        val nick = Robolectric.buildActivity(NickNameActivity::class.java, next.intent).setup().get()
        nick.binding.etText.setText("新的昵称")
        nick.binding.ok.performClick()
        assertTrue(nick.isFinishing)
        shadowOf(user).receiveResult(next.intent, shadowOf(nick).resultCode, shadowOf(nick).resultIntent)
        Screens.await { ShadowToast.getTextOfLatestToast() == "更新成功" }
        assertEquals("新的昵称", user.binding.name.text.toString())

        val wo = myTab().second
        // A new 我的 tab loads the name from the server, so it shows the saved nickname.
        Screens.await { wo.binding.name.text.toString() == "新的昵称" }
    }

    @Test
    fun nicknameMustBeOneToEightCharacters() {
        val nick = Robolectric.buildActivity(NickNameActivity::class.java).setup().get()
        // The button is disabled on empty input, yet a click still shows the toast and does not
        // finish, so the handler checks as well.
        assertFalse(nick.binding.ok.isEnabled)
        nick.binding.ok.performClick()
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast())
        assertFalse(nick.isFinishing)

        "一二三四五六七八九".forEach { nick.binding.etText.append(it.toString()) }
        assertEquals("已到达最大字数！", ShadowToast.getTextOfLatestToast())
        assertEquals("一二三四五六七八", nick.binding.etText.text.toString())
        assertTrue(nick.binding.ok.isEnabled)
    }

    @Test
    fun j13_setSex() {
        newUser()
        val user = profile()
        // A new user's sex shows 保密.
        assertEquals("保密", user.binding.sex.text.toString())
        user.binding.sexLiner.performClick()
        click(ShadowDialog.getLatestDialog().window!!.decorView, "女")
        Screens.await { ShadowToast.getTextOfLatestToast() == "更新成功" }
        // A second profile screen reads the value back from the server.
        assertEquals("女", profile().binding.sex.text.toString())
    }

    @Test
    fun j14_setBirthday() {
        newUser()
        val user = profile()
        pickDate(user, 1995, 6, 15)
        Screens.await { ShadowToast.getTextOfLatestToast() == "更新成功" }
        // Month and day are zero-padded: (1995, 6, 15) shows as 1995-06-15.
        assertEquals("1995-06-15", user.binding.birthday.text.toString())
        assertEquals("1995-06-15", profile().binding.birthday.text.toString())
    }

    @Test
    fun aBirthdayInTheFutureIsRefused() {
        newUser()
        val user = profile()
        // 1 January of next year is always later than today.
        pickDate(user, Calendar.getInstance().get(Calendar.YEAR) + 1, 1, 1)
        Screens.await { ShadowToast.getTextOfLatestToast() == "生日不能晚于今天" }
        // The refused date was never stored, so a reloaded profile shows it empty.
        assertEquals("", profile().binding.birthday.text.toString())
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun j15_levelTable() {
        // An existing server account rather than a new user, so it already has exp and, as j17
        // shows, one invite.
        logIn("13800000000")
        val (main, wo) = myTab()
        // exp is set only once the tab's user info has arrived.
        Screens.await { wo.exp != null }
        wo.binding.woMemberAll.performClick()
        val next = shadowOf(main).nextStartedActivity
        val exp = next.getBundleExtra("bundle")!!.getInt("exp")
        val levels = Robolectric.buildActivity(UserMemberActivity::class.java, next).setup().get()
        Screens.await { levels.binding.userMemberRv.adapter?.itemCount == 4 }
        Screens.settle(200)
        val shown = Screens.texts(levels)
        assertTrue(shown.toString(), shown.containsAll(listOf("普通会员", "白银会员", "黄金会员", "(10000-100000)")))
        // The thresholds give brackets (0,500), (500,2000), (2000,10000) and (10000,100000). The
        // first bracket holding exp, plus one, is the level: exp 2500 falls in the third bracket,
        // so LV3.
        val level = listOf(0, 500, 2000, 10000, 100000).zipWithNext().indexOfFirst { exp > it.first && exp < it.second } + 1
        assertEquals(exp.toString(), levels.binding.userExp.text.toString())
        assertEquals("会员等级LV$level", levels.binding.userGrade.text.toString())
        // the current level's bar is filled as far as exp is into that level
        val (from, to) = listOf(0, 500, 2000, 10000, 100000).zipWithNext()[level - 1]
        val segment = levels.binding.seekbar.getChildAt(level - 1)
        // The fill uses integer maths: exp 2500 on a 300 px segment gives (500 * 300) / 8000 = 18
        // px.
        assertEquals((exp - from) * segment.layoutParams.width / (to - from),
                segment.findViewById<View>(com.zallerix.haoke.R.id.seekbar_select_view).layoutParams.width)
    }

    @Test
    fun myTabWithLocationOffOpensTheLevelsBeforeItsInfoArrives() {
        logIn("13800000000")
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bar = main.binding.bottomBar
        // The tap is sent and the transaction run without any settle, so the click below comes
        // before the user info request returns.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // x at 5/6 of the width is the centre of the third of three equal slots, the fragment
            // at index 2.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.width * 5 / 6f, bar.height / 2f, 0))
        main.supportFragmentManager.executePendingTransactions()   // 我的 shows; its user info is not in yet
        (bar.getFragment(2) as WoFragemnt).binding.woMemberAll.performClick()
        assertEquals(UserMemberActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun j16_loginHistoryPages() {
        val mobile = newUser()
        // Eleven more logins; with the one already recorded for the new user, the history holds 12
        // entries, paged as 10, then 2, then none.
        repeat(11) { http("POST", ApiUrl.login, "mobile=$mobile&password=$MD5_123456&app_name=Android") }
        val set = Robolectric.buildActivity(SetActivity::class.java).setup().get()
        set.binding.setSafety.performClick()
        val safety = Robolectric.buildActivity(SafetyActivity::class.java, shadowOf(set).nextStartedActivity).setup().get()
        val rows = safety.binding.safetyRv
        Screens.await { rows.adapter?.itemCount == 10 }
        Screens.settle(200)
        // Each entry shows platform, network label and address; requests here come from 127.0.0.1.
        assertTrue(Screens.texts(safety).contains("Android 本地网络 127.0.0.1"))
        pullUp(safety.binding.pull, rows)
        Screens.await { rows.adapter!!.itemCount == 12 }
        pullUp(safety.binding.pull, rows)
        Screens.await { Screens.texts(safety).contains("没有更多数据了") }
        assertEquals(12, rows.adapter!!.itemCount)
    }

    @Test
    fun j17_inviteRewards() {
        logIn("13800000000")
        val invite = inviteScreen()
        // The seeded account has exactly one invite.
        Screens.await { invite.binding.userinviteRv.adapter?.itemCount == 1 }
        Screens.settle(200)
        assertEquals("100", invite.binding.userinviteIntegral.text.toString())
        assertTrue(Screens.texts(invite).containsAll(listOf("小李", "100")))
    }

    @Test
    fun noInvitesShowTheEmptyNote() {
        newUser()
        val invite = inviteScreen()
        // emptyItem is nullable in the binding; for a user with no invites it shows and the list
        // is hidden.
        Screens.await { invite.binding.emptyItem!!.visibility == View.VISIBLE }
        assertEquals("0", invite.binding.userinviteIntegral.text.toString())
        assertEquals(View.GONE, invite.binding.userinviteRv.visibility)
    }

    @Test
    fun j18_shareTheInviteLink() {
        val mobile = newUser()
        val invite = inviteScreen()
        // The uuid is fetched directly with the same token, then compared with what the screen
        // loaded.
        val uuid = JSONObject(http("GET", ApiUrl.myuuid, "")).getString("data")
        Screens.await { invite.uuid == uuid }

        // no WeChat on this device: the SDK says so and nothing is sent
        while (shadowOf(app).nextStartedActivity != null) continue
        invite.binding.wx.performClick()
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(app).nextStartedActivity)

        // with WeChat installed the link goes to it, to a friend and to Moments
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mm" }
        })
        // wx shares with scene 0 and wp with scene 1.
        for ((button, scene) in listOf(invite.binding.wx to 0, invite.binding.wp to 1)) {
            button.performClick()
            val sent = shadowOf(app).nextStartedActivity
            assertEquals("com.tencent.mm", sent.component!!.packageName)
            // The share link is the fixed page followed by "?=" and the user's uuid.
            assertEquals("http://h5.invite.example/share.html?=$uuid", sent.getStringExtra("_wxwebpageobject_webpageUrl"))
            // The description uses the default nickname, so it depends on the mobile's last four
            // digits.
            assertEquals("浩客" + mobile.takeLast(4) + "邀请您加入示例App", sent.getStringExtra("_wxobject_description"))
            assertEquals(scene, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1))
        }
    }

    // ---- helpers ----

    private fun logIn(mobile: String) = SPUtils.getInstance().put("token", ApiServer.tokenFor(mobile))

    /** A request as the app sends it (token header); the reply body, or an error on a non-2xx status. */
    private fun http(method: String, url: String, form: String): String {
        // GET carries the form in the query string; other methods send it as a url-encoded body.
        val get = method == "GET"
        val c = URL(if (get && form.isNotEmpty()) "$url?$form" else url).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("token", SPUtils.getInstance().getString("token"))
        if (!get) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            c.outputStream.use { it.write(form.toByteArray()) }
        }
        // Any status outside 200–299 fails the test at this call: 404 / 100 is 4.
        if (c.responseCode / 100 != 2) throw AssertionError("$url: ${c.responseCode}")
        return c.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
    }

    /** MainActivity with the 我的 tab tapped. */
    private fun myTab(): Pair<MainActivity, WoFragemnt> {
        // A new MainActivity on each call, so the tab reloads user info from the server.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bar = main.binding.bottomBar
        // Down and up share the same down time and are 50 ms apart, which reads as a tap.
        val t = SystemClock.uptimeMillis()
        val x = bar.width * 5 / 6f
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.height / 2f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, bar.height / 2f, 0))
        // Gives the fragment switch time to run before the fragment is fetched.
        Screens.settle(100)
        return main to bar.getFragment(2) as WoFragemnt
    }

    /** UserActivity (我的 → avatar) with the profile loaded. */
    private fun profile(): UserActivity {
        val user = Robolectric.buildActivity(UserActivity::class.java).setup().get()
        // A filled name marks the profile as loaded.
        Screens.await { user.binding.name.text.isNotEmpty() }
        return user
    }

    /** 我的 → 邀请返利. */
    private fun inviteScreen(): UserInviteActivity {
        val (main, wo) = myTab()
        // The invite entry is tapped only after user info arrives.
        Screens.await { wo.binding.name.text.isNotEmpty() }
        wo.binding.woInvite.performClick()
        return Robolectric.buildActivity(UserInviteActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /** 生日 → the date picker: year, month and day set, then OK. */
    private fun pickDate(user: UserActivity, year: Int, month: Int, day: Int) {
        user.binding.birthdayLiner.performClick()
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        // The pickers are taken in tree order and set as year, month and day.
        val pickers = views(root).filterIsInstance<NumberPicker>()
        listOf(year, month, day).forEachIndexed { i, v -> pickers[i].value = v }
        // The platform's own OK string is used, so the match holds whatever the locale.
        click(root, app.getString(android.R.string.ok))
    }

    /** Drags the list up past its end, as a finger asking for the next page. */
    private fun pullUp(pull: SmartRefreshLayout, list: RecyclerView) {
        // The list is scrolled to its last row and the looper idled first, so the drag starts with
        // the list already at its end.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val t = SystemClock.uptimeMillis()
        val x = pull.width / 2f
        val y = pull.height * 0.8f
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // Ten moves of 40 px each, 10 ms apart, take the finger 400 px up before it lifts.
        for (i in 1..10) pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40f, 0))
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 400f, 0))
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun click(root: View, text: String) {
        // Matches the whole text exactly; first throws if no TextView matches.
        views(root).first { it is TextView && it.text.toString() == text }.performClick()
    }

    /** The colour in the middle of a loaded picture, or null while none is shown. */
    private fun centre(d: android.graphics.drawable.Drawable?): Int? {
        // Anything that is not a BitmapDrawable, a placeholder for instance, counts as no picture
        // yet.
        val b = (d as? BitmapDrawable)?.bitmap ?: return null
        return b.getPixel(b.width / 2, b.height / 2)
    }

    private companion object {
        /**
         * Sent as the password field of the login form in j16.
         */
        const val MD5_123456 = "e10adc3949ba59abbe56e057f20f883e"
    }
}
