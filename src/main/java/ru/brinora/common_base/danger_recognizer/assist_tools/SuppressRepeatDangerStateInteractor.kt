/*
 * Decides whether to react to a critical danger event, muting a danger state once it repeats too
 * often. A per-instance queue holds recent events. When more same-state events arrive than the
 * repeat count allows, with no gap longer than the activation period between them, that state is
 * muted for the suspend time. When all three settings are zero, every event is reacted to. The
 * muted event lives in a companion property, so every instance shares it.
 */
package ru.brinora.common_base.danger_recognizer.assist_tools

import java.util.ArrayDeque

import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants.DEBUG
import ru.brinora.common_base.core.models.TimeLogEvent

class SuppressRepeatDangerStateInteractor {

    companion object {
        /**
         * Shared by all instances and readable from outside; only this class can set it.
         */
        var suppressedDangerState: TimeLogEvent? = null
            private set
    }

    private val dangerStateQueue by lazy {
        ArrayDeque<TimeLogEvent>()
    }

    fun shouldReactOnCritical(
        timeLogEvent: TimeLogEvent,
        dangerSetting: DangerSetting
    ): Boolean {
        val detectorStopSuspendTimeSec = dangerSetting.detectorStopSuspendTimeSec
        val detectorStopRepeatCount = dangerSetting.detectorStopRepeatCount
        val detectorStopActivatePeriodSec = dangerSetting.detectorStopActivatePeriodSec
        if (detectorStopSuspendTimeSec == 0 &&
            detectorStopRepeatCount == 0 &&
            detectorStopActivatePeriodSec== 0) {
            return true
        }

        // Check suppressed
        suppressedDangerState?.let {
            if (it.dangerState == timeLogEvent.dangerState) {
                // Dates are compared in milliseconds, as the *1000 scaling shows. With a suspend
                // time of 300 s, a state muted at 20000 stays muted until 320000.
                if(timeLogEvent.date < it.date + detectorStopSuspendTimeSec.toLong() * 1000L) {
                    // Still suppressed!
                    if (DEBUG) {
                        Timber.i("NOT Suppress state (NOT expired): ${it.dangerState}")
                    }
                    return false
                }

                // Not suppressed!
                dangerStateQueue.clear()
                suppressedDangerState = null
            }
        }

        // Clean
        while (!dangerStateQueue.isEmpty() &&
            dangerStateQueue.size > detectorStopRepeatCount) {
            dangerStateQueue.pop()
        }

        if (!dangerStateQueue.isEmpty()) {
            val lastEvent = dangerStateQueue.last
            // A gap longer than the activation period since the last event restarts the count and
            // also lifts any muted state.
            if (lastEvent.date +
                detectorStopActivatePeriodSec.toLong() * 1000L < timeLogEvent.date) {
                dangerStateQueue.clear()
                suppressedDangerState = null
            }
        }

        // Can react! Init queue
        dangerStateQueue.offer(timeLogEvent)

        if (dangerStateQueue.size <= detectorStopRepeatCount) {
            // Ok, can react
            return true
        }

        // Check repeatable
        dangerStateQueue.forEach {
            if (it.dangerState != timeLogEvent.dangerState) {
                // Not repeatable
                dangerStateQueue.clear()
                return true
            }
        }

        // Repeatable > limit
        suppressedDangerState = timeLogEvent
        if (DEBUG) {
            Timber.i("Suppress state: ${timeLogEvent.dangerState}")
        }
        return false
    }

}
