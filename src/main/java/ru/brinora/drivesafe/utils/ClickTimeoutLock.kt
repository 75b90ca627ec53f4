package ru.brinora.drivesafe.utils

import android.os.SystemClock

/**
 * Lets one click through per timeout, so a burst of taps starts one action.
 */
enum class ClickTimeoutLock {
    INSTANCE;

    private var lastClickMs = 0L

    @Synchronized
    fun canProceedClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickMs != 0L && now - lastClickMs < CLICK_TIMEOUT_MS) {
            return false
        }
        lastClickMs = now
        return true
    }

    companion object {
        private const val CLICK_TIMEOUT_MS = 1000L
    }
}
