/*
 * Assembles a DetectFaceMediatorJvm from three detectors and the location provider. The dlib-based
 * detector has every preview image listener attached. The seat-belt detector is the TensorFlow
 * Lite implementation wrapped with the preference manager, and an OpenCV detector completes the
 * set.
 */
package ru.brinora.common_android.camera

import android.content.Context
import ru.brinora.common_android.engine.detect.AndroidDlibDetectorGMS
import ru.brinora.common_android.engine.detect.AndroidOpenCVDetectorGMS
import ru.brinora.common_android.engine.detect.tflite.belt_detector.SeatBeltDetectorTensorflowLite
import ru.brinora.common_base.core.prefs.IPreferenceManager
import ru.brinora.common_base.core.system.FileNameLibraryLoader
import ru.brinora.common_base.danger_recognizer.belt_neural.SeatBeltDetectorWrapper
import ru.brinora.common_base.engine.DetectFaceMediatorJvm
import ru.brinora.common_base.engine.GeoLocationProvider

class AndroidDetectEngineProvider(
    private val context: Context,
    private val preferenceManager: IPreferenceManager,
    private val geoLocationProvider: GeoLocationProvider,
    private val previewImageListeners: List<OnPreviewImageListener> = mutableListOf(),
) {

    /**
     * Each call builds new detectors and a new library loader, so repeated calls give independent
     * engines that share only the injected context, preferences, location provider and listeners.
     */
    fun create(): DetectFaceMediatorJvm {
        val libLoader = FileNameLibraryLoader()
        val dlibDetector = AndroidDlibDetectorGMS(context, preferenceManager, libLoader)

        for (previewImageListener in previewImageListeners) {
            dlibDetector.addPreviewImageListener(previewImageListener)
        }

        val openCVDetector = AndroidOpenCVDetectorGMS()

        val seatBeltDetectorImpl = SeatBeltDetectorTensorflowLite(context)
        val seatBeltDetector = SeatBeltDetectorWrapper(preferenceManager, seatBeltDetectorImpl)

        val detectEngine = DetectFaceMediatorJvm(
            dlibDetector,
            seatBeltDetector,
            openCVDetector,
            preferenceManager,
            geoLocationProvider
        )
        return detectEngine
    }

}
