/*
 * Exercises the Android preference managers under Robolectric. A value written through one manager
 * instance must be read back by a fresh one. The callback given to AndroidPreferenceManager must
 * fire for an ordinary key and stay silent for an ignored one. The brightness controller must
 * follow the system setting when no brightness has been stored.
 */
package ru.brinora.common_android.core.prefs

import android.provider.Settings
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.brinora.common_android.tools.ScreenBrightnessController

@RunWith(RobolectricTestRunner::class)
class PreferenceManagersTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun settingIsStoredReadBackAndNotified() {
        var changes = 0
        val prefs = AndroidPreferenceManager(context) { changes++ }
        prefs.commonPrefs.toneVolumeLevel = 40
        AndroidToolkitPreferenceManager(context).androidToolkitUniquePrefs.ttsNativeLocalesFormat =
            listOf(Locale("ru", "RU"))

        // A new instance reads the stored value, so 40 shows the write was persisted and not held
        // only in the first object.
        assertEquals(40, AndroidPreferenceManager(context).commonPrefs.toneVolumeLevel)
        // Only the tone volume write went through the manager holding the callback; the locale
        // list went through a separate AndroidToolkitPreferenceManager.
        assertEquals(1, changes)
        assertEquals(
            listOf(Locale("ru", "RU")),
            AndroidToolkitPreferenceManager(context).androidToolkitUniquePrefs.ttsNativeLocalesFormat
        )
    }

    @Test
    fun ignoredKeyDoesNotNotify() {
        var changes = 0
        val prefs = AndroidPreferenceManager(context) { changes++ }
        prefs.commonPrefs.lastTimeSpeakRecommendationMs = 1_000L
        assertEquals(0, changes)
    }

    @Test
    fun brightnessNeverSetFollowsTheSystem() {
        Settings.System.putInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 51)
        val uniquePrefs = AndroidToolkitPreferenceManager(context).androidToolkitUniquePrefs
        // With nothing stored for brightness, the system value 51 is expected to come back as 20.
        assertEquals(20, ScreenBrightnessController().getCurrentBrightness(context, uniquePrefs))
    }
}
