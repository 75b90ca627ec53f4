/*
 * Brightness command that ignores its inputs and always returns Brightness.defaultBrightness,
 * whose hasValue is false.
 */
package ru.brinora.common_base.core.brightness

import org.opencv.core.Mat

import ru.brinora.common_base.danger_recognizer.cam_exposure.ImageExposure
import ru.brinora.nativewrapper.Rect

class EmptyResolveBrightness : ResolveBrightnessCommand {

    override fun getBrightness(inputMat: Mat, imageExposure: ImageExposure, faceAbsoluteRoi: Rect) =
            Brightness.defaultBrightness
}
