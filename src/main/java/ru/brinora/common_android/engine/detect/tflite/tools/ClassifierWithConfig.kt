/*
 * Pairs a classifier with the ModelInfo it was built from and a device.
 */
package ru.brinora.common_android.engine.detect.tflite.tools

import ru.brinora.common_base.engine.AcceleratorHWDevice

class ClassifierWithConfig(
    val classifier: Classifier,
    val modelInfo: ModelInfo,
    val device: AcceleratorHWDevice
)
