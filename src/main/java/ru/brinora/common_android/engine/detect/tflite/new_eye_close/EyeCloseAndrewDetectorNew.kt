/*
 * Averages the eye model's class scores over the face crops of a batch of frames. init builds the
 * model for the given device and batch size and keeps it together with its device. detect crops
 * every frame at its face rectangle and runs all the crops in one call. deInit closes the
 * classifier, after which init can load it again.
 */
package ru.brinora.common_android.engine.detect.tflite.new_eye_close

import android.content.Context
import org.opencv.core.Mat
import ru.brinora.common_android.engine.detect.tflite.tools.ClassifierWithConfig
import ru.brinora.common_android.engine.detect.tflite.tools.TensorFlowImageUtils
import ru.brinora.common_base.Timber
import ru.brinora.common_base.danger_recognizer.drowsiness.EyeCloseState
import ru.brinora.common_base.danger_recognizer.drowsiness.EyesCloseDetector
import ru.brinora.common_base.engine.AcceleratorHWDevice
import ru.brinora.nativewrapper.Rect

/**
 * Eye state from the eye model on the face crops of a batch of frames: the class scores averaged
 * over the batch (open, closed, ...). Without the model (init failed or not run) every state is
 * invalid.
 */
class EyeCloseAndrewDetectorNew(
    private val device: AcceleratorHWDevice,
    private val context: Context,
    private val batchSize: Int
) : EyesCloseDetector {

    @Volatile
    private var model: ClassifierWithConfig? = null

    override fun init(): Boolean {
        if (model != null) return true
        return try {
            model = TFLiteModelEyeCloseAndrewWrapperNew.create(device, context, batchSize)
            true
        } catch (e: Exception) {
            Timber.e(e, "Eye state model is not loaded")
            false
        }
    }

    override fun resolveDevice(): AcceleratorHWDevice? = model?.device

    override fun detect(matList: List<Mat>, faceRectList: List<Rect>): EyeCloseState {
        val classifier = model?.classifier ?: return EyeCloseState.invalidState
        // Frame i is cropped with faceRectList[i], so the rectangle list needs at least as many
        // entries as the frame list; crops that clip to nothing are dropped.
        val crops = matList.indices.mapNotNull { TensorFlowImageUtils.cropToBitmap(matList[it], faceRectList[it]) }
        if (crops.isEmpty()) return EyeCloseState.invalidState
        val recognitions = classifier.recognizeImage(crops)
        crops.forEach { it.recycle() }
        // The class count is the highest class index plus one, so an empty result gives 0 and the
        // invalid state.
        val classes = (recognitions.maxOfOrNull { it.detectedClass } ?: -1) + 1
        if (classes == 0) return EyeCloseState.invalidState
        val sums = FloatArray(classes)
        recognitions.forEach { sums[it.detectedClass] += it.confidence }
        // For two crops scoring open 0.9 and 0.7, the sum 1.6 divided by 2 gives 0.8.
        return EyeCloseState(FloatArray(classes) { sums[it] / crops.size })
    }

    override fun deInit() {
        model?.classifier?.close()
        model = null
    }
}
