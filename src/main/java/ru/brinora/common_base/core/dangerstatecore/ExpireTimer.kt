/*
 * Tells whether a given number of milliseconds has passed since setNow, using nanosecond
 * timestamps from DateUtils. unSet resets the mark to zero, which isSet treats as not set.
 */
package ru.brinora.common_base.core.dangerstatecore

import java.util.concurrent.TimeUnit

import ru.brinora.common_base.utils.DateUtils

/**
 * Таймер, проверяющий истечение интервала с момента установки
 */
class ExpireTimer
@JvmOverloads
constructor(val intervalMs: Long = 0) {
    private var lastTime: Long = 0L

    val isSet: Boolean get() = lastTime != 0L

    fun setNow() {
        lastTime = DateUtils.getDateNowNano()
    }

    fun unSet() {
        lastTime = 0L
    }

    @JvmOverloads
    fun isExpire(intervalMs: Long = this.intervalMs): Boolean {
        val diffNs = DateUtils.getDateNowNano() - lastTime
        val time = TimeUnit.NANOSECONDS.toMillis(diffNs)
        // Reaching the interval exactly counts as expired.
        return time >= intervalMs
    }
}
