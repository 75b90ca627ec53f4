package ru.brinora.common_base.utils

/**
 * Counts frames: [calcFps] is called once a frame and returns the frames per second of the
 * last finished period of [periodMs], or 0 while the first period runs.
 */
class FpsMeasure(private val periodMs: Long = 1000L) {
    private var periodStartMs = 0L
    private var frames = 0
    private var fps = 0f

    fun calcFps(): Float {
        val now = DateUtils.getCurrentDateInMs()
        if (periodStartMs == 0L) periodStartMs = now
        frames++
        val elapsed = now - periodStartMs
        if (elapsed >= periodMs) {
            fps = frames * 1000f / elapsed
            frames = 0
            periodStartMs = now
        }
        return fps
    }

    fun reset() {
        periodStartMs = 0L
        frames = 0
        fps = 0f
    }
}
