/*
 * Pairs a flag for waiting a full period with that period; NO_WAIT is one shared, lazily built
 * instance with the flag off and period -1.
 */
package ru.brinora.common_base.danger_recognizer.assist_tools

class WaitNextFrame(val waitNextFrameFullPeriodDetect: Boolean, val periodDetect: Long) {
    companion object {
        val NO_WAIT: WaitNextFrame by lazy {
            WaitNextFrame(false, -1L)
        }

        fun createWait(period: Long): WaitNextFrame {
            return WaitNextFrame(true, period)
        }
    }
}
