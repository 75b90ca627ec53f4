/*
 * Contract for turning an OpenCV frame into a camera sabotage state.
 */
package ru.brinora.common_base.danger_recognizer.sabotage

import org.opencv.core.Mat

interface CameraSabotageDetector {

    fun detectSabotage(retMat: Mat): CameraSabotageState
}
