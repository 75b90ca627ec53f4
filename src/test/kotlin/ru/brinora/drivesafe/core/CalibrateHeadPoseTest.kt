/*
 * Drives HeadAngleCalibrateInteractor through ready, prepare, run and makeCalibration, feeding it
 * head-pose params that Frames builds from a Scene's yaw. The pose given before run is ignored.
 * The two poses given after run give the stored offset of 15, which is the mean of 10 and 20. Had
 * the 40 counted, the mean of the three would be about 23.3.
 */
package ru.brinora.drivesafe.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_base.danger_recognizer.Frames
import ru.brinora.common_base.danger_recognizer.Scene

@RunWith(RobolectricTestRunner::class)
class CalibrateHeadPoseTest {

    private val prefs = AndroidPreferenceManager(RuntimeEnvironment.getApplication())
    private val frames = Frames(prefs)

    @Test
    fun headPosesMeasuredAfterTheCountdownBecomeTheStoredYawOffset() {
        val interactor = HeadAngleCalibrateInteractor(prefs.recognizePrefs)
        interactor.ready()
        interactor.prepare()
        // still counting down: not measured
        interactor.putValues(frames.params(Scene(yaw = 40f)))
        interactor.run()
        interactor.putValues(frames.params(Scene(yaw = 10f)))
        interactor.putValues(frames.params(Scene(yaw = 20f)))
        assertTrue(interactor.makeCalibration())
        // After a successful calibration the interactor must be left in state 4.
        assertEquals(4, interactor.calibrateState)
        assertEquals(15f, prefs.recognizePrefs.headRotateYawOffset, 0.001f)
    }
}
