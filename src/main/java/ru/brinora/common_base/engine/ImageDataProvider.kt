package ru.brinora.common_base.engine

import org.opencv.core.Mat

/** Turns a frame's image, whatever its platform type, into a BGR Mat; null when it can't. */
interface ImageDataProvider {
    fun resolveImageData(imageData: Any): Mat?
}
