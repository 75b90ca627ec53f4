/*
 * Runs init on a single worker thread, either without waiting through initAsync or waited for
 * through initBlocking. init loads OpenCV from the configurator's path, then builds a
 * DlibDetectorGMS and keeps it for release. It hands the listener a MutualDetectorBase that wraps
 * each detect result in DetectResult. release frees the kept detector and the core models
 * configurator, then shuts the executor down, so the executor rejects any later initAsync or
 * initBlocking call.
 */
package ru.brinora.common_base.engine

import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

import ru.brinora.common_base.Timber
import ru.brinora.common_base.camera.entity.PersonEntity
import ru.brinora.common_base.camera.gms.CameraFrame
import ru.brinora.common_base.camera.gms.MutualDetectorBase
import ru.brinora.common_base.core.prefs.IPreferenceManager
import ru.brinora.common_base.core.system.LibraryLoader
import ru.brinora.common_base.danger_recognizer.belt_neural.AbstractSeatBeltDetector
import ru.brinora.common_base.models.DetectResult
import ru.brinora.common_base.opencv.StaticHelper
import ru.brinora.common_base.utils.ThreadFactoryWithException

/**
 * Loads OpenCV, builds the person detector on a worker thread and hands it to [listener].
 * When OpenCV does not load, no detector is built and the listener is not called.
 */
class MultipleDetectorInitializer(
    private val openCvConfigurator: OpenCvConfigurator,
    private val dlibDetector: CoreModelsConfigurator,
    private val seatBeltDetector: AbstractSeatBeltDetector,
    private val preferenceManager: IPreferenceManager,
    private val listener: OnInitListener,
    private val libraryLoader: LibraryLoader
) {

    interface OnInitListener {
        fun onSuccessInit(mutualDetector: MutualDetectorBase<PersonEntity>)
    }

    private val executor = Executors.newSingleThreadExecutor(ThreadFactoryWithException("DetectorInit"))

    @Volatile
    private var personDetector: DlibDetectorGMS? = null

    fun initAsync() {
        executor.execute { init() }
    }

    /** Returns when the detector is built, or has failed to be. */
    @Throws(InterruptedException::class)
    fun initBlocking() {
        try {
            // get blocks this thread until init ends; an exception thrown inside init comes back
            // wrapped in ExecutionException and is only logged.
            executor.submit { init() }.get()
        } catch (e: ExecutionException) {
            Timber.e(e)
        }
    }

    private fun init() {
        val openCvLibrary = openCvConfigurator.provideAbsolutePathOpenCVNativeLibrary()
        if (!StaticHelper.initOpenCV(false, libraryLoader, openCvLibrary)) {
            Timber.e("OpenCV library $openCvLibrary is not loaded")
            return
        }
        val detector = DlibDetectorGMS(dlibDetector, seatBeltDetector, preferenceManager, libraryLoader)
        // The field is set before the listener runs, so release can free the detector even if the
        // listener throws.
        personDetector = detector
        listener.onSuccessInit(object : MutualDetectorBase<PersonEntity>() {
            // The wrapper captures the local val rather than the volatile field, so a later null
            // in personDetector does not reach this call.
            override fun detect(frame: CameraFrame): DetectResult<PersonEntity> =
                DetectResult(detector.detect(frame))
        })
    }

    fun release() {
        personDetector?.release()
        personDetector = null
        dlibDetector.release()
        executor.shutdown()
    }
}
