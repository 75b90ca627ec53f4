/*
 * Holds a pulse reading with its frame type and processing time; EMPTY is a lazily built
 * unprocessed placeholder.
 */
package ru.brinora.common_base.danger_recognizer.pulse

import ru.brinora.common_base.core.models.FrameType

class PulseModelBase(val frameType: FrameType, val timeProcess: Long = 0L, val pulse: Int = -1) {

    val isProcessed get() = frameType == FrameType.PROCESSED

    companion object {
        @JvmStatic
        val EMPTY by lazy { PulseModelBase(FrameType.EMPTY) }
    }
}
