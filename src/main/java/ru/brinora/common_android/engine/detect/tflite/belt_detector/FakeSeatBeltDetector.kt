/*
 * A no-op seat-belt detector: initialization always reports success, frames handed to it are
 * ignored, and the last processed state is always the empty model state.
 */
package ru.brinora.common_android.engine.detect.tflite.belt_detector

import org.opencv.core.Mat

import ru.brinora.common_base.core.dangerstatecore.belt_danger.SeatBeltModelBase
import ru.brinora.common_base.danger_recognizer.belt_neural.AbstractSeatBeltDetector

class FakeSeatBeltDetector : AbstractSeatBeltDetector {
    override fun init(): Boolean {
        return true
    }

    override fun deInit() {
    }

    override fun detectSeatBeltAsync(retMat: Mat) {
    }

    override fun getLastProcessedStateAndReset(): SeatBeltModelBase {
        return SeatBeltModelBase.EMPTY
    }
}
