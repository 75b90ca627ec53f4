/*
 * Checks how params built by Frames turn into danger signals, and how face geometry is restored.
 * The default Scene raises no signal. A scene with every cue raises six states together, and a
 * missing face raises only DISTRACTION_NO_FACE. Yaw is judged against the calibrated offset from
 * prefs, and a yaw past 90 degrees gives PureDistraction.EMPTY. Landmarks scaled down land back at
 * the face's position before restoration.
 */
package ru.brinora.common_base.engine

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_base.camera.entity.Size
import ru.brinora.common_base.core.dangerstatecore.belt_danger.BeltState
import ru.brinora.common_base.danger_recognizer.Frames
import ru.brinora.common_base.danger_recognizer.Scene
import ru.brinora.common_base.danger_recognizer.distraction.PureDistraction
import ru.brinora.common_base.danger_recognizer.face_detector.RestoreFaceRectUtils
import ru.brinora.common_base.models.DangerState
import ru.brinora.common_base.models.ImageSettings
import ru.brinora.nativewrapper.Point
import ru.brinora.nativewrapper.Rect

@RunWith(RobolectricTestRunner::class)
class PureParamsMappingTest {

    private val prefs = AndroidPreferenceManager(RuntimeEnvironment.getApplication())
    /**
     * Frames reads the same prefs, so edits made in a test reach the params built after them.
     */
    private val frames = Frames(prefs)

    /**
     * Builds fresh params for each state and keeps the states whose signal is raised.
     */
    private fun signals(scene: Scene) =
        DangerState.values().filter { frames.params(scene).hasDangerEventSignal(it) }.toSet()

    @Test
    fun detectionsAgainstThePrefThresholdsGiveEachStatesSignal() {
        // A threshold of 10 makes lux 1 low and the default 100 not.
        prefs.recognizePrefs.detectorLowLightThreshold = 10
        assertFalse(frames.params(Scene()).hasDangerEventSignal())
        val all = Scene(eyeOpen = 0.05f, yaw = 40f, mouthOpen = 1f, lux = 1f,
            belt = mapOf(BeltState.FASTEN_FRONT to 0.05f, BeltState.PHONE_USE to 0.9f))
        assertEquals(setOf(DangerState.DROWSINESS, DangerState.DISTRACTION_NO_ATTENTION, DangerState.YAWNING,
            DangerState.BELT_NOT_FASTEN, DangerState.CELLPHONE_USE, DangerState.LOW_LIGHT), signals(all))
        // With no face, no face-based cue can fire, so only the no-face state remains.
        assertEquals(setOf(DangerState.DISTRACTION_NO_FACE), signals(Scene(face = false)))
    }

    @Test
    fun headAnglesAreTakenAgainstTheCalibratedOffsetOfEachEvent() {
        assertEquals(setOf(DangerState.DISTRACTION_NO_ATTENTION), signals(Scene(yaw = 40f)))
        // With an offset of 30, a yaw of 40 leaves 10 degrees, which raises no distraction.
        prefs.recognizePrefs.headRotateYawOffset = 30f
        assertEquals(setOf<DangerState>(), signals(Scene(yaw = 40f)))
        // a pose past 90 degrees is no measurement
        assertSame(PureDistraction.EMPTY, frames.params(Scene(yaw = 120f)).pureDistraction)
    }

    @Test
    fun landmarksScaledDownLandWhereTheRestoredFaceCameFrom() {
        val settings = ImageSettings(isCropped = true, cropBodyRect = Rect(100, 40, 400, 300), scale = 2f,
            originalSize = Size(640, 480))
        // Restores the face box (50, 30, 20, 20) from the cropped, scaled image to the full
        // 640×480 frame.
        val face = RestoreFaceRectUtils.restoreAbsoluteArea(settings, Rect(50, 30, 20, 20))
        val corner = Point(face.x, face.y)
        // scaleDownLandmarks changes the points in place, so the corner of the restored face is
        // expected back at (50, 30), the box origin in the cropped image.
        RestoreFaceRectUtils.scaleDownLandmarks(listOf(corner), settings)
        assertEquals(listOf(50, 30), listOf(corner.x, corner.y))
    }
}
