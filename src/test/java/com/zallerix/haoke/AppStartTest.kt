/*
 * Drives the real start path: LaunchActivity hands off to the permission activity, and the test
 * grants every requested permission and feeds the result back. It then checks that MainActivity is
 * started with its three tab fragments and shows home data from the local API server. The texts
 * and a screenshot are printed and written for inspection.
 */
package com.zallerix.haoke

import android.graphics.Bitmap
import android.graphics.Canvas
import com.mylhyl.acp.AcpActivity
import com.zallerix.haoke.home.fragment.HomeFragment
import com.zallerix.haoke.home.fragment.NearbyFragemnt
import com.zallerix.haoke.home.fragment.WoFragemnt
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start: the launcher asks for its permissions, the user grants them and MainActivity opens
 * with its three tabs. Also the README's start command: it prints the screen's texts and saves
 * a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun launcherGoesOnToTheHomeTab() {
        Screens.startServer()
        val app = RuntimeEnvironment.getApplication()
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        Screens.settle(200)

        // the permission request, answered "allow" as the user would
        val asked = shadowOf(app).nextStartedActivity
        assertEquals(AcpActivity::class.java.name, asked.component!!.className)
        val acp = Robolectric.buildActivity(AcpActivity::class.java, asked).setup().get()
        val request = shadowOf(acp).lastRequestedPermission
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        // An IntArray of zeros means each permission is granted, since PERMISSION_GRANTED is 0.
        acp.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size))
        Screens.settle(200)
        // The start may be recorded on the activity or on the application, so both are checked.
        val next = shadowOf(launch).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(launch.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Three seconds of looper time and real waiting let the home tab's requests answer before
        // the texts are read.
        Screens.settle(3000)
        val tabs = (0..2).map { main.binding.bottomBar.getFragment(it).javaClass }
        assertEquals(listOf(HomeFragment::class.java, NearbyFragemnt::class.java, WoFragemnt::class.java), tabs)
        val texts = Screens.texts(main)
        // On failure the message lists every visible text found.
        assertTrue(texts.toString(), texts.containsAll(listOf("美食", "西湖小馆")))

        println("Screen: " + main.javaClass.simpleName)
        texts.forEach { println("  $it") }
        val root = main.window.decorView
        // Sizes are kept at 1 or more because createBitmap rejects a zero width or height.
        val shot = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        // The folder must exist before the output stream can open the file.
        File("target").mkdirs()
        File("target/start.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start.png")
    }
}
