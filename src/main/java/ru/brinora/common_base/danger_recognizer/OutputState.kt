/*
 * Immutable result of one detection step, built through the companion factories, which fix the
 * flag combinations. A pure signal sets neither flag, a danger signal sets only hasDangerSignal,
 * and a critical output sets both and carries a TimeLogEvent.
 */
package ru.brinora.common_base.danger_recognizer

import ru.brinora.common_base.core.dangerstatecore.EventResult
import ru.brinora.common_base.core.models.TimeLogEvent
import ru.brinora.common_base.models.DangerState

class OutputState(val isCritical: Boolean,
                  val hasDangerSignal: Boolean,
                  val eventResult: EventResult,
                  val dangerState: DangerState,
                  val timeLogEvent: TimeLogEvent? = null) {

    companion object {

        /**
         * Built once on first access and then shared, so every noDetections() call returns this
         * same instance with EMPTY state and no time log.
         */
        private val noDetections by lazy { OutputState(
            isCritical = false,
            hasDangerSignal = false,
            eventResult = EventResult.noDetections(),
            dangerState = DangerState.EMPTY)
        }

        fun noDetections(): OutputState = noDetections

        /**
         * Keeps the supplied result and state but raises no flag, so the caller can pass details
         * on without signalling danger.
         */
        fun createPureSignal(eventResult: EventResult, dangerState: DangerState) : OutputState =
            OutputState(isCritical = false,
            hasDangerSignal = false,
            eventResult = eventResult,
            dangerState = dangerState)


        fun createDangerSignal(eventResult: EventResult,
                               dangerState: DangerState) : OutputState =
            OutputState(isCritical = false,
            hasDangerSignal = true,
            eventResult = eventResult,
            dangerState = dangerState)


        /**
         * The only factory that sets isCritical and attaches a TimeLogEvent, so only critical
         * outputs carry one.
         */
        fun createCritical(eventResult: EventResult,
                           dangerState: DangerState,
                           timeLogEvent: TimeLogEvent) : OutputState =
            OutputState(isCritical = true,
                hasDangerSignal = true,
                eventResult = eventResult,
                dangerState = dangerState,
                timeLogEvent = timeLogEvent)

    }
}
