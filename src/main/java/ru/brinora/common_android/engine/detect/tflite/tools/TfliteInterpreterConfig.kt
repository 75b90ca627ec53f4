/*
 * Pairs a TensorFlow Lite Interpreter with an AcceleratorHWDevice value.
 */
package ru.brinora.common_android.engine.detect.tflite.tools

import org.tensorflow.lite.Interpreter

import ru.brinora.common_base.engine.AcceleratorHWDevice

class TfliteInterpreterConfig(
    val device: AcceleratorHWDevice,
    val interpreter: Interpreter
)
