/*
 * Holds a detection back until a set period has passed since the first event after a buffer clear.
 * requestClearBuffer rearms it, and reactOnEvent both starts the timer and answers whether the
 * period is up.
 */
package ru.brinora.common_base.core.dangerstatecore

import java.util.concurrent.TimeUnit
import kotlin.math.abs

import ru.brinora.common_base.core.models.FrameStatus
import ru.brinora.common_base.utils.DateUtils

class BufferClearInterceptor {
    private var isCleared = true
    private var firstEventHappenedNs = DateUtils.getDateNowNano()

    fun requestClearBuffer() {
        isCleared = true
    }

    fun reactOnEvent(periodDetectMs: Long, frameStatus: FrameStatus): Boolean {
        return if (isCleared) {
            // Initial-skip frames leave the buffer cleared, so the timer starts only on a later
            // frame.
            if (frameStatus.isInitialSkip) {
                false
            } else {
                isCleared = false
                firstEventHappenedNs = DateUtils.getDateNowNano()
                false
            }
        } else {
            val diffNs = abs(DateUtils.getDateNowNano() - firstEventHappenedNs)
            TimeUnit.NANOSECONDS.toMillis(diffNs) >= periodDetectMs
        }
    }
}
