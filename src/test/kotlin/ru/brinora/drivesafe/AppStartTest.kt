package ru.brinora.drivesafe

import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.brinora.drivesafe.ui.activities.TrackerApp

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun appStartsFromTrackerApp() {
        assertSame(RuntimeEnvironment.getApplication(), TrackerApp.getInstance())
    }
}
