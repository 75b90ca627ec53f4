/*
 * Wraps a native camera-sabotage detector: initialize loads the native library file and then
 * initializes the detector, processBitmap classifies one frame given by its native address, and
 * deInit releases the detector. The detector object is built lazily, so it is first created inside
 * initialize, after the library file has been loaded. processBitmap and deInit lock on the
 * instance, so a frame is never checked while the detector is being torn down; initialize takes no
 * lock.
 */
package ru.brinora.common_base.core.native_estimators

import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.core.system.LibraryLoader
import ru.brinora.common_base.danger_recognizer.sabotage.CameraSabotageState
import ru.brinora.nativewrapper.CameraSabotageDetector

class CameraSabotageEstimatorHpe(private val libraryLoader: LibraryLoader) {
    private val mCameraSabotageDetector: CameraSabotageDetector by lazy { CameraSabotageDetector() }

    fun initialize(nativeLibraryPath: String): Boolean {
        libraryLoader.loadLibraryFile(nativeLibraryPath)
        val status = mCameraSabotageDetector.init()
        if (status) {
            if (Constants.DEBUG) Timber.i(" *** jniInit() CameraSabotage OK ***")
        } else {
            if (Constants.DEBUG) Timber.i(" *** jniInit() CameraSabotage ERROR ***")
        }
        return status
    }

    fun deInit() {
        synchronized(this) {
            val status = mCameraSabotageDetector.deInit()
            if (status) {
                if (Constants.DEBUG) Timber.i(" *** jniDeInit() CameraSabotage OK ***")
            } else {
                if (Constants.DEBUG) Timber.i(" *** jniDeInit() CameraSabotage ERROR ***")
            }
        }
    }

    /**
     * A true result from the detector maps to BLACK_WHITE_IMAGE and false maps to CORRECT; any
     * throwable from the native call is logged and reported as EMPTY instead of propagating.
     */
    fun processBitmap(addr: Long): CameraSabotageState {
        synchronized(this) {
            try {
                val res = mCameraSabotageDetector.detectCameraSabotage(addr)
                return if (res) CameraSabotageState.BLACK_WHITE_IMAGE else CameraSabotageState.CORRECT
            } catch (t: Throwable) {
                Timber.e(t)
                return CameraSabotageState.EMPTY
            }
        }
    }


}
