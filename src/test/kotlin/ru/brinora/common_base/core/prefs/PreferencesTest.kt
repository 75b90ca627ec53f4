/*
 * Checks defaults and change notification on a fresh Robolectric install. A DangerSetting built
 * from a new AndroidPreferenceManager must carry the listed default flags, speeds, periods and
 * counts. The manager's change callback must count ordinary writes. It must skip a key that its
 * prefs group ignores, and a write to a group once setIgnorePrefChanges has been called on it.
 */
package ru.brinora.common_base.core.prefs

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_base.danger_recognizer.assist_tools.DangerSetting

@RunWith(RobolectricTestRunner::class)
class PreferencesTest {

    @Test
    fun freshInstallDefaultsReachTheDangerSetting() {
        val setting = DangerSetting.createSetting(AndroidPreferenceManager(RuntimeEnvironment.getApplication()))
        with(setting) {
            assertTrue(isDetectDrowsiness && isDetectYawning && isDetectDistractionNoAttention && isDetectDistractionNoFace)
            assertTrue(isDetectBelt && isDetectBackBelt && isDetectCellPhone && isDetectEating && isDetectSmoking)
            assertTrue(isDetectCameraSabotage && autoCalibrationEnabled)
            // Among the flags checked, camera calibration is the only one expected to be off by
            // default.
            assertFalse(isDetectCameraCalibrate)
            assertEquals(20, minSpeedDrowsiness)
            assertEquals(listOf(2_000L, 4_000L, 1_500L, 1_000L), listOf(periodDetectDrowsiness, periodDetectBelt, periodDetectSabotage, periodDetectCellPhone))
            assertEquals(10_000L, detectDangerIntervalMs)
            // stored in seconds
            assertEquals(300_000L, yawnObservePeriodStateMs)
            assertEquals(listOf(3, 120, 15), listOf(detectorStopRepeatCount, detectorStopSuspendTimeSec, detectorStopActivatePeriodSec))
        }
    }

    @Test
    fun changeNotifiesUnlessTheKeyOrTheStoreIsIgnored() {
        var changes = 0
        val prefs = AndroidPreferenceManager(RuntimeEnvironment.getApplication()) { changes++ }
        // Idling the main looper lets callbacks posted to the main thread run; the helper returns
        // the running total, not the change made by this edit.
        fun changesAfter(edit: () -> Unit): Int {
            edit()
            shadowOf(Looper.getMainLooper()).idle()
            return changes
        }
        // One ordinary write raises the count to 1.
        assertEquals(1, changesAfter { prefs.recognizePrefs.isDetectSmoking = false })
        // the trip start is among CommonPrefs' ignored keys
        assertEquals(1, changesAfter { prefs.commonPrefs.setTripTimeStartNow() })
        // An ordinary CommonPrefs key counts, bringing the total to 2.
        assertEquals(2, changesAfter { prefs.commonPrefs.intervalBetweenRecommendationsSec = 60 })
        prefs.appPrefs.setIgnorePrefChanges()
        // After setIgnorePrefChanges, the appPrefs write leaves the total at 2.
        assertEquals(2, changesAfter { prefs.appPrefs.minSpeedDrowsinessKpH = 30 })
    }
}
