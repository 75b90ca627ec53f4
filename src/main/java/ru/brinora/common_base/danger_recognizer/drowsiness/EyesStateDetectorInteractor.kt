/*
 * Turns one face frame into an EyesOutput of eye confidences, or returns null when the result is
 * invalid. If no detector was supplied, it builds the output from the head pose's left and right
 * eye open ratios, each rounded to two decimals. Otherwise it runs the detector on a single frame
 * and face rect and times the call. It writes that time and the rect into the caller's faceTagMap,
 * then wraps the detector's confidence array together with the caller's multi-class flag.
 */
package ru.brinora.common_base.danger_recognizer.drowsiness

import org.opencv.core.Mat

import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.utils.DateUtils
import ru.brinora.common_base.utils.round
import ru.brinora.nativewrapper.HeadPoseGaze
import ru.brinora.nativewrapper.Rect

class EyesStateDetectorInteractor(
    private val eyesCloseDetector: EyesCloseDetector?
) {

    fun getEyesState(
        isMultiClass: Boolean,
        retMat: Mat,
        faceRect: Rect,
        headPoseGaze: HeadPoseGaze,
        faceTagMap: MutableMap<String, Any>
    ): EyesOutput? {

        if (Constants.DEBUG) Timber.i("Detect eye state")

        // Without a detector, fall back to the eye open ratios from the head pose estimation
        if (eyesCloseDetector == null) {
            return if (headPoseGaze.isInvalidBlinks()) null
            else EyesOutput.createFrom2Confs(
                round(headPoseGaze.eyeLeftOpenRatio, 2).toFloat(),
                round(headPoseGaze.eyeRightOpenRatio, 2).toFloat()
            )
        }

        if (Constants.DEBUG) Timber.i("Current face rect eye: $faceRect")

        val startTime = DateUtils.getDateNowNano()
        val result = eyesCloseDetector.detect(listOf(retMat), listOf(faceRect))
        val elapsedTime = DateUtils.calcElapsedMsFromNano(startTime)
        if (Constants.DEBUG) Timber.i("Elapsed time EyeState: $elapsedTime")

        // The map is changed even when the result below is invalid and null is returned, so
        // callers see these entries either way.
        faceTagMap["time_eye_state"] = elapsedTime
        faceTagMap["rect_eye_state"] = faceRect

        return if (result.isFirstInvalid) null
        else {

            val mappedOpenProb = round(result.firstConfidence, 2).toFloat()

            if (Constants.DEBUG) Timber.i("Eye open confidence: $mappedOpenProb")

            // The rounded value above only feeds the debug log; the output is built from the
            // confidence array, not from it.
            EyesOutput(isMultiClass, result.confidenceArr.toList())
        }
    }
}
