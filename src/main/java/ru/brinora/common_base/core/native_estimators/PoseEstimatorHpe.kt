/*
 * Wraps an injected native head-pose detector. initialize loads the native library and initializes
 * the detector with a landmarks model path plus camera intrinsics and distortion arrays, then logs
 * the elapsed time. processFacesAndLandmarks finds faces and head poses in a whole frame, while
 * processLandmarks takes one face rectangle, converts it into a left, top, right, bottom float box
 * and returns the first result or null. Detection and deInitialize lock on the instance, so the
 * shared box buffer and the detector are used by one thread at a time, and native failures are
 * logged and become an empty list or null.
 */
package ru.brinora.common_base.core.native_estimators

import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.core.system.LibraryLoader
import ru.brinora.common_base.utils.DateUtils
import ru.brinora.nativewrapper.HeadPoseDetectorBase
import ru.brinora.nativewrapper.HeadPoseGaze
import ru.brinora.nativewrapper.Rect

class PoseEstimatorHpe(
    private val mHeadPoseDetector: HeadPoseDetectorBase,
    private val debugMode: Boolean,
    val libraryLoader: LibraryLoader,
) {
    /**
     * These arrays are zero-filled and never written in this class; they are passed to the
     * detector's init as they are.
     */
    private val intrinsics = FloatArray(4)
    private val distortions = FloatArray(5)


    fun initialize(nativeLibraryPath: String, faceLandmarksPath: String): Boolean {
        val localLoadModelStartTime = DateUtils.getDateNowNano()
        libraryLoader.loadLibraryFile(nativeLibraryPath)
        val status = mHeadPoseDetector.init(faceLandmarksPath, intrinsics, distortions)
        if (status) {
            if (Constants.DEBUG) Timber.i(" *** jniInit() Landmarks OK ***")
        } else {
            if (Constants.DEBUG) Timber.i(" *** jniInit() Landmarks ERROR ***")
        }
        val elapsedMs = DateUtils.calcElapsedMsFromNano(localLoadModelStartTime)
        if (Constants.DEBUG) Timber.i("Init landmarks ($faceLandmarksPath): " + elapsedMs + " ms")
        return status
    }

    fun deInitialize() {
        synchronized(this) {
            val status = mHeadPoseDetector.deInit()
            if (status) {
                if (Constants.DEBUG) Timber.i(" *** jniDeInit() Landmarks OK ***")
            } else {
                if (Constants.DEBUG) Timber.i(" *** jniDeInit() Landmarks ERROR ***")
            }
        }
    }

    // face box as left, top, right, bottom
    private val faceArrTemp = FloatArray(4)

    /**
     * Only the native call runs under the lock; logging the angles afterwards reads just the
     * returned list.
     */
    fun processFacesAndLandmarks(addr: Long): List<HeadPoseGaze> {
        val res: List<HeadPoseGaze>
        synchronized(this) {
            try {
                res = mHeadPoseDetector.detectFacesAndLandmarks(addr)
            } catch (t: Throwable) {
                Timber.e(t)
                return listOf()
            }
        }
        printAngles(res)
        return res
    }

    /**
     * Logs the yaw, pitch and roll of the first result only, and only when there is a result,
     * debugMode is set and Constants.DEBUG is on.
     */
    private fun printAngles(results: List<HeadPoseGaze>) {
        if (results.isNotEmpty())
            if (debugMode)
                if (Constants.DEBUG) {
                    Timber.i("""
                Gaze angles
                Yaw: ${results.first().yaw}, Pitch: ${results.first().pitch}, Roll: ${results.first().roll}
                """.trimIndent())

                }
    }


    fun processLandmarks(addr: Long, faceRect: Rect): HeadPoseGaze? {
        val res: List<HeadPoseGaze>
        synchronized(this) {
            // The buffer is shared, so it is filled inside the lock; for example, x=10, y=20,
            // width=100, height=50 becomes the box [10, 20, 110, 70].
            faceArrTemp[0] = faceRect.x.toFloat()
            faceArrTemp[1] = faceRect.y.toFloat()
            faceArrTemp[2] = (faceRect.x + faceRect.width).toFloat()
            faceArrTemp[3] = (faceRect.y + faceRect.height).toFloat()
            try {
                res = mHeadPoseDetector.detectLandmarks(addr, faceArrTemp)
            } catch (t: Throwable) {
                Timber.e(t)
                return null
            }
        }
        printAngles(res)
        // Any results beyond the first are dropped, and an empty list yields null.
        return if (res.isNotEmpty()) res[0] else null
    }


}
