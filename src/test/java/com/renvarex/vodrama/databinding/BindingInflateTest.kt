/*
 * Finds every generated ViewBinding class in the package and inflates each one under the app
 * theme. Failures are collected rather than thrown, so one run names every broken layout together.
 * The class count is fixed at 86, so adding or removing a layout means changing that number.
 */
package com.renvarex.vodrama.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import com.renvarex.vodrama.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {

    @Test
    fun everyBindingInflatesItsLayout() {
        // The directory is found from the class file's URI. This only works while the classes sit
        // on disk as files: a jar: URI makes the File constructor throw.
        val dir = File(ActivityAboutBinding::class.java.getResource("ActivityAboutBinding.class")!!.toURI()).parentFile
        val bindings = dir.list()!!.filter { it.endsWith("Binding.class") }.sorted()
        assertEquals(86, bindings.size)
        // The theme wrapper lets theme attributes referenced by the layouts resolve.
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.MyTheme))
        val failures = bindings.mapNotNull { name ->
            val cls = Class.forName("com.renvarex.vodrama.databinding." + name.removeSuffix(".class"))
            runCatching {
                // a <merge> layout's binding inflates into a parent, which becomes its root
                val merge = cls.methods.none { it.name == "inflate" && it.parameterCount == 1 }
                val binding = if (merge) {
                    cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                        .invoke(null, inflater, FrameLayout(inflater.context))
                } else {
                    cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
                } as ViewBinding
                // The one-argument inflate passes no parent, so a normal binding's root must come
                // back unattached. Merge roots are exempt.
                assertTrue(name, merge || binding.root.parent == null)
            }.exceptionOrNull()?.let { "$name: ${(it.cause ?: it)}" }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
