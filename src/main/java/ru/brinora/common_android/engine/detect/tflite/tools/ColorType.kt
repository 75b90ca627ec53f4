/*
 * Colour formats with their pixelSize: 1 for GRAY, 3 for RGB.
 */
package ru.brinora.common_android.engine.detect.tflite.tools

enum class ColorType(val pixelSize: Int) {
    GRAY(1),
    RGB(3)
}
