/*
 * Checks a frame and face rect, then starts asynchronous pulse detection. It returns the previous
 * finished run's result, so each answer lags at least one call.
 */
package ru.brinora.common_base.danger_recognizer.pulse

import org.opencv.core.Mat

import ru.brinora.common_base.Timber
import ru.brinora.nativewrapper.Rect

class PulseController(
    private val pulseDetectorHpe: PulseDetectorWrapper,
) {

    fun detectPulse(inputMat: Mat, faceExposureRect: Rect): PulseModelBase {
        // Rejects empty inputs and a rect that covers the whole frame.
        if (faceExposureRect.empty() || inputMat.empty()
            || (faceExposureRect.width == inputMat.width() && faceExposureRect.height == inputMat.height())
        ) {
            return PulseModelBase.EMPTY
        }

        try {
            // Reading and resetting before submitting ensures a result is returned only once.
            val lastProcessedState = pulseDetectorHpe.getLastProcessedStateAndReset()
            pulseDetectorHpe.detectPulseAsync(inputMat, faceExposureRect)
            return lastProcessedState
        } catch (th: Throwable) {
            Timber.e(th)
        }

        return PulseModelBase.EMPTY
    }
}
