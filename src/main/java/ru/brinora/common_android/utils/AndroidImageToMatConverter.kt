/*
 * Turns varied image inputs into an OpenCV Mat. A Mat is returned as it is, a Bitmap goes through
 * ImageUtils.bitmapToMatRGB, an android.media.Image goes through TensorFlowImageUtils.imageToMat,
 * and any other type gives null.
 */
package ru.brinora.common_android.utils

import android.graphics.Bitmap
import android.media.Image
import org.opencv.core.Mat
import ru.brinora.common_android.engine.detect.tflite.tools.TensorFlowImageUtils
import ru.brinora.common_android.image_tools.ImageUtils
import ru.brinora.common_base.engine.ImageDataProvider

class AndroidImageToMatConverter : ImageDataProvider {
    override fun resolveImageData(imageData: Any): Mat? {
        return when (imageData) {
            is Mat -> imageData
            is Bitmap -> ImageUtils.bitmapToMatRGB(imageData)
            is Image -> TensorFlowImageUtils.imageToMat(imageData)
            else -> null
        }
    }
}
