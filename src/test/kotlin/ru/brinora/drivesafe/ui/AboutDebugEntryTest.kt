/*
 * Checks the hidden entry to debug settings: five touch-up events on the About screen's title
 * image start DebugSettingsActivity.
 */
package ru.brinora.drivesafe.ui

import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.ui.activities.AboutActivity
import ru.brinora.drivesafe.ui.activities.DebugSettingsActivity

@RunWith(RobolectricTestRunner::class)
class AboutDebugEntryTest {

    @Test
    fun fiveTapsOnTitleOpenDebugSettings() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val title = activity.findViewById<View>(R.id.iv_app_title)
        // Each tap is a single ACTION_UP event with zero times and coordinates; no ACTION_DOWN is
        // sent first.
        repeat(5) { title.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0)) }

        val started = Shadows.shadowOf(activity).nextStartedActivity
        // component is read null-safely, so a missing start fails on the comparison rather than
        // with an exception.
        assertEquals(DebugSettingsActivity::class.java.name, started.component?.className)
    }
}
