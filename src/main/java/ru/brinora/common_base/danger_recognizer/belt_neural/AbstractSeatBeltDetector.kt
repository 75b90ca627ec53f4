/*
 * Declares a seat-belt detector with init and deInit for its lifecycle, a call that takes a Mat
 * frame, and a read of the last processed SeatBeltModelBase state.
 */
package ru.brinora.common_base.danger_recognizer.belt_neural

import org.opencv.core.Mat

import ru.brinora.common_base.core.dangerstatecore.belt_danger.SeatBeltModelBase

interface AbstractSeatBeltDetector {
    fun init(): Boolean
    fun deInit()
    fun detectSeatBeltAsync(retMat: Mat)
    fun getLastProcessedStateAndReset(): SeatBeltModelBase

}
