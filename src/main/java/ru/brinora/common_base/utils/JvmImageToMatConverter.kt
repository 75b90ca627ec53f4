package ru.brinora.common_base.utils

import java.awt.image.BufferedImage
import org.opencv.core.Mat
import ru.brinora.common_base.engine.ImageDataProvider

/**
 * A Mat is returned as given and a BufferedImage is converted; any other type gives null.
 */
class JvmImageToMatConverter : ImageDataProvider {
    override fun resolveImageData(imageData: Any): Mat? = when (imageData) {
        is Mat -> imageData
        is BufferedImage -> ImageUtils.bufferedImage2Mat(imageData)
        else -> null
    }
}
