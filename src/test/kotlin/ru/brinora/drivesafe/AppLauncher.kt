/*
 * Opens the app's launcher activity under Robolectric with native graphics, follows the first
 * activity it starts, prints that screen's visible view tree and writes the screen to a PNG.
 * launch finds the launcher class through the package manager, builds it and runs it through
 * setup, then picks the activity it started if there is one. dump walks the decor view depth first
 * and skips any view that is not VISIBLE, together with that view's whole subtree.
 */
package ru.brinora.drivesafe

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * Starts the app as a launcher would: not part of the test run (surefire excludes it);
 * run with `mvn -q test -Dtest=AppLauncher`. Prints the view tree of the screen it opens and saves
 * target/launch.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {

    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        val pkg = app.packageName
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg)
        // first() throws NoSuchElementException when the manifest declares no MAIN/LAUNCHER
        // activity; when there are several, the package manager's order decides which one is used.
        val cls = app.packageManager.queryIntentActivities(main, 0).first().activityInfo.name
        println("application ${app.javaClass.name}, launcher $cls")
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(
            Class.forName(cls) as Class<out Activity>, main.setClassName(pkg, cls)).setup()
        val activity = controller.get()
        println("state: finishing=${activity.isFinishing}")
        // nextStartedActivity removes the intent it returns from the shadow's queue, so only the
        // first activity the launcher started is followed.
        val next = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        if (next != null) println("started: ${next.component?.className}")
        // the screen a person sees: the one the launcher opened, else the launcher itself
        @Suppress("UNCHECKED_CAST")
        val shown = next?.let { Robolectric.buildActivity(
            Class.forName(it.component!!.className) as Class<out Activity>, it).setup().get() } ?: activity
        val root = shown.window.decorView
        dump(root, "")
        // A tree that was never laid out measures 0, and Bitmap.createBitmap rejects a zero width
        // or height, so each side is at least 1.
        val w = root.width.coerceAtLeast(1)
        val h = root.height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Setting the system property launch.png overrides the output path. The parent directory
        // must already exist, or FileOutputStream throws.
        val out = File(System.getProperty("launch.png", "target/launch.png"))
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot ${out.absolutePath} (${w}x$h)")
    }

    private fun dump(v: View, indent: String) {
        if (v.visibility != View.VISIBLE) return
        // getResourceEntryName throws for ids that do not come from resources, such as ones from
        // View.generateViewId. Those views print no id.
        val id = if (v.id != View.NO_ID) try {
            " @id/" + v.resources.getResourceEntryName(v.id)
        } catch (e: Exception) { "" } else ""
        val text = (v as? TextView)?.text?.let { " \"$it\"" } ?: ""
        println("$indent${v.javaClass.simpleName}$id$text")
        // Each level of children is indented two spaces more than its parent.
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), "$indent  ")
    }
}
