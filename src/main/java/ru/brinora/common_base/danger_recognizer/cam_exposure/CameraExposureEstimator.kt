/*
 * Wraps a single call to the native exposure estimator for one frame. It times the call and
 * packages the estimate, together with the estimator's LED state and camera exposure, into an
 * ImageExposure. A missing estimator or any thrown error yields ImageExposure.defaultImageExposure
 * instead.
 */
package ru.brinora.common_base.danger_recognizer.cam_exposure

import org.opencv.core.Mat

import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.core.native_estimators.ExposureAdjustmentEstimatorHpe
import ru.brinora.common_base.utils.DateUtils
import ru.brinora.nativewrapper.Rect

/**
 * Runs the native exposure estimator on a frame and reports the estimated exposure
 */
class CameraExposureEstimator {

    fun getExposure(
        exposureAdjustmentEstimatorHpe: ExposureAdjustmentEstimatorHpe?,
        inputMat: Mat,
        cropExposureRect: Rect,
        faceExposureRect: Rect,
    ): ImageExposure {
        // With no estimator, the default carries INVALID_EXPOSURE, so callers can tell it apart
        // using hasValue().
        if (exposureAdjustmentEstimatorHpe == null) {
            if (Constants.DEBUG) {
                Timber.i("Camera exposure not initialized")
            }
            return ImageExposure.defaultImageExposure
        }
        return try {
            val dateNow = DateUtils.getDateNowNano()
            // The LED state and camera exposure are read before setExposureAdjustment runs, so
            // they are the values from before this call.
            val ledState = exposureAdjustmentEstimatorHpe.ledState
            val cameraExposure = exposureAdjustmentEstimatorHpe.cameraExposure
            val estimatedExposure =
                exposureAdjustmentEstimatorHpe.setExposureAdjustment(
                    inputMat.nativeObjAddr, faceExposureRect, cropExposureRect
                )
            // The elapsed time, measured in milliseconds, covers both property reads and the
            // native call.
            val elapsedTime = DateUtils.calcElapsedMsFromNano(dateNow)
            if (Constants.DEBUG) {
                Timber.i("Time exposure: $elapsedTime ms")
            }

            ImageExposure(
                estimatedExposure,
                ledState,
                cameraExposure,
                elapsedTime
            )
        } catch (e: Throwable) {
            // Catches Throwable, including errors from the native side, so callers always get an
            // ImageExposure and never an exception.
            Timber.e(e)
            ImageExposure.defaultImageExposure
        }
    }

}
