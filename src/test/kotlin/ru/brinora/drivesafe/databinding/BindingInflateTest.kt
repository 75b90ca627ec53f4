/*
 * Runs one test per generated view-binding class. Each run inflates the class's layout
 * reflectively inside a themed AppCompatActivity and checks that a root view comes back.
 * bindings() collects the class names from the databinding package directories on the test
 * classpath. inflates() calls the one-argument static inflate and falls back to the two-argument
 * form when that method is absent.
 */
package ru.brinora.drivesafe.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters
import org.robolectric.Robolectric
import ru.brinora.drivesafely.R
import java.io.File

/** Every binding class in the build inflates its layout: a wrong view type or a missing id fails. */
@RunWith(ParameterizedRobolectricTestRunner::class)
class BindingInflateTest(private val name: String) {

    @Test
    fun inflates() {
        // an activity's inflater, as the app's: FragmentContainerView inflates only in a FragmentActivity
        val context = Robolectric.buildActivity(AppCompatActivity::class.java)
            .apply { get().setTheme(R.style.AppTheme) }.setup().get()
        val inflater = context.layoutInflater
        val cls = Class.forName("ru.brinora.drivesafe.databinding.$name")
        val binding = try {
            // The receiver is null because the generated inflate methods are static.
            cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
        } catch (e: NoSuchMethodException) { // <merge> layouts inflate into a parent
            // Only a merge layout's binding lacks the one-argument overload. Its views need a
            // parent, so a throwaway FrameLayout is given.
            cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                .invoke(null, inflater, FrameLayout(context))
        } as ViewBinding
        assertNotNull(binding.root)
    }

    companion object {
        @JvmStatic
        @Parameters(name = "{0}")
        fun bindings(): List<String> {
            // getResources returns the package location in every classpath root, so classes from
            // several output directories are combined.
            val dirs = BindingInflateTest::class.java.classLoader.getResources("ru/brinora/drivesafe/databinding")
            // File(it.toURI()) and list() need each location to be an unpacked directory. For
            // anything else list() returns null and the !! throws.
            return dirs.toList().flatMap { File(it.toURI()).list()!!.toList() }
                .filter { it.endsWith("Binding.class") && '$' !in it }
                .map { it.removeSuffix(".class") }.sorted()
        }
    }
}
