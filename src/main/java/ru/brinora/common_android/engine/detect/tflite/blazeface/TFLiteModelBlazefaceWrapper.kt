/*
 * Builds the face-detection Classifier from a bundled 128x128 float model on the GPU, with no
 * labels. It wraps these fixed settings in ModelInfo and hands them to
 * TFLiteObjectDetectionAPIModelBlazeface.create.
 */
package ru.brinora.common_android.engine.detect.tflite.blazeface

import android.content.Context

import ru.brinora.common_android.engine.detect.tflite.tools.Classifier
import ru.brinora.common_android.engine.detect.tflite.tools.ImageTransform
import ru.brinora.common_android.engine.detect.tflite.tools.ModelInfo
import ru.brinora.common_base.engine.AcceleratorHWDevice
import ru.brinora.common_base.models.Size

object TFLiteModelBlazefaceWrapper {

    private val TF_OD_API_INPUT_SIZE = Size(128, 128)

    private const val TF_OD_API_MODEL_FLOATING_FILE =
        "face_detection_front_blazefast.tflite"
    private const val TF_QUANTIZED = false

    fun create(
        context: Context,
    ): Classifier {
        val type = AcceleratorHWDevice.GPU
        return TFLiteObjectDetectionAPIModelBlazeface.create(
            context,
            ModelInfo(
                TF_OD_API_MODEL_FLOATING_FILE,
                labelPath = listOf(),
                TF_OD_API_INPUT_SIZE,
                ImageTransform.ANDROID_MATRIX,
                1,
                TF_QUANTIZED,
                type
            )
        )
    }
}
