/*
 * Builds the seat-belt Classifier as a 256x256 float model run on the GPU, with class labels read
 * from an asset text file. create() loads the labels first, then hands them together with the
 * fixed model settings to TFLiteObjectDetectionAPIModelSeatBelt.create. A label loading failure
 * does not stop creation, and the classifier is then built with an empty label list.
 */
package ru.brinora.common_android.engine.detect.tflite.belt_detector

import android.content.Context

import java.io.IOException

import ru.brinora.common_android.engine.detect.tflite.tools.Classifier
import ru.brinora.common_android.engine.detect.tflite.tools.ImageTransform
import ru.brinora.common_android.engine.detect.tflite.tools.ModelInfo
import ru.brinora.common_android.engine.detect.tflite.tools.TensorFlowUtils
import ru.brinora.common_base.Timber
import ru.brinora.common_base.engine.AcceleratorHWDevice
import ru.brinora.common_base.models.Size
import ru.brinora.common_base.utils.StringUtils

object TFLiteModelBeltModelWrapper {

    private val TF_OD_API_INPUT_SIZE = Size(256, 256)

    private const val TF_OD_API_MODEL_FLOATING_FILE = "belt_yolo_256x256_float_2022_02_19_left.tflite"
    private const val TF_OD_API_LABELS_FILE = "file:///android_asset/driver.txt"

    private const val quantizedModel = false

    fun create(context: Context): Classifier {

        val accelerator = AcceleratorHWDevice.GPU
        val labels = loadLabels(context, TF_OD_API_LABELS_FILE)
        return TFLiteObjectDetectionAPIModelSeatBelt.create(
            context,
            ModelInfo(
                TF_OD_API_MODEL_FLOATING_FILE,
                labels,
                TF_OD_API_INPUT_SIZE,
                ImageTransform.ANDROID_MATRIX,
                1,
                quantizedModel,
                accelerator
            )
        )
    }

    private fun loadLabels(context: Context, labelPath: String): List<String> {

        val assetManager = context.assets
        var labelFile = listOf<String>()
        if (!StringUtils.isNullOrEmpty(labelPath)) {
            val labelStr = labelPath.split("file:///android_asset/")[1]
            try {
                labelFile = TensorFlowUtils.loadLabelList(assetManager, labelStr)
                for (labelName in labelFile) {
                    Timber.w(labelName)
                }
            } catch (e: IOException) {
                // On an IOException the error is logged, and labelFile stays the empty list it was
                // initialized with.
                Timber.e(e)
            }

        }
        return labelFile
    }
}
