/*
 * Computes a Brightness from a frame, its exposure and the face region.
 */
package ru.brinora.common_base.core.brightness

import org.opencv.core.Mat

import ru.brinora.common_base.danger_recognizer.cam_exposure.ImageExposure
import ru.brinora.nativewrapper.Rect

interface ResolveBrightnessCommand {

    fun getBrightness(inputMat: Mat, imageExposure: ImageExposure, faceAbsoluteRoi: Rect): Brightness
}
