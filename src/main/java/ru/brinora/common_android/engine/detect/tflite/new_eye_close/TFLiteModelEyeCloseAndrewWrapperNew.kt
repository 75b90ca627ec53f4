/*
 * Builds the eye-close classifier for a caller-chosen device and batch size, and returns it
 * wrapped with its settings in a ClassifierWithConfig. The requested device is resolved first, so
 * NOT_DEFINED becomes GPU. Then a ModelInfo is built from the fixed model file, 97x97 input and
 * OpenCV resizing, with batchSize as inputImgCount. That ModelInfo goes to
 * TFLiteObjectDetectionAPIModelEyeCloseAndrewNew.create.
 */
package ru.brinora.common_android.engine.detect.tflite.new_eye_close

import android.content.Context
import ru.brinora.common_android.engine.detect.tflite.tools.ClassifierWithConfig
import ru.brinora.common_android.engine.detect.tflite.tools.ImageTransform
import ru.brinora.common_android.engine.detect.tflite.tools.ModelInfo
import ru.brinora.common_base.engine.AcceleratorHWDevice
import ru.brinora.common_base.models.Size

object TFLiteModelEyeCloseAndrewWrapperNew {

    private const val TF_OD_API_MODEL_FLOATING_FILE =
        "eyes_v210921_Custom_Simplified_Softmax.tflite"
    private val TF_OD_API_INPUT_SIZE = Size(97, 97)

    // An undefined device preference falls back to GPU
    private fun AcceleratorHWDevice.resolveDevice() = when (this) {
        AcceleratorHWDevice.NOT_DEFINED -> AcceleratorHWDevice.GPU
        else -> this
    }

    fun create(
        requestedDevice: AcceleratorHWDevice,
        context: Context,
        batchSize: Int
    ): ClassifierWithConfig {
        val modelInfo = ModelInfo(
            modelPath = TF_OD_API_MODEL_FLOATING_FILE,
            labelPath = emptyList(),
            inputSize = TF_OD_API_INPUT_SIZE,
            imageTransform = ImageTransform.OPENCV_RESIZE,
            inputImgCount = batchSize,
            isQuantized = false,
            device = requestedDevice.resolveDevice()
        )
        val classifier =
            TFLiteObjectDetectionAPIModelEyeCloseAndrewNew.create(context, modelInfo)
        // The device stored is the one the classifier reports, not modelInfo.device, so callers
        // see what the classifier itself exposes.
        return ClassifierWithConfig(classifier, modelInfo, classifier.device)
    }
}
