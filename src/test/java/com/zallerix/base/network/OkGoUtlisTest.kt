/*
 * Runs OkGoUtlis requests against a local HttpServer under Robolectric, with the client set up in
 * setUp as the app would. Each test registers a reply on /api, fires getmData, then polls until
 * the recording Listener holds a result. It then checks the parsed body, the id passed through,
 * the main-thread delivery and what the server received.
 */
package com.zallerix.base.network

import android.app.Application
import android.os.Looper
import com.google.gson.internal.LinkedTreeMap
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.sun.net.httpserver.HttpServer
import com.zallerix.base.network.Interface.GetDataInteface
import com.zallerix.base.utils.SPUtils
import com.zallerix.base.utils.Utils
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OkGoUtlisTest {
    private lateinit var server: HttpServer
    private lateinit var url: String
    private var token: String? = null
    private var query: String? = null

    /** Records what arrives, and whether it arrived on the main thread. */
    private class Listener : GetDataInteface {
        var did = -1
        var success: Any? = null
        var error: Response<*>? = null
        /**
         * Set in each callback by comparing loopers, so a test can tell on which thread the result
         * was delivered.
         */
        var onMain = false

        override fun <T> OnSuccessData(did: Int, data: T) {
            this.did = did; success = data; onMain = Looper.myLooper() == Looper.getMainLooper()
        }

        override fun <T> OnErrorData(did: Int, data: Response<T>) {
            this.did = did; error = data; onMain = Looper.myLooper() == Looper.getMainLooper()
        }
    }

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        // as BaseApplication sets the client up
        KUtilLibs.init(app, HttpBuild.Build(null, 5, HttpBuild.CookieType.MemoryCookieStore))
        // Port 0 lets the system pick a free port, which is read back into url.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.start()
        url = "http://127.0.0.1:${server.address.port}/api"
    }

    @After
    fun tearDown() = server.stop(0)

    private fun reply(code: Int, body: String) = server.createContext("/api") { ex ->
        token = ex.requestHeaders.getFirst("token")
        query = ex.requestURI.query
        val bytes = body.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            // Callbacks posted to the main looper only run when the test idles it, so each poll
            // idles after a short sleep; after 5 s it returns and the assertions report the
            // failure.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun getReplyIsParsedAndDeliveredOnTheMainThreadWithTheToken() {
        reply(200, """{"name":"浩客","ids":[1,2],"price":9.5}""")
        // The test expects this saved value to arrive as the token header.
        SPUtils.getInstance().put("token", "tok-1")
        val params = HttpParams().apply { put("page", 1); put("q", "a b") }
        val listener = Listener()
        OkGoUtlis.getInstance().getmData(listener, 3, 0, url, params, null)
        await { listener.success != null }

        val data = listener.success as LinkedTreeMap<*, *>
        assertEquals("浩客", data["name"])
        // The asserts expect the ids as Long values and the price as a Double.
        assertEquals(listOf(1L, 2L), data["ids"])
        assertEquals(9.5, data["price"])
        assertEquals(3, listener.did)
        assertTrue(listener.onMain)
        assertEquals("tok-1", token)
        // The query is compared as URI.getQuery returns it, with escapes decoded, so "a b" appears
        // with a plain space.
        assertEquals("page=1&q=a b", query)
    }

    @Test
    fun status402BringsItsMsgToOnErrorData() {
        reply(402, """{"msg":"余额不足"}""")
        val listener = Listener()
        OkGoUtlis.getInstance().getmData(listener, 5, 1, url, HttpParams().apply { put("id", 7) }, null)
        await { listener.error != null }

        val error = listener.error!!
        // A non-2xx status still reaches OnErrorData with its parsed body and no exception.
        assertEquals(402, error.code())
        assertEquals("余额不足", (error.body() as Map<*, *>)["msg"])
        assertNull(error.exception)
        assertEquals(5, listener.did)
        assertTrue(listener.onMain)
    }
}
