/*
 * Turns one face's data into a Mouth reading, or null when none is usable. With no detector
 * injected, it reads the mouth-open ratio from the head-pose result. Otherwise it runs the
 * detector on the frame, records timing and the rectangle in the caller's tag map, and wraps the
 * confidence.
 */
package ru.brinora.common_base.danger_recognizer.yawn

import org.opencv.core.Mat
import ru.brinora.common_base.Timber
import ru.brinora.common_base.camera.entity.Mouth
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.utils.DateUtils
import ru.brinora.common_base.utils.round
import ru.brinora.nativewrapper.HeadPoseGaze
import ru.brinora.nativewrapper.Rect

class MouthDetectorInteractor(private val mouthCloseDetector: MouthCloseDetector?) {

    fun getMouthState(
        retMat: Mat,
        faceRect: Rect,
        headPoseGaze: HeadPoseGaze,
        faceTagMap: MutableMap<String, Any>
    ): Mouth? {
        if (Constants.DEBUG) {
            Timber.i("Detect mouth state")
        }
        // The detector is fixed at construction, so every call on one instance takes the same
        // branch.
        if (mouthCloseDetector == null) {
            // Without a mouth close detector, use the value from the head pose result
            return if (headPoseGaze.isInvalidBlinks()) null else getMouth(headPoseGaze)
        } else {
            if (Constants.DEBUG) {
                Timber.i("Current face rect mouth: ${faceRect}")
            }
            // Or detect mouth state with the mouth close detector
            val startDateInMs = DateUtils.getCurrentDateInMs()
            // The detector gets a one-element list holding only this face's rectangle.
            val mouthState = mouthCloseDetector.detect(retMat, listOf(faceRect))
            val elapsedTime = DateUtils.getCurrentDateInMs() - startDateInMs
            if (Constants.DEBUG) {
                Timber.i("Elapsed time MouthState: ${elapsedTime}")
            }
            // These entries are written before validity is checked, so they are present even when
            // null is returned.
            faceTagMap["time_mouth_state"] = elapsedTime
            faceTagMap["rect_mouth_state"] = faceRect

            // An invalid state (confidence -1) yields null instead of a Mouth.
            return if (mouthState.isInvalid) {
                null
            } else {
                val confidence = mouthState.confidence.toDouble().round(2).toFloat()
                if (Constants.DEBUG) {
                    Timber.i("Mouth open confidence: $confidence")
                }
                Mouth(confidence)
            }
        }
    }

    /**
     * Returns null when the head-pose result flags its mouth value as invalid; otherwise it wraps
     * the ratio as a Float.
     */
    private fun getMouth(ret: HeadPoseGaze): Mouth? {
        return if (ret.isInvalidMouth()) {
            null
        } else {
            Mouth(ret.getMouthOpenRatio().toFloat())
        }
    }
}
