/*
 * Turns one frame of event parameters into at most one danger state to show. Each call passes the
 * parameters to one timer per danger state and keeps only the timers that report a danger signal
 * or a critical flag. It then picks one of those by a fixed priority order. The result is dropped
 * for up to a second after a belt-model state was returned, while the belt parameters of the frame
 * are still unprocessed. The start, stop and clear calls are passed on to every timer in the map.
 */
package ru.brinora.common_base.danger_recognizer.assist_tools

import kotlin.math.abs
import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants.DEBUG
import ru.brinora.common_base.core.dangerstatecore.ExpireTimer
import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.danger_recognizer.EventTimer
import ru.brinora.common_base.danger_recognizer.OutputState
import ru.brinora.common_base.danger_recognizer.belt_neural.timers.BeltBehindBackTimer
import ru.brinora.common_base.danger_recognizer.belt_neural.timers.BeltNotFastenTimer
import ru.brinora.common_base.danger_recognizer.belt_neural.timers.CellPhoneUseTimer
import ru.brinora.common_base.danger_recognizer.belt_neural.timers.EatingTimer
import ru.brinora.common_base.danger_recognizer.belt_neural.timers.SmokingTimer
import ru.brinora.common_base.danger_recognizer.calibrate_face.NeedFaceCalibrateTimer
import ru.brinora.common_base.danger_recognizer.distraction.DistractionTimerNoAttention
import ru.brinora.common_base.danger_recognizer.distraction.DistractionTimerNoFace
import ru.brinora.common_base.danger_recognizer.drowsiness.DrowsinessTimer
import ru.brinora.common_base.danger_recognizer.low_light.LowLightTimer
import ru.brinora.common_base.danger_recognizer.sabotage.CameraSabotageTimer
import ru.brinora.common_base.danger_recognizer.yawn.YawningTimer
import ru.brinora.common_base.models.DangerState
import ru.brinora.common_base.utils.DateUtils
import ru.brinora.common_base.utils.lazyNonSafe

class StatesPrioritizer(
    private val sharedTimerBetweenDangerExpire: ExpireTimer,
    private val settingsProvider: SettingsProvider
) {

    companion object {

        /**
         * Приоритет событий!
         */
        private val priorityStateList by lazyNonSafe {
            // Order is the tie-break: reactCriticalState walks this list from the top and returns
            // the first listed state found in the frame's results. Camera sabotage therefore wins
            // over everything, and attention distraction comes last.
            listOf(
                DangerState.CAMERA_SABOTAGE,
                DangerState.LOW_LIGHT,
                DangerState.CALIBRATE_FACE,
                // Расслабленность
                DangerState.CELLPHONE_USE,
                DangerState.SMOKING,
                DangerState.EATING,
                DangerState.DISTRACTION_NO_FACE,
                // Ремень
                DangerState.BELT_BEHIND_BACK,
                DangerState.BELT_NOT_FASTEN,
                // Сонливость
                DangerState.DROWSINESS,
                DangerState.YAWNING,
                DangerState.DISTRACTION_NO_ATTENTION
            )
        }

        /**
         * States produced by the belt neural model. When detectState returns one of these, it is
         * remembered, and that starts the one-second hold checked in
         * shouldSkipBeltModelAsyncState.
         */
        private val beltModelStates by lazyNonSafe {
            listOf(
                DangerState.BELT_BEHIND_BACK,
                DangerState.BELT_NOT_FASTEN,
                DangerState.CELLPHONE_USE,
                DangerState.SMOKING,
                DangerState.EATING
            )
        }

        /**
         * События отображаются только если возния какое-то критическое поведение
         */
        private val exposeOnlyIfCriticalAppeared by lazyNonSafe {
            // A non-critical result for these states is passed over in the priority walk, so a
            // lower-priority state can be chosen instead. A critical result for them is still
            // returned.
            listOf(
                DangerState.BELT_BEHIND_BACK,
                DangerState.BELT_NOT_FASTEN
            )
        }

        /**
         * Какие события могут отображатся только если калибровка завершена
         */
        private val calibrateNeedStates by lazyNonSafe {
            // These states are evaluated only when isCalibrateNoNeed is true. Otherwise their
            // timers receive no parameters for that frame.
            listOf(
                DangerState.DISTRACTION_NO_ATTENTION,
                DangerState.DISTRACTION_NO_FACE,
                DangerState.DROWSINESS,
                DangerState.YAWNING
            )
        }

    }

    /**
     * Last belt-model result returned by detectState. It is never reset to null, so the hold ends
     * only through the elapsed-time check.
     */
    private var lastBeltModelDangerState: OutputState? = null
    private val dangerSettingEnableProvider: IsDangerSettingEnabledProvider by lazy {
        IsDangerSettingEnabledProvider(
            settingsProvider
        )
    }
    /**
     * Given only to the low-light and face-calibration timers. Every other timer shares the expire
     * timer passed to the constructor.
     */
    private val hiddenTimer: ExpireTimer by lazy { ExpireTimer() }
    /**
     * Set at construction, so until a belt state is first returned, the elapsed time is measured
     * from object creation. While lastBeltModelDangerState is still null the hold stays off
     * anyway.
     */
    private var lastTimeDangerBeltStateNs = DateUtils.getDateNowNano()

    /**
     * Scratch map reused by every call and cleared at its start, so results from an earlier frame
     * never carry over.
     */
    private val tempEventResult: MutableMap<DangerState, OutputState> by lazy { mutableMapOf() }

    /**
     * Built once during construction. mutableMapOf keeps insertion order, so timers receive
     * parameters in the order listed below, but the chosen result depends only on
     * priorityStateList.
     */
    private var dangerTimers: MutableMap<DangerState, EventTimer> = createTimers()
    private fun createTimers(): MutableMap<DangerState, EventTimer> {
        val beltNotFasten = BeltNotFastenTimer(
            sharedTimerBetweenDangerExpire,
            settingsProvider
        )
        val beltBehindBack = BeltBehindBackTimer(
            sharedTimerBetweenDangerExpire,
            settingsProvider
        )
        val useCellPhone = CellPhoneUseTimer(
            sharedTimerBetweenDangerExpire,
            settingsProvider
        )
        val eating = EatingTimer(
            sharedTimerBetweenDangerExpire,
            settingsProvider
        )
        val smoking = SmokingTimer(
            sharedTimerBetweenDangerExpire,
            settingsProvider
        )
        val distractionNoAttention = DistractionTimerNoAttention(
            sharedTimerBetweenDangerExpire,
            settingsProvider
        )
        val distractionNoFace = DistractionTimerNoFace(
            sharedTimerBetweenDangerExpire,
            settingsProvider
        )
        // Drowsiness is the only timer that also takes the algorithm from the danger settings,
        // read once when the timers are built.
        val drowsiness = DrowsinessTimer(
            settingsProvider.dangerSetting.drowsinessAlgorithm,
            sharedTimerBetweenDangerExpire,
            settingsProvider
        )
        val yawning = YawningTimer(
            sharedTimerBetweenDangerExpire,
            settingsProvider
        )
        val cameraSabotage = CameraSabotageTimer(
            sharedTimerBetweenDangerExpire,
            settingsProvider
        )
        val lowLight = LowLightTimer(
            hiddenTimer,
            settingsProvider
        )
        val needFaceCalibrate = NeedFaceCalibrateTimer(
            hiddenTimer,
            settingsProvider
        )
        return mutableMapOf(
            DangerState.BELT_NOT_FASTEN to beltNotFasten,
            DangerState.BELT_BEHIND_BACK to beltBehindBack,
            DangerState.CELLPHONE_USE to useCellPhone,
            DangerState.EATING to eating,
            DangerState.SMOKING to smoking,
            DangerState.DISTRACTION_NO_FACE to distractionNoFace,
            DangerState.DISTRACTION_NO_ATTENTION to distractionNoAttention,
            DangerState.DROWSINESS to drowsiness,
            DangerState.YAWNING to yawning,
            DangerState.CAMERA_SABOTAGE to cameraSabotage,
            DangerState.CALIBRATE_FACE to needFaceCalibrate,
            DangerState.LOW_LIGHT to lowLight
        )
    }

    /**
     * @return приоритетное состояние среди сработавших таймеров или null
     */
    private fun resolveStatesAtOnce(
        params: PureEventParams,
        isCalibrateNoNeed: Boolean,
    ): OutputState? {
        // Сделали вызов и нашли приоритетный результат
        tempEventResult.clear()
        resolveDangerParamsAll(tempEventResult, params, isCalibrateNoNeed)

        if (tempEventResult.isEmpty()) {
            return null
        }

        return reactCriticalState(tempEventResult)
    }

    /**
     * Returns true when this frame's result should be dropped to wait for the belt model. That
     * needs three things: the belt parameters are neither processed nor disabled, a belt-model
     * state was returned within the last 1000 ms, and that state had a danger signal or was
     * critical. Example: with a belt state returned 400 ms ago and unprocessed belt input, the
     * result is true; at 1200 ms the hold is over.
     */
    private fun shouldSkipBeltModelAsyncState(params: PureEventParams): Boolean {
        if (params.pureBeltNotFasten.isStateProcessed) {
            return false
        }

        if (params.pureBeltNotFasten.isStateDisabled) {
            return false
        }

        // abs counts a negative elapsed time by its size, so a clock moving back by more than a
        // second also ends the hold.
        if (abs(DateUtils.calcElapsedMsFromNano(lastTimeDangerBeltStateNs)) > 1000) return false

        lastBeltModelDangerState?.apply {
            return hasDangerSignal || isCritical
        }
        return false
    }

    fun detectState(
        params: PureEventParams,
        isCalibrateNoNeed: Boolean,
    ): OutputState? {
        // Only the returned state is recorded. A null result or a non-belt state leaves the stored
        // belt state and its time unchanged.
        return detectStateWithSkipCheck(params, isCalibrateNoNeed)?.apply {
            if (beltModelStates.contains(dangerState)) {
                lastBeltModelDangerState = this
                lastTimeDangerBeltStateNs = DateUtils.getDateNowNano()
            }
        }
    }

    private fun detectStateWithSkipCheck(
        params: PureEventParams,
        isCalibrateNoNeed: Boolean,
    ): OutputState? {
        // Resolving happens before the skip check, so every enabled timer still receives this
        // frame's parameters even when the result is then discarded.
        val result = resolveStatesAtOnce(params, isCalibrateNoNeed)
        return if (shouldSkipBeltModelAsyncState(params)) {
            if (DEBUG) {
                Timber.i("Wait next priority neural state")
            }
            val personEntity = params.personEntity
            // Records on the person entity how many milliseconds have passed since the last belt
            // state, and a flag of 1 marking that this frame waited.
            personEntity.tagMap["wait_nn_priority_elapsed"] =
                DateUtils.calcElapsedMsFromNano(lastTimeDangerBeltStateNs)
            personEntity.tagMap["wait_nn_priority"] = 1
            null
        } else {
            result
        }
    }

    private fun reactCriticalState(
        eventResult: Map<DangerState, OutputState>
    ): OutputState? {
        if (eventResult.isEmpty()) {
            return null
        }

        // Example: results holding a non-critical BELT_NOT_FASTEN and a non-critical DROWSINESS
        // return DROWSINESS, because the belt entry is skipped. If BELT_NOT_FASTEN were critical,
        // it would be returned first. A state missing from this list is never returned.
        priorityStateList.forEach { priorityState ->
            eventResult[priorityState]?.let { eventResultData ->
                if (eventResultData.isCritical) {
                    if (DEBUG) {
                        Timber.i("React priority critical: ${priorityState.title}")
                    }
                    return eventResultData
                }

                if (!exposeOnlyIfCriticalAppeared.contains(eventResultData.dangerState)) {
                    if (DEBUG) {
                        Timber.i("React priority: ${priorityState.title}")
                    }
                    return eventResultData
                }

            }
        }

        if (DEBUG) {
            Timber.i("States not reacted!")
        }
        // Reached when the results held only non-critical belt states.
        return null
    }

    private fun resolveDangerParamsAll(
        collection: MutableMap<DangerState, OutputState>,
        params: PureEventParams,
        isCalibrateNoNeed: Boolean
    ) {
        dangerTimers.forEach {
            // A timer runs only if its setting is enabled for these parameters and, for states
            // that need calibration, isCalibrateNoNeed is true. Events with neither a danger
            // signal nor a critical flag are not collected.
            if (dangerSettingEnableProvider.isSettingStateEnabled(params, it.key) &&
                (!calibrateNeedStates.contains(it.key) || isCalibrateNoNeed)
            ) {
                val event = it.value.onReceiveParams(params)
                if (event.hasDangerSignal || event.isCritical) {
                    collection[it.key] = event
                }
            }
        }
    }

    fun stopTimers() {
        dangerTimers.forEach {
            it.value.stopTimer()
        }
    }

    fun clearEvents() {
        dangerTimers.forEach {
            it.value.clearEvents()
        }
    }

    fun releaseTimers() {
        // The map is not rebuilt afterwards, so from then on detectState returns null and the
        // start, stop and clear calls do nothing.
        dangerTimers.clear()
    }

    fun startTimers() {
        dangerTimers.forEach {
            it.value.startTimer()
        }
    }
}
