/*
 * Checks camera frames for sabotage at a throttled rate. A FrameSkipper built from image and
 * recognize preferences decides whether each frame is skipped. Otherwise, when sabotage detection
 * is enabled, the native estimator receives the frame's native address. Skipped or disabled frames
 * yield EMPTY.
 */
package ru.brinora.common_base.danger_recognizer.sabotage

import org.opencv.core.Mat
import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.core.native_estimators.CameraSabotageEstimatorHpe
import ru.brinora.common_base.core.prefs.IPreferenceManager
import ru.brinora.common_base.utils.FrameSkipper

class CameraSabotageDetectorWrapper(
    private val preferences: IPreferenceManager,
    private val cameraSabotageEstimatorHpe: CameraSabotageEstimatorHpe
) : CameraSabotageDetector {

    /**
     * Built on first use, so the preference values read at that moment stay fixed for the
     * wrapper's lifetime.
     */
    private val frameSkipper by lazy {
        FrameSkipper(
            preferences.imagePrefs.maxFramesDetectCameraSabotage,
            preferences.recognizePrefs.dangerDetectInPeriodCameraSabotageMs,
            false
        )
    }

    private val shouldSkipFrame: Boolean get() = frameSkipper.canSkipFrame()

    override fun detectSabotage(retMat: Mat): CameraSabotageState {
        if (shouldSkipFrame) {
            if (Constants.DEBUG) {
                Timber.i("Skip camera sabotage detector")
            }
            return CameraSabotageState.EMPTY
        }
        val state = if (preferences.recognizePrefs.isDetectCameraSabotage) {
            // Only the native Mat address is passed, so retMat must stay alive until this call
            // returns.
            cameraSabotageEstimatorHpe.processBitmap(retMat.nativeObjAddr)
        } else {
            CameraSabotageState.EMPTY
        }
        if (Constants.DEBUG) {
            Timber.i("Camera sabotage: ${state.name}")
        }
        return state
    }
}
