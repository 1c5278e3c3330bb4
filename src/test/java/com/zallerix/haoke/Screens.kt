package com.zallerix.haoke

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apiserver.ApiServer
import com.zallerix.base.utils.MD5Util
import com.zallerix.base.utils.SPUtils
import com.zallerix.haoke.api.ApiUrl
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

/** What the tests share: the stand-in API server, waiting for replies, and reading a screen. */
object Screens {

    /** Starts the stand-in API server on the port of haoke.api.url (once per JVM). */
    fun startServer() {
        ApiServer.start(URI(System.getProperty("haoke.api.url", "http://127.0.0.1:8765/")).port)
    }

    /** A request straight to the stand-in, as preparation (the token header when given); the body, also of a refusal. */
    fun http(method: String, url: String, form: String, token: String = ""): String {
        val c = URL(if (method == "GET") "$url?$form" else url).openConnection() as HttpURLConnection
        c.requestMethod = method
        if (token.isNotEmpty()) c.setRequestProperty("token", token)
        if (method != "GET") {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            c.outputStream.use { it.write(form.toByteArray()) }
        }
        return (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().use { it.readText() }
    }

    /** Registers a new number straight at the stand-in, with [password] and a WeChat [unionid] if given; its number and token. */
    fun register(password: String = "123456", unionid: String = ""): Pair<String, String> {
        val phone = "139" + (10_000_000..99_999_999).random()
        val temp = JSONObject(http("GET", ApiUrl.getTemporaryToken, "mobile=$phone")).getString("temporaryToken")
        http("GET", ApiUrl.getsmscode, "mobile=$phone&module=register&temporary_token=$temp")
        val reply = http("POST", ApiUrl.registered, "mobile=$phone&password=${MD5Util.encrypt(password)}" +
                "&verifycode=${ApiServer.lastSmsCode(phone)}" + (if (unionid.isEmpty()) "" else "&unionid=$unionid&openid=o$unionid"))
        return phone to JSONObject(reply).getString("token")
    }

    /** A new user as [register] makes it, logged in (its token kept as a login keeps it); its number. */
    fun newUser(): String {
        val (phone, token) = register()
        SPUtils.getInstance().put("token", token)
        return phone
    }

    /** Runs the main looper until [done] holds, letting background calls answer (at most 10 s). */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        throw AssertionError("timed out")
    }

    /** Lets replies arrive for a while (for steps with nothing to wait for). */
    fun settle(millis: Long = 500) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
    }

    /** The shown view whose text is [text], under [root]. */
    fun find(root: View, text: String): View? {
        if (root.visibility != View.VISIBLE) return null
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Taps the view showing [text] (or its nearest clickable parent). */
    fun tap(root: View, text: String) {
        var v: View = find(root, text) ?: throw AssertionError("no \"$text\" in " + texts(root))
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        settle(100)
    }

    /** The texts shown on a screen, in view order. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun texts(view: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }
}
