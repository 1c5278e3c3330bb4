package com.zallerix.haoke

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apiserver.ApiServer
import java.net.URI
import org.robolectric.Shadows.shadowOf

/** What the tests share: the stand-in API server, waiting for replies, and reading a screen. */
object Screens {

    /** Starts the stand-in API server on the port of haoke.api.url (once per JVM). */
    fun startServer() {
        ApiServer.start(URI(System.getProperty("haoke.api.url", "http://127.0.0.1:8765/")).port)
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
