/*
 * A thin front over an ExtraLandmarksDetector built from the constructor arguments, forwarding
 * setup, teardown, asynchronous detection and head-pose lookup to it. Call initialize before
 * detecting and deInitialize when done; each call does nothing while the landmarks file check
 * fails.
 */
package ru.brinora.common_base.danger_recognizer.landmarks

import org.opencv.core.Mat
import ru.brinora.common_base.core.system.LibraryLoader
import ru.brinora.nativewrapper.Rect

class DSAsyncLandmarkDetector constructor(
    dsLandmarksPath: String?,
    nativeLibraryName: String,
    libraryLoader: LibraryLoader
) {

    /**
     * Built on first use of any member, so constructing this class checks no file and loads no
     * library.
     */
    private val extraLandmarksDetector: ExtraLandmarksDetector by lazy {
        ExtraLandmarksDetector(dsLandmarksPath, nativeLibraryName, libraryLoader)
    }

    val isDsLandmarksCorrect by lazy {
        extraLandmarksDetector.isDsLandmarksCorrect
    }

    fun initialize() = extraLandmarksDetector.init()

    fun deInitialize() = extraLandmarksDetector.deInitialize()

    fun detectExtraLandmarksAsync(
        retMat: Mat,
        absoluteFaceRectOrigin: Rect
    ) {
        extraLandmarksDetector.detectExtraLandmarksAsync(retMat, absoluteFaceRectOrigin)
    }

    fun getLastCachedHeadPose() = extraLandmarksDetector.getLastCachedHeadPose()
}
