/*
 * Builds the eye-state Classifier from a bundled 100x100 float model, using a batch size supplied
 * by the caller and an accelerator picked per device. getDevice() runs on every create() call, so
 * the chosen accelerator matches the phone the code runs on.
 */
package ru.brinora.common_android.engine.detect.tflite.eye_close

import android.content.Context
import android.os.Build

import ru.brinora.common_android.engine.detect.tflite.tools.Classifier
import ru.brinora.common_android.engine.detect.tflite.tools.ImageTransform
import ru.brinora.common_android.engine.detect.tflite.tools.ModelInfo
import ru.brinora.common_android.utils.RomUtils
import ru.brinora.common_base.engine.AcceleratorHWDevice
import ru.brinora.common_base.models.Size

object TFLiteModelEyeCloseAndrewWrapper {
    private val TF_OD_API_INPUT_SIZE = Size(100, 100)

    private const val TF_OD_API_MODEL_FLOATING_FILE = "face_eyes_open_v7.tflite"

    // This Xiaomi model runs on CPU, everything else on GPU
    private fun getDevice(): AcceleratorHWDevice {
        // Build.MODEL must equal this string, ignoring case, and the ROM check must also pass.
        // Every other model or vendor gets the GPU.
        return if (RomUtils.isXiaomi() && "M2004J19C".equals(Build.MODEL, ignoreCase = true)){
            AcceleratorHWDevice.CPU
        }else{
            AcceleratorHWDevice.GPU
        }
    }

    fun create(
        context: Context,
        batchSize: Int
    ): Classifier {
        return TFLiteObjectDetectionAPIModelEyeCloseAndrew.create(
            context,
            ModelInfo(
                TF_OD_API_MODEL_FLOATING_FILE,
                labelPath = listOf(),
                TF_OD_API_INPUT_SIZE,
                ImageTransform.ANDROID_MATRIX,
                batchSize,
                false,
                getDevice()
            )
        )
    }
}
