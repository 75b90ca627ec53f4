/*
 * Supplies the Android side of the core detection models. At construction it sets up a bitmap pool
 * and builds the eye and face detector configs from preferences, and on request it creates mouth
 * and landmark detectors. For each frame, beforeProcessInputImage turns a CameraFrame into a
 * normalized bitmap, passes it to preview listeners and returns an RGB Mat. afterProcessInputImage
 * then frees that Mat and the frame's cached mats. Model files are copied from assets into the
 * models directory before a native detector opens them.
 */
package ru.brinora.common_android.engine.detect

import android.content.Context

import com.glidebitmappool.GlideBitmapPool

import org.opencv.core.Mat

import ru.brinora.common_android.camera.FrameBitmapPreprocessor
import ru.brinora.common_android.camera.OnPreviewImageListener
import ru.brinora.common_android.core.MediaPathProvider
import ru.brinora.common_android.core.prefs.AndroidDebugPrefs
import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager
import ru.brinora.common_android.engine.detect.tflite.blazeface.BlazeFaceDetector
import ru.brinora.common_android.engine.detect.tflite.mouth_open.MouthOpenIgorDetector
import ru.brinora.common_android.engine.detect.tflite.new_eye_close.EyeCloseAndrewDetectorNew
import ru.brinora.common_android.image_tools.ImageAdjustContrastBrightnessInstance
import ru.brinora.common_android.image_tools.ImageUtils
import ru.brinora.common_android.utils.IOUtils
import ru.brinora.common_base.Timber
import ru.brinora.common_base.camera.gms.CameraFrame
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.core.prefs.IPreferenceManager
import ru.brinora.common_base.core.system.LibraryLoader
import ru.brinora.common_base.danger_recognizer.drowsiness.DrowsinessAlgorithm
import ru.brinora.common_base.danger_recognizer.drowsiness.EyeDetectorConfig
import ru.brinora.common_base.danger_recognizer.drowsiness.EyeStateAlgorithm
import ru.brinora.common_base.danger_recognizer.drowsiness.EyesCloseDetector
import ru.brinora.common_base.danger_recognizer.face_detector.FaceDetectorConfig
import ru.brinora.common_base.danger_recognizer.landmarks.DSAsyncLandmarkDetector
import ru.brinora.common_base.danger_recognizer.yawn.MouthCloseDetector
import ru.brinora.common_base.danger_recognizer.yawn.MouthStateAlgorithm
import ru.brinora.common_base.engine.CoreModelsConfigurator
import ru.brinora.common_base.utils.FpsMeasure

class AndroidDlibDetectorGMS(
        private val context: Context,
        private val preferenceManager: IPreferenceManager,
        private val libraryLoader: LibraryLoader
) : CoreModelsConfigurator {

    /**
     * Listeners are called synchronously on the frame-processing path with each normalized bitmap,
     * and release empties the list.
     */
    private val previewImageListeners: MutableList<OnPreviewImageListener> by lazy {
        mutableListOf()
    }

    private val androidDebugPrefs: AndroidDebugPrefs by lazy {
        AndroidToolkitPreferenceManager(context.applicationContext).debugPrefs
    }
    private val frameBitmapPreprocessor: FrameBitmapPreprocessor by lazy {
        FrameBitmapPreprocessor(context)
    }

    override val eyeConfig: EyeDetectorConfig
    override val faceDetectorConfig: FaceDetectorConfig

    init {
        // Инициализация bitmap pool 10mb
        GlideBitmapPool.initialize(10 * 1024 * 1024)
        // BATCH mode groups eye crops: the batch size is 10 with frame batching on, and any other
        // mode uses size 1 with batching off.
        val batchProcessing = preferenceManager.debugPrefs.drowsinessPacketProcessing == DrowsinessAlgorithm.BATCH
        val eyeBatchSize = if (batchProcessing) 10 else 1

        // The algorithm comes from getEyeAlgorithm, but whether a neural detector is built depends
        // on the preference checked in provideEyeCloseDetector, so eyeCloseDetector may be null.
        eyeConfig = EyeDetectorConfig(
            batchSize = eyeBatchSize,
            eyeStateAlgorithm = getEyeAlgorithm(),
            isEyeFrameBatchEnabled = batchProcessing,
            eyeCloseDetector = provideEyeCloseDetector(eyeBatchSize)
        )
        // The face algorithm is read from the Android debug prefs rather than from
        // preferenceManager.
        faceDetectorConfig = FaceDetectorConfig(
                faceDetector = BlazeFaceDetector(context = context),
                faceAlgorithm = androidDebugPrefs.faceAlgorithm
        )
    }


    private val fpsMeasure: FpsMeasure by lazy {
        FpsMeasure()
    }

    fun addPreviewImageListener(previewCapture: OnPreviewImageListener) {
        previewImageListeners.add(previewCapture)
    }

    override fun release() {
        ImageAdjustContrastBrightnessInstance.release()
        previewImageListeners.clear()
    }

    private fun getEyeAlgorithm(): EyeStateAlgorithm {
        return EyeStateAlgorithm.NEURAL_MOBILENET
    }

    override fun beforeProcessInputImage(frame: CameraFrame): Mat {
        val fps = fpsMeasure.calcFps()
        // Logged only in debug builds, and only once calcFps reports a positive rate.
        if (fps > 0 && Constants.DEBUG) Timber.i("FPS detectors: ${"%.02f".format(fps)}")

        // Image preferences are read again for every frame, so changes to size, brightness,
        // contrast or mirroring apply from the next frame.
        val imagePrefs = preferenceManager.imagePrefs
        val maxFrameSize = imagePrefs.maxImageSize
        val brightness = imagePrefs.imageBrightness
        val contrast = imagePrefs.imageContrast

        val inputBitmap = frameBitmapPreprocessor.extractBitmap(frame)
        val isMirror = preferenceManager.imagePrefs.mirrorImageDriver
        val normalizedBitmap = frameBitmapPreprocessor.normalizeFrameBitmap(
            inputBitmap,
            frame,
            maxFrameSize,
            brightness.toFloat(),
            contrast.toFloat(),
            isMirror
        )

        // Listeners receive the same bitmap that is converted on the next line, so they should not
        // recycle or alter it.
        previewImageListeners.forEach { it.onPreviewImage(normalizedBitmap)}
        // The returned Mat stays allocated until afterProcessInputImage releases it.
        return ImageUtils.bitmapToMatRGB(normalizedBitmap)
    }

    private fun provideEyeCloseDetector(batchSize: Int): EyesCloseDetector? {
        // Any non-neural eye algorithm gives null; the neural detector uses the same batch size as
        // eyeConfig.
        return if (preferenceManager.debugPrefs.eyeStateAlgorithm.isNeural()) {
            val eyeDevice = androidDebugPrefs.eyeDevice
            EyeCloseAndrewDetectorNew(
                device = eyeDevice,
                context = context,
                batchSize = batchSize
            )
        } else {
            null
        }
    }

    override fun provideMouthCloseDetector(): MouthCloseDetector? {
        // Only the NEURAL mouth algorithm yields a detector, and every other value gives null.
        if (preferenceManager.debugPrefs.mouthStateAlgorithm == MouthStateAlgorithm.NEURAL) {
            return MouthOpenIgorDetector(context)
        }
        return null
    }

    override fun afterProcessInputImage(frame: CameraFrame, mat: Mat) {
        // Frees native memory for the Mat made in beforeProcessInputImage and for the frame's
        // cached mats, so neither may be used afterwards.
        mat.release()
        frame.imageSettings.clearImageMats()
    }

    override fun provideNativeDetectorLibPath(): String {
        // This is a native library name, not a file path, and it is passed to
        // DSAsyncLandmarkDetector together with libraryLoader.
        return "head_pose_det"
    }

    override fun provideLandmarksDetector(): DSAsyncLandmarkDetector {
        // The model path is resolved and the asset check runs on every call, and each call builds
        // a new detector.
        return DSAsyncLandmarkDetector(provideAbsolutePathDsLandmarks(), provideNativeDetectorLibPath(), libraryLoader)
    }


    /**
     * Copies the asset into the models directory only when the target file is missing, then
     * returns the path the detector loads.
     */
    private fun provideAbsolutePathDsLandmarks(): String = IOUtils.copyAssetFileIfNotExists(
            resolveModelPath(context = context, fileName = ANGLES_MATRIX_CALC_NEURAL),
            ANGLES_MATRIX_CALC_NEURAL,
            context
    )

    private fun provideAbsolutePathNewEyeModel(): String = IOUtils.copyAssetFileIfNotExists(
            resolveModelPath(context = context, fileName = NEW_EYE_CUSTOM_MODEL),
            NEW_EYE_CUSTOM_MODEL,
            context
    )

    /**
     * Joins the models directory and the file name with a single slash.
     */
    private fun resolveModelPath(context: Context, fileName: String) = "${MediaPathProvider.getModelsPath(context = context)}/$fileName"

    companion object {
        private const val ANGLES_MATRIX_CALC_NEURAL = "angle_calc_matrix_mobnet_120x120_2021_05_11.onnx"
        private const val NEW_EYE_CUSTOM_MODEL = "eyes_v210622_Custom_Simplified.onnx"
        const val USE_NEW_EYE_MODEL_ONNX = false
        const val USE_NEW_EYE_MODEL_TFLITE = true
    }
}
