/*
 * Contract for models that take a list of bitmaps, return recognitions and can be closed.
 */
package ru.brinora.common_android.engine.detect.tflite.tools

import android.graphics.Bitmap

interface Classifier {
    fun recognizeImage(bitmap: List<Bitmap>): List<Recognition>
    fun close()
}
