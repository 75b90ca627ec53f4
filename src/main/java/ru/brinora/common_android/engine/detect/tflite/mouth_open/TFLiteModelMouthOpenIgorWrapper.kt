/*
 * Builds the mouth-open classifier. It describes a single-image float model with a fixed 100x100
 * input and Android matrix transform, and passes that description to
 * TFLiteObjectDetectionAPIModelMouthOpenIgor.create. Callers get back only the Classifier, so the
 * ModelInfo used is not exposed to them.
 */
package ru.brinora.common_android.engine.detect.tflite.mouth_open

import android.content.Context
import ru.brinora.common_android.engine.detect.tflite.tools.Classifier
import ru.brinora.common_android.engine.detect.tflite.tools.ImageTransform
import ru.brinora.common_android.engine.detect.tflite.tools.ModelInfo
import ru.brinora.common_base.engine.AcceleratorHWDevice
import ru.brinora.common_base.models.Size

object TFLiteModelMouthOpenIgorWrapper {

    private const val TF_OD_API_MODEL_FLOATING_FILE = "yawn_model_float_80.tflite"
    private val TF_OD_API_INPUT_SIZE = Size(100, 100)

    fun create(
        context: Context
    ): Classifier {
        // The label list is empty and the device is always GPU; unlike the eye-close wrapper, no
        // device choice is accepted here.
        val igor = TFLiteObjectDetectionAPIModelMouthOpenIgor.create(
            context,
            ModelInfo(
                modelPath = TF_OD_API_MODEL_FLOATING_FILE,
                labelPath = emptyList(),
                inputSize = TF_OD_API_INPUT_SIZE,
                imageTransform = ImageTransform.ANDROID_MATRIX,
                inputImgCount = 1,
                isQuantized = false,
                device = AcceleratorHWDevice.GPU,
            )
        )
        return igor
    }


}
