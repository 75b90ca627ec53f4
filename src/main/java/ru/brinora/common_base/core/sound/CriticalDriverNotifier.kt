/*
 * Rate-limits spoken alerts per DangerState. Each state gets its own cooldown timer, created on
 * first use from its CommonPrefs interval. A request passes only when that state's TTS flag is on
 * and its timer is unset or expired, and a passing check restarts the cooldown. Enabled flags are
 * read on every call, but intervals are read only when a timer is created. After preferences
 * change, onUpdateSettings must be called to rebuild timers whose interval differs.
 */
package ru.brinora.common_base.core.sound

import java.util.EnumMap

import ru.brinora.common_base.core.dangerstatecore.ExpireTimer
import ru.brinora.common_base.core.prefs.CommonPrefs
import ru.brinora.common_base.models.DangerState

class CriticalDriverNotifier(
    private val commonPrefs: CommonPrefs
    ) {
    /**
     * Keyed by the exact state, so DROWSINESS and YAWNING share a preference and interval but keep
     * separate cooldowns.
     */
    private val notifierMap = EnumMap<DangerState, TimerNotifier>(DangerState::class.java)

    /**
     * Not a pure query: a true result calls setNow, which starts that state's cooldown.
     */
    fun canSpeak(dangerState: DangerState): Boolean {
        // skip events for speak
        when {
            // LOW_LIGHT is never spoken, whatever the preferences say.
            dangerState === DangerState.LOW_LIGHT -> return false
        }
        if (!prefEnabled(dangerState)) return false

        // Created lazily and cached. Multiplying by 1000L promotes to Long, so a 10 s preference
        // becomes 10000 ms without Int overflow.
        val timerNotifier = notifierMap[dangerState] ?: TimerNotifier(
            getPrefTimeoutSec(dangerState) * 1000L
        )

            .also { notifierMap[dangerState] = it }
        return timerNotifier.canSpeak()
    }

    /**
     * Any state not listed here is always enabled.
     */
    private fun prefEnabled(dangerState: DangerState): Boolean {
        return when (dangerState) {
            DangerState.DROWSINESS, DangerState.YAWNING -> commonPrefs.isPlayTtsDrowsiness
            DangerState.DISTRACTION_NO_ATTENTION -> commonPrefs.isPlayTtsDistractionNoAttention
            DangerState.DISTRACTION_NO_FACE -> commonPrefs.isPlayTtsDistractionNoFace
            DangerState.CAMERA_SABOTAGE -> commonPrefs.isPlayTtsCameraSabotage
            DangerState.CAMERA_OFF -> commonPrefs.isPlayTtsCameraOff
            DangerState.BELT_BEHIND_BACK, DangerState.BELT_NOT_FASTEN -> commonPrefs.isPlayTtsSeatBelt
            DangerState.CELLPHONE_USE -> commonPrefs.isPlayTtsCellPhone
            DangerState.EATING -> commonPrefs.isPlayTtsEating
            DangerState.SMOKING -> commonPrefs.isPlayTtsSmoking
            else -> true
        }
    }

    /**
     * Any state not listed here falls back to a 10-second interval.
     */
    private fun getPrefTimeoutSec(dangerState: DangerState): Int {
        return when (dangerState) {
            DangerState.DROWSINESS, DangerState.YAWNING -> commonPrefs.notificationDrowsinessIntervalSec
            DangerState.DISTRACTION_NO_ATTENTION -> commonPrefs.notificationDistractionNoAttentionIntervalSec
            DangerState.DISTRACTION_NO_FACE -> commonPrefs.notificationDistractionNoFaceIntervalSec
            DangerState.CAMERA_SABOTAGE -> commonPrefs.notificationCameraSabotageIntervalSec
            DangerState.CAMERA_OFF -> commonPrefs.notificationCameraOffIntervalSec
            DangerState.BELT_BEHIND_BACK, DangerState.BELT_NOT_FASTEN -> commonPrefs.notificationSeatbeltIntervalSec
            DangerState.CELLPHONE_USE -> commonPrefs.notificationCellPhoneIntervalSec
            DangerState.EATING -> commonPrefs.notificationEatingIntervalSec
            DangerState.SMOKING -> commonPrefs.notificationSmokingIntervalSec
            else -> 10
        }
    }

    /**
     * Runs the runnable synchronously on the caller's thread. Calling canSpeak separately first
     * would mark the timer before this check runs.
     */
    fun speak(dangerState: DangerState, runnable: Runnable) {
        if (canSpeak(dangerState)) {
            runnable.run()
        }
    }

    /**
     * Only touches states that already have a timer; others pick up new intervals when first
     * created. A changed interval swaps in a new ExpireTimer, which discards the old timer and its
     * last setNow mark.
     */
    fun onUpdateSettings() {
        DangerState.values().forEach { dangerState: DangerState ->
            val timerNotifier = notifierMap[dangerState]
            if (timerNotifier != null) {
                val prevInterval = timerNotifier.expireTimer.intervalMs
                val currentInterval = getPrefTimeoutSec(dangerState) * 1000L
                if (prevInterval != currentInterval) {
                    timerNotifier.updateTimeout(currentInterval)
                }
            }
        }
    }

    private class TimerNotifier(timeoutMs: Long) {
        /**
         * Volatile so a timer swapped by updateTimeout is visible to threads calling canSpeak.
         */
        @Volatile
        var expireTimer: ExpireTimer = ExpireTimer(timeoutMs)
            private set

        fun updateTimeout(timeoutMs: Long) {
            expireTimer = ExpireTimer(timeoutMs)
        }

        fun canSpeak(): Boolean {
            // Blocks only while a timer that has been set is still running; otherwise the timer is
            // restarted and speaking is allowed.
            if (expireTimer.isSet && !expireTimer.isExpire()) {
                // timeout
                return false
            }
            expireTimer.setNow()
            return true
        }
    } // end of inner class
}
