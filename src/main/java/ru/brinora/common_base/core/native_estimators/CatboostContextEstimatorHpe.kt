/*
 * Implements the context classifier over a native detector: init loads the native library given at
 * construction, initializes the detector and logs how long both steps took together. detect passes
 * a feature vector to the detector and turns its signed score into a ContextStyle, and deInit
 * releases the detector. detect and deInit synchronize on the instance; init does not.
 */
package ru.brinora.common_base.core.native_estimators

import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.core.system.LibraryLoader
import ru.brinora.common_base.utils.DateUtils
import ru.brinora.nativewrapper.CatboostContextDetector

class CatboostContextEstimatorHpe(
    private val libraryLoader: LibraryLoader,
    private val nativeLibraryPath: String
) : CatboostContextEstimator {

    private val catboostContextDetector: CatboostContextDetector = CatboostContextDetector()

    override fun init(): Boolean {
        val localLoadModelStartTime = DateUtils.getDateNowNano()
        libraryLoader.loadLibraryFile(nativeLibraryPath)
        val status = catboostContextDetector.init()
        if (status) {
            if (Constants.DEBUG) Timber.i("*** jniInit() CatboostContext OK ***")
        } else {
            if (Constants.DEBUG) Timber.i("*** jniInit() CatboostContext ERROR ***")
        }
        val elapsedMs = DateUtils.calcElapsedMsFromNano(localLoadModelStartTime)
        if (Constants.DEBUG) Timber.i("Init CatboostContext ($nativeLibraryPath): " + elapsedMs + " ms")
        return status
    }

    override fun detect(features: FloatArray): ContextStyle {
        synchronized(this) {
            try {
                // For example, a score of -0.7 gives urbanRide true with confidence -0.7, while a
                // score of exactly 0 counts as not urban.
                val conf = catboostContextDetector.detectContext(features)
                // negative score means urban ride
                return ContextStyle(conf < 0f, conf)
            } catch (t: Throwable) {
                // The fallback also reports urbanRide true, so only its confidence of -1 sets it
                // apart from a real result.
                Timber.e(t)
                return ContextStyle.EMPTY
            }
        }
    }

    fun deInit() {
        synchronized(this) {
            val status = catboostContextDetector.deInit()
            if (status) {
                if (Constants.DEBUG) Timber.i("*** jniDeInit() CatboostModel OK ***")
            } else {
                if (Constants.DEBUG) Timber.i("*** jniDeInit() CatboostModel ERROR ***")
            }
        }
    }
}
