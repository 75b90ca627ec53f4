/*
 * Input transform choice: the mouth wrapper uses ANDROID_MATRIX, the eye wrapper OPENCV_RESIZE.
 */
package ru.brinora.common_android.engine.detect.tflite.tools

enum class ImageTransform {
    ANDROID_MATRIX,
    OPENCV_RESIZE
}
