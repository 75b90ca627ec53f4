package ru.brinora.common_android.engine.detect.tflite.tools

import ru.brinora.common_base.engine.AcceleratorHWDevice
import ru.brinora.common_base.models.Size

class ModelInfo(
    val modelPath: String,
    val labelPath: List<String>,
    val inputSize: Size<Int>,

    // Method used to transform the input bitmap before it is fed to the model
    val imageTransform: ImageTransform,
    val inputImgCount: Int,
    val isQuantized: Boolean,
    val device: AcceleratorHWDevice,
)
