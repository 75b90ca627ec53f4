package ru.brinora.common_base.danger_recognizer.face_detector

import org.opencv.core.Mat
import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.engine.CoreModelsConfigurator
import ru.brinora.common_base.engine.TestRenderFaceOutput
import ru.brinora.common_base.models.ImageSettings
import ru.brinora.common_base.models.Size
import ru.brinora.common_base.models.TimeObj
import ru.brinora.common_base.utils.DateUtils
import ru.brinora.nativewrapper.HeadPoseGaze
import ru.brinora.nativewrapper.Rect

/**
 * Class for detection face boxes, and landmarks on this boxes
 */
class FaceRecognizer(
    private val detector: CoreModelsConfigurator
) {

    companion object {
        private const val DEBUG_DRAW = false

        val EMPTY_FACES = emptyList<FaceRecognition>()
    }

    /**
     * Lazy, so the config's detector is only fetched on first use, and only touched by init() when
     * a standalone model is configured.
     */
    private val faceDetector by lazy { detector.faceDetectorConfig.faceDetector }

    private val dsAsyncLandmarkDetector by lazy { detector.provideLandmarksDetector() }

    private val testRender by lazy { TestRenderFaceOutput() }

    fun init() {
        val faceAlgorithm = detector.faceDetectorConfig.faceAlgorithm
        // Landmarks are set up for every algorithm except NONE; the face detector itself only for
        // standalone models.
        if (faceAlgorithm != FaceAlgorithm.NONE) {
            dsAsyncLandmarkDetector.initialize()
        }
        if (faceAlgorithm.useStandaloneModel()) {
            faceDetector.init()
        }
    }

    fun deInit() {
        if (detector.faceDetectorConfig.faceAlgorithm != FaceAlgorithm.NONE) {
            dsAsyncLandmarkDetector.deInitialize()
        }
        // Mirrors init(), so the config must still hold the same algorithm it had when init() ran.
        if (detector.faceDetectorConfig.faceAlgorithm.useStandaloneModel()) {
            faceDetector.close()
        }
    }

    fun getLastCachedHeadPose(): TimeObj<HeadPoseGaze>? {
        return dsAsyncLandmarkDetector.getLastCachedHeadPose()
    }

    fun isDsLandmarksLoaded(): Boolean {
        return dsAsyncLandmarkDetector.isDsLandmarksCorrect
    }

    /**
     * Detect landmarks on bgr mat [retMat] on [faceRect]
     * @return list of HeadPoseGaze with parsed data
     */
    private fun recognizeLandmarksMat(
        retMat: Mat,
        faceRect: Rect
    ): List<HeadPoseGaze> {
        if (Constants.DEBUG) {
            Timber.i("Recognize landmarks on mat: $faceRect")
        }
        // The returned item carries only the box; the detector's result is not read here and is
        // exposed through getLastCachedHeadPose().
        dsAsyncLandmarkDetector.detectExtraLandmarksAsync(retMat, faceRect)
        return convertRectTOHeadPoseGaze(faceRect)
    }

    /**
     * Detect landmarks on original bgr mat [originMat] on cropped [faceRect]
     * Calculate original face rect by [imageSettings]
     * @return list of HeadPoseGaze with parsed data
     */
    private fun recognizeLandmarksOriginalMat(
        originMat: Mat,
        imageSettings: ImageSettings,
        faceRect: Rect
    ): List<HeadPoseGaze> {
        if (Constants.DEBUG) {
            Timber.i("Recognize landmarks on origin mat: $faceRect")
        }
        // The detector runs on the full-size mat, so the crop-relative box is mapped back to
        // absolute coordinates first.
        val correctFaceRect =
            RestoreFaceRectUtils.restoreAbsoluteArea(imageSettings, faceRect)
        dsAsyncLandmarkDetector.detectExtraLandmarksAsync(originMat, correctFaceRect)
        // The returned box stays in the coordinates of the mat passed to recognizeFace, not the
        // restored ones.
        return convertRectTOHeadPoseGaze(faceRect)
    }

    /**
     * Recognize landmarks on cropped bgr or original bgr mat
     * Use [recognizeLandmarksMat] or [recognizeLandmarksOriginalMat]
     * depending on whether [imageSettings] hold the original mat
     */
    private fun recognizeLandmarksOriginOrCropped(
        retMat: Mat,
        imageSettings: ImageSettings,
        faceRect: Rect
    ): List<HeadPoseGaze> {
        return when (val originMat = imageSettings.tag[ImageSettings.TAG_ORIGIN_MAT]) {
            null -> {
                recognizeLandmarksMat(retMat, faceRect)
            }
            else -> {
                // Throws ClassCastException if the "origin_mat" tag holds anything other than a
                // Mat.
                val bgrOriginMat = originMat as Mat
                recognizeLandmarksOriginalMat(bgrOriginMat, imageSettings, faceRect)
            }
        }
    }

    private fun convertRectTOHeadPoseGaze(
        faceRect: Rect,
        item: HeadPoseGaze
    ): List<HeadPoseGaze> {
        // Converted to left, top, right, bottom: x=10, y=20, width=30, height=40 gives 10, 20, 40,
        // 60.
        item.setRect(
            faceRect.x,
            faceRect.y,
            faceRect.x + faceRect.width,
            faceRect.y + faceRect.height
        )
        return listOf(item)
    }

    /**
     * Convert Rect [faceRect] to list of HeadPoseGaze
     */
    private fun convertRectTOHeadPoseGaze(faceRect: Rect): List<HeadPoseGaze> {
        val item = HeadPoseGaze()
        return convertRectTOHeadPoseGaze(faceRect, item)
    }

    /**
     * Process recognizeFace by current implementation of detection algorithms,
     * collect time and bounding boxes
     * @return TimeFaceRecognizer which collect result of detectFaceboxesWithLandmarks()
     */
    fun recognizeFace(retMat: Mat, imageSettings: ImageSettings): TimeFaceRecognizer {
        return detectFaceboxesWithLandmarks(retMat, imageSettings)
    }

    /**
     * @throws IllegalArgumentException if faceRects empty
     */
    private fun getBiggestFace(faceRects: List<FaceRecognition>): FaceRecognition {
        if (faceRects.isEmpty()) {
            throw IllegalArgumentException("Face rect must not be empty")
        }
        var maxRecognition: FaceRecognition? = faceRects.first()
        // Seeded with the first face, so a single entry is returned as is.
        var maxArea = maxRecognition!!.faceRect.width * maxRecognition.faceRect.height
        for (recognition in faceRects) {
            val area = recognition.faceRect.height * recognition.faceRect.width
            // Strict comparison: on equal areas (for example 30x40 and 40x30, both 1200) the
            // earlier face wins.
            if (area > maxArea) {
                maxArea = area
                maxRecognition = recognition
            }
        }
        return maxRecognition!!
    }

    /**
     * Use this function for separate detection face boxes and landmarks on face boxes
     *
     * @return TimeFaceRecognizer
     */
    private fun detectFaceboxesWithLandmarks(
        retBgrMat: Mat,
        imageSettings: ImageSettings
    ): TimeFaceRecognizer {
        var dateNow = DateUtils.getDateNowNano()
        // detect face boxes
        val faceRecognitions = faceDetector.detectFaces(retBgrMat)
        // elapsed time: face detection
        val timeFace = DateUtils.calcElapsedMsFromNano(dateNow)
        if (Constants.DEBUG) {
            Timber.i(
                "Face detect time: $timeFace ms (${retBgrMat.width()}x" +
                    "${retBgrMat.height()}); found: ${faceRecognitions.size}"
            )
        }
        // Returning early keeps getBiggestFace from throwing on an empty list.
        if (faceRecognitions.isEmpty()) {
            return TimeFaceRecognizer.EMPTY
        }
        // process detect landmarks on face boxes if face boxes exist
        val face = getBiggestFace(faceRecognitions)
        // Restarting the clock keeps face detection time out of the landmark time.
        dateNow = DateUtils.getDateNowNano()
        val landmarksFaceList = recognizeLandmarksOriginOrCropped(
            retBgrMat,
            imageSettings,
            face.faceRect
        )
        // elapsed time: landmarks detection
        val timeHead = DateUtils.calcElapsedMsFromNano(dateNow)
        if (Constants.DEBUG) {
            Timber.i("Elapsed time faceboxes landmarks: $timeHead ms; found: ${landmarksFaceList.size}")
        }
        // Only the biggest face gets landmarks, so its detection confidence is copied onto it.
        landmarksFaceList.forEach {
            it.confidence = face.confidence
            // free unused data
            it.faceLandmarks.clear()
        }

        // All detected boxes are kept, even though landmarks exist only for the biggest one.
        return TimeFaceRecognizer(
            faceRecognitions,
            Size(retBgrMat.width(), retBgrMat.height()),
            timeFace,
            timeHead,
            landmarksFaceList
        )
    }

}
