/*
 * Holds at most one bright screen wake lock, which also turns the screen on when it is acquired.
 */
package ru.brinora.drivesafe.core

import android.content.Context
import android.os.PowerManager

/**
 * Keeps the screen on while held (a screen wake lock).
 */
class ScreenAwakeLocker {

    private var wakeLock: PowerManager.WakeLock? = null

    @Suppress("DEPRECATION")
    fun acquireScreenLock(context: Context) {
        // If a lock is already held, repeat calls do nothing.
        if (wakeLock?.isHeld == true) return
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
            "drivesafe:screen"
        ).apply { acquire() }
    }

    fun releaseScreenLock() {
        wakeLock?.let { if (it.isHeld) it.release() }
        // The field is cleared even when the lock was not held, so the next acquire builds a fresh
        // lock.
        wakeLock = null
    }
}
