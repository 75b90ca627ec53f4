/*
 * Wraps a native pulse detector: initialize loads the library and initializes the detector,
 * detectPulse feeds it a frame with a face rectangle and an elapsed time, and deInitialize
 * releases it. The clock starts at the first detectPulse call that has a non-empty face, and each
 * later call passes the milliseconds since then; nothing here resets that start, deInitialize
 * included. A result of -1 is returned both for an empty face and for a native failure.
 */
package ru.brinora.common_base.core.native_estimators

import org.opencv.core.Mat
import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.core.system.LibraryLoader
import ru.brinora.common_base.utils.DateUtils
import ru.brinora.nativewrapper.PulseDetect
import ru.brinora.nativewrapper.Rect

class PulseDetectorHpe(private val libraryLoader: LibraryLoader) {
    private val pulseDetect: PulseDetect = PulseDetect()
    /**
     * -1 marks that no detection call has started the clock yet.
     */
    private var timeStartPulseDetect = -1L

    fun initialize(nativeLibraryPath: String): Boolean {
        libraryLoader.loadLibraryFile(nativeLibraryPath)
        val status = pulseDetect.init()
        if (status) {
            if (Constants.DEBUG) Timber.i(" *** jniInitPulseDetect() Pulse OK ***")
        } else {
            if (Constants.DEBUG) Timber.i(" *** jniInit() PulseDetect ERROR ***")
        }
        return status
    }


    fun deInitialize() {
        synchronized(this) {
            val status = pulseDetect.deInit()
            if (status) {
                if (Constants.DEBUG) Timber.i("*** jniDeInit() PulseDetect OK ***")
            } else {
                if (Constants.DEBUG) Timber.i("*** jniDeInit() PulseDetect ERROR ***")
            }
        }
    }


    /**
     * Shares the instance lock with deInitialize, and any throwable from the native call is logged
     * and returned as -1.
     */
    private fun processBitmap(addr: Long, time: Int, x: Int, y: Int, width: Int, height: Int): Float {
        synchronized(this) {
            return try {
                pulseDetect.detectPulse(addr, x, y, width, height, time)
            } catch (t: Throwable) {
                Timber.e(t)
                return -1f;
            }
        }
    }

    fun detectPulse(retMat: Mat, faceRect: Rect): Float {
        // An empty face returns at once and does not start the clock.
        if (faceRect.empty()) return -1f
        val currentTime = DateUtils.getCurrentDateInMs()
        // milliseconds since the first detection call
        val timeDiff = if (timeStartPulseDetect == -1L) {
            // The first call stores its own time as the start and passes 0; for example, with a
            // start at 1000 ms, a later call at 1350 ms passes 350, and toInt keeps this exact
            // only while the span fits in an Int, about 24.8 days.
            timeStartPulseDetect = currentTime
            0
        } else {
            (currentTime - timeStartPulseDetect).toInt()
        }
        val pulse = processBitmap(retMat.nativeObjAddr, timeDiff, faceRect.x, faceRect.y, faceRect.width, faceRect.height)
        // The logged timeDiff is the time this call spent in detection, not the elapsed value
        // passed to the detector.
        if (Constants.DEBUG) Timber.i("Pulse: $pulse; timeDiff: ${DateUtils.getCurrentDateInMs() - currentTime}")
        return pulse
    }


}
