/*
 * Contract for a mouth-state detector: call init before detect on a frame with face rectangles,
 * then deInit.
 */
package ru.brinora.common_base.danger_recognizer.yawn

import org.opencv.core.Mat
import ru.brinora.nativewrapper.Rect

interface MouthCloseDetector {

    fun init(): Boolean

    fun deInit()

    fun detect(matList: Mat, faceRectList: List<Rect>): MouthCloseState

}
