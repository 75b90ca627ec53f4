/*
 * Starts a LandmarksAsyncWrapper only when the landmarks path names an existing file. Every later
 * call checks the same cached result, doing nothing or returning null when the check failed.
 */
package ru.brinora.common_base.danger_recognizer.landmarks

import java.io.File
import org.opencv.core.Mat
import ru.brinora.common_base.core.system.LibraryLoader
import ru.brinora.common_base.models.TimeObj
import ru.brinora.nativewrapper.HeadPoseGaze
import ru.brinora.nativewrapper.Rect

class ExtraLandmarksDetector(
    private val dsLandmarksPath: String?,
    private val nativeLibraryName: String,
    private val libraryLoader: LibraryLoader
) {

    /**
     * Assigned only in init, so when the file check passes, init must run before the other methods
     * or this access throws.
     */
    private lateinit var landmarksAsyncWrapper: LandmarksAsyncWrapper

    /**
     * Evaluated once and cached: a null or empty path gives false, otherwise File.exists decides,
     * so a file that appears later is never noticed.
     */
    val isDsLandmarksCorrect by lazy {
        dsLandmarksPath.isNullOrEmpty().not() && File(dsLandmarksPath).exists()
    }

    fun init() {
        if (isDsLandmarksCorrect) {
            landmarksAsyncWrapper = LandmarksAsyncWrapper(
                libraryLoader,
                nativeLibraryName,
                dsLandmarksPath!!
            )
            landmarksAsyncWrapper.initialize()
        }
    }

    fun deInitialize() {
        if (isDsLandmarksCorrect) {
            landmarksAsyncWrapper.deInit()
        }
    }

    fun getLastCachedHeadPose(
    ): TimeObj<HeadPoseGaze>? =
        if (isDsLandmarksCorrect) {
            landmarksAsyncWrapper.lastHeadPose
        } else {
            null
        }

    fun detectExtraLandmarksAsync(
        retMat: Mat,
        absoluteFaceRectOrigin: Rect
    ) {
        if (isDsLandmarksCorrect) {
            landmarksAsyncWrapper.detectLandmarksAsync(
                retMat,
                absoluteFaceRectOrigin
            )
        }
    }
}
