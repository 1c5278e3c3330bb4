/*
 * Inflates each layout file found under src/main/res/layout with the app theme and, for each root
 * tagged as a data-binding layout, binds it through DataBindingUtil. The name filter keeps out
 * R.layout entries from libraries, and the final count pins how many of the app's own layouts use
 * data binding.
 */
package com.zallerix.haoke.databinding

import android.databinding.DataBindingUtil
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.zallerix.haoke.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Every layout inflates, and each data-binding layout binds through DataBinderMapperImpl to its class. */
@RunWith(RobolectricTestRunner::class)
class LayoutsTest {

    @Test
    fun everyLayoutInflatesAndBindsThroughTheMapper() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        var bound = 0
        // the app's own layouts (R.layout also holds the support library's)
        val own = File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }.toSet()
        for (field in R.layout::class.java.fields.filter { it.name in own }) {
            val root = inflater.inflate(field.getInt(null), null, false)
            // Roots with no String tag, or a tag not starting with layout/, only have to inflate
            // and are not counted.
            val tag = root.tag as? String ?: continue
            if (!tag.startsWith("layout/")) continue
            assertEquals(field.name, "layout/${field.name}_0", tag)
            assertNotNull(field.name, DataBindingUtil.bind<android.databinding.ViewDataBinding>(root))
            bound++
        }
        assertEquals(74, bound)
    }
}
