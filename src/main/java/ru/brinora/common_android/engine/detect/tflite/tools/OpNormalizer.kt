/*
 * Contract for writing into imgData, a ByteBuffer, from intValues for an input of the given size.
 */
package ru.brinora.common_android.engine.detect.tflite.tools

import java.nio.ByteBuffer

import ru.brinora.common_base.models.Size

interface OpNormalizer {
    fun convertBitmapToByteBuffer(
        imgData: ByteBuffer,
        intValues: IntArray,
        inputSize: Size<Int>
    )
}
