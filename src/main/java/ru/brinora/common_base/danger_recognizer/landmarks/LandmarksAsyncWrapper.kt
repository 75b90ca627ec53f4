/*
 * Runs head-pose landmark estimation on one background thread, one frame at a time, and publishes
 * the newest result in lastHeadPose for callers to poll. initialize loads the native estimator,
 * detectLandmarksAsync clones the frame and submits the work, and deInit releases the estimator
 * and shuts the executor down. The caller sets isRunning before submitting and the worker clears
 * it when done, so frames that arrive in between are dropped, not queued.
 */
package ru.brinora.common_base.danger_recognizer.landmarks

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import org.opencv.core.Mat
import org.opencv.core.Scalar
import org.opencv.imgcodecs.Imgcodecs
import org.opencv.imgproc.Imgproc
import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.core.native_estimators.PoseEstimatorHpe
import ru.brinora.common_base.core.system.LibraryLoader
import ru.brinora.common_base.models.TimeObj
import ru.brinora.common_base.utils.DateUtils
import ru.brinora.common_base.utils.ThreadFactoryWithException
import ru.brinora.common_base.utils.TimeWatchClockOS
import ru.brinora.nativewrapper.HeadPoseDetectorAsyncLandmarks
import ru.brinora.nativewrapper.HeadPoseGaze
import ru.brinora.nativewrapper.Rect

class LandmarksAsyncWrapper(
    libraryLoader: LibraryLoader,
    private val dsNativeLibraryName: String,
    private val landmarksPath: String
) {
    companion object {
        const val DEBUG_WRITE_IMG_FILE = false
    }

    /**
     * Volatile so the caller thread sees the worker's reset in finally.
     */
    @Volatile
    private var isRunning: Boolean = false
    private var testOutput = false

    private val emptyRect by lazy { Rect() }

    /**
     * Replaced by each detection that completes, and set to null when processLandmarks returns
     * null, so an old pose does not outlive a frame with no result.
     */
    @Volatile
    var lastHeadPose: TimeObj<HeadPoseGaze>? = null
        private set

    private val asyncLandmarksEstimator by lazy {
        PoseEstimatorHpe(
            HeadPoseDetectorAsyncLandmarks(),
            Constants.DEBUG,
            libraryLoader
        )
    }
    private val timeWatch by lazy { TimeWatchClockOS() }

    /**
     * A single worker thread keeps tasks from overlapping; after deInit shuts it down, submit
     * throws RejectedExecutionException, which is caught below.
     */
    private val executor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor(ThreadFactoryWithException("NeuralLandmarksDetect"))
    }

    fun initialize() =
        asyncLandmarksEstimator.initialize(dsNativeLibraryName, landmarksPath)

    fun deInit() = asyncLandmarksEstimator.deInitialize().also { executor.shutdown() }

    fun detectLandmarksAsync(retMat: Mat, absoluteFaceRectOrigin: Rect = emptyRect) {
        // Only one detection runs at a time; further frames are skipped until it finishes
        if (isRunning) {
            if (Constants.DEBUG) Timber.i("Async landmarks is already running!")
            return
        }
        if (Constants.DEBUG) Timber.i("LandmarksAsync recognition in ${DateUtils.getCurrentDateInMs()}")

        isRunning = true
        // The worker gets its own copy, leaving the caller free to reuse or release retMat; the
        // copy is released in the worker's finally.
        var cloneMat = retMat.clone()

        try {
            executor.submit {
                try {
                    // An empty rect means the whole frame, filled into the caller's Rect in place:
                    // a 640x480 frame gives (0, 0, 640, 480).
                    if (absoluteFaceRectOrigin.empty()) {
                        absoluteFaceRectOrigin.set(0, 0, cloneMat.width(), cloneMat.height())
                    }
                    if (Constants.DEBUG) Timber.i("Async Landmarks detection, rect: $absoluteFaceRectOrigin")

                    timeWatch.start()
                    val landmarks = asyncLandmarksEstimator.processLandmarks(cloneMat.nativeObjAddr, absoluteFaceRectOrigin)
                    val time = timeWatch.stop()
                    if (Constants.DEBUG) Timber.i("Async Landmarks (${landmarks?.faceLandmarks?.size ?: 0}) time: $time ms")

                    val timeObj: TimeObj<HeadPoseGaze>? = if (landmarks == null) null else {
                        if (Constants.DEBUG) Timber.d("HeadPoseGaze: $landmarks")
                        TimeObj(landmarks, time)
                    }
                    lastHeadPose = timeObj

                    val inMat = cloneMat
                    drawTestOutput(
                        absoluteFaceRectOrigin,
                        inMat
                    )
                } catch (e: Exception) {
                    Timber.e(e)
                } finally {
                    cloneMat.release()
                    cloneMat = null
                    isRunning = false
                }
            }
        } catch (e: RejectedExecutionException) {
            Timber.e(e)
            isRunning = false
        } catch (e: NullPointerException) {
            Timber.e(e)
            isRunning = false
        }
    }

    private fun drawTestOutput(
        absoluteFaceRectOrigin: Rect,
        inMat: Mat
    ) {
        // When enabled, draws the face rect in green with thickness 2 and writes the frame to a
        // JPEG named from the current time and the rect.
        if (testOutput) {
            val topLeft = org.opencv.core.Point()
            topLeft.x = absoluteFaceRectOrigin.x.toDouble()
            topLeft.y = absoluteFaceRectOrigin.y.toDouble()
            val bottomRight = org.opencv.core.Point()
            bottomRight.x = (absoluteFaceRectOrigin.x + absoluteFaceRectOrigin.width).toDouble()
            bottomRight.y = (absoluteFaceRectOrigin.y + absoluteFaceRectOrigin.height).toDouble()
            Imgproc.rectangle(inMat, topLeft, bottomRight, Scalar(0.0, 255.0, 0.0), 2)
            Imgcodecs.imwrite(
                "/Users/example-user/drive-safely-jvm/tools_box/img2/landmarks_" + DateUtils.getCurrentDateInMs() + absoluteFaceRectOrigin + ".jpg",
                inMat
            )
        }
    }
}
