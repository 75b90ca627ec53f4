/*
 * Implements SeatBeltDetectorBase for OpenCV Mat frames by passing every call to one
 * SeatBeltEstimatorHpe: init gives it the native library path and model files, detectSeatBelt
 * passes the Mat's native address, and deInit releases it.
 */
package ru.brinora.common_base.danger_recognizer.belt_neural

import org.opencv.core.Mat

import ru.brinora.common_base.core.native_estimators.SeatBeltEstimatorHpe
import ru.brinora.common_base.core.system.LibraryLoader
import ru.brinora.nativewrapper.ScoreMapContainer

class SeatBeltDetectorDarknetOpenCV(
    libraryLoader: LibraryLoader,
    private val nativeLibraryPath: String,
    private val beltModel: SeatBeltDetectModel,
) : SeatBeltDetectorBase<Mat> {
    /**
     * Built lazily, so construction does not touch libraryLoader; whichever method runs first
     * creates the estimator.
     */
    private val seatBeltEstimatorHpe: SeatBeltEstimatorHpe by lazy { SeatBeltEstimatorHpe(libraryLoader) }

    override fun init(): Boolean {
        return seatBeltEstimatorHpe.initialize(
            nativeLibraryPath,
            beltModel.modelWeights,
            beltModel.modelConfiguration
        )

    }

    override fun deInit() {
        seatBeltEstimatorHpe.deInitialize()
    }

    override fun detectSeatBelt(retMat: Mat): ScoreMapContainer {
        // Only the native pointer crosses over, so retMat must not be released before this call
        // returns.
        return seatBeltEstimatorHpe.processBitmap(retMat.nativeObjAddr)
    }
}
