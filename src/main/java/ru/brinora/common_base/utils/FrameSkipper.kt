package ru.brinora.common_base.utils

/**
 * Lets at most [maxFramesPerPeriod] frames through in each period of [periodMs]; the rest are
 * to be skipped. The period starts at the first frame that is let through.
 * [skipAll] skips every frame.
 */
class FrameSkipper(
    private val maxFramesPerPeriod: Int,
    private val periodMs: Long,
    private val skipAll: Boolean
) {
    private var periodStartMs = -1L
    private var framesInPeriod = 0

    @JvmOverloads
    fun canSkipFrame(nowMs: Long = DateUtils.getCurrentDateInMs()): Boolean {
        if (skipAll) return true
        if (periodStartMs < 0 || nowMs - periodStartMs >= periodMs) {
            periodStartMs = nowMs
            framesInPeriod = 0
        }
        if (framesInPeriod >= maxFramesPerPeriod) return true
        framesInPeriod++
        return false
    }
}
