/*
 * Detects yawning by counting each stretch of mouth-open frames as one yawn and raising danger
 * once enough yawns fall inside an observation window. Frames enter through onReadEventParams into
 * a private buffer. detectDangerBehavior trims that buffer with singleYawnFilter, scores it with
 * EventDetector and YawnRule, and switches an open/closed flag. A yawn is recorded only on the
 * open-to-closed change, into a companion list shared by all instances and pruned to
 * yawnObservePeriodStateMs. Reaching yawnCountObserve yawns returns an all-danger result and
 * resets the series.
 */
package ru.brinora.common_base.danger_recognizer.yawn

import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants.DEBUG
import ru.brinora.common_base.core.dangerstatecore.EventDetector
import ru.brinora.common_base.core.dangerstatecore.EventResult
import ru.brinora.common_base.core.dangerstatecore.ExpireTimer
import ru.brinora.common_base.core.dangerstatecore.rules.YawnRule
import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.danger_recognizer.assist_tools.BaseDangerEventTimer
import ru.brinora.common_base.danger_recognizer.assist_tools.LastTimeClearEventFilter
import ru.brinora.common_base.danger_recognizer.assist_tools.SettingsProvider
import ru.brinora.common_base.danger_recognizer.assist_tools.TimeEventFilter
import ru.brinora.common_base.danger_recognizer.assist_tools.WaitNextFrame
import ru.brinora.common_base.danger_recognizer.drowsiness.DrowsinessTimeEventFilter
import ru.brinora.common_base.models.DangerState
import ru.brinora.common_base.utils.DateUtils
import kotlin.math.abs

class YawningTimer(
    sharedTimer: ExpireTimer,
    private val builder: SettingsProvider,
) : BaseDangerEventTimer(sharedTimer, WaitNextFrame.NO_WAIT) {

    private val singleYawnFilteredEvents by lazy{ mutableListOf<PureEventParams>() }
    /**
     * The predicate matches events older than the first mouth-open frame of the current series; it
     * stays false until onMouthOpened records that frame.
     */
    private val  yawningStateFilter : TimeEventFilter  by lazy{ TimeEventFilter(
        builder.dangerSetting.yawnObservePeriodStateMs,
        {
            startMouthOpenedFirstTime != null &&
                    it.eventTimeOccurredMs < startMouthOpenedFirstTime!!.eventTimeOccurredMs
        }
    )}
    /**
     * The predicate matches frames whose head angle is over the limit or that carry no yawning
     * data, and the filter is given yawnTimeToDetectMs as its period.
     */
    private val singleYawnFilter : LastTimeClearEventFilter by lazy { LastTimeClearEventFilter({
            DrowsinessTimeEventFilter.isHeadAngleExceedLimit(builder.dangerSetting,it)
                || it.pureYawning.isEmpty
        }, builder.dangerSetting.yawnTimeToDetectMs)}

    /**
     * Set on a detected frame ratio and cleared on the next miss, so onMouthClosed runs once per
     * opening.
     */
    private var isMouthOpened = false
    /**
     * Kept so the closing call can report the result of the opening; it is never reset to null
     * once set.
     */
    private var lastEventYawnResult: EventResult? = null

    /**
     * Cleared only when the yawn count is reached, so it spans every yawn of a series.
     */
    private var startMouthOpenedFirstTime: PureEventParams? = null


    override fun onReadEventParams(pureParams: PureEventParams) {
        singleYawnFilteredEvents += pureParams
    }

    override fun filterOutDangerousEvents(events: MutableList<PureEventParams>, timeLastEventOccurred: Long) {
        yawningStateFilter.filterOutDangerousEvents(events, timeLastEventOccurred)
    }

    override fun detectDangerBehavior(events: List<PureEventParams>): EventResult {
        // Guards last(), which throws on an empty list.
        if (singleYawnFilteredEvents.isNotEmpty()) {
            singleYawnFilter.filterOutDangerousEvents(
                singleYawnFilteredEvents,
                singleYawnFilteredEvents.last().eventTimeOccurredMs
            )
        }

        val ratio = builder.dangerSetting.run { yawnRatioFrames }

        val eventResult = EventDetector.calcEventResult(
            singleYawnFilteredEvents, ratio, rule = YawnRule
        )

        if (DEBUG) Timber.i(
            "Yawn ratio: ${eventResult.dangerFramesRatioCalculated()} " +
                    "events: ${singleYawnFilteredEvents.size}"
        )

        // For the sequence detected, detected, missed, missed: two calls return noDetections from
        // onMouthOpened, the third runs onMouthClosed, and the fourth falls to else.
        return when {
             eventResult.isDetected -> {
                if (DEBUG) Timber.i("Yawn: mouth opened!")
                isMouthOpened = true

                onMouthOpened(singleYawnFilteredEvents, eventResult)
            }

            isMouthOpened -> {
                if (DEBUG) Timber.i("Yawn: mouth closed!")
                isMouthOpened = false
                onMouthClosed(singleYawnFilteredEvents, lastEventYawnResult)
            }

            else -> {
                EventResult.noDetections(eventResult)
            }
        }
    }

    private fun onMouthOpened(events: List<PureEventParams>, eventResult: EventResult): EventResult {
        lastEventYawnResult = eventResult
        if (events.isNotEmpty()) {
            if (startMouthOpenedFirstTime == null) startMouthOpenedFirstTime = events.first()
            // Tags the newest frame with the buffered timestamps joined by commas, such as
            // "100,140," with a trailing comma, plus the computed ratio.
            events.last().personEntity.tagMap.run {
                val sb = StringBuilder()
                for (i in events.indices) {
                    sb.append(events[i].eventTimeOccurredMs).append(',')
                }
                put(
                    "mouth_opened_events", sb.toString()
                )
                put("mouth_opened_events_ratio", eventResult.dangerFramesRatioCalculated())
            }
        }
        // An opening alone never reports danger; only the closing can.
        return EventResult.noDetections(eventResult)
    }

    private fun onMouthClosed(events: List<PureEventParams>, lastYawnEvent: EventResult?): EventResult {
        return when {
            events.isNotEmpty() && lastYawnEvent != null -> {
                events.last().apply {
                    personEntity.tagMap["mouth_closed_signal"] = "true"
                    // The closing frame stands for one whole yawn.
                    yawnEvents += this
                    filterYawnsBufferEvents(this)
                }

                // With yawnCountObserve 3 and yawns at 0, 20000 and 40000 ms inside a 60000 ms
                // window, the third closing returns allDanger and clears the list.
                if (yawnEvents.size >= builder.dangerSetting.yawnCountObserve) {
                    val yawnDetectedResult = EventResult.allDanger(lastYawnEvent)
                    yawnEvents.clear()
                    startMouthOpenedFirstTime = null
                    return yawnDetectedResult
                }

                EventResult.noDetections(lastYawnEvent)
            }

            lastYawnEvent == null -> EventResult.noDetections()
            else -> EventResult.noDetections(lastYawnEvent)
        }
    }

    private fun filterYawnsBufferEvents(lastEvent: PureEventParams) {
        val startPeriodCheckMs = lastEvent.eventTimeOccurredMs
        val observePeriodMs = builder.dangerSetting.yawnObservePeriodStateMs
        // abs drops events outside the window on either side; with the last yawn at 100000 and a
        // period of 60000, a yawn at 30000 is removed.
        yawnEvents.removeAll { abs(startPeriodCheckMs - it.eventTimeOccurredMs) > observePeriodMs }
    }

    override val periodDetect: Long get() {
        return builder.dangerSetting.run { yawnTimeToDetectMs }
    }

    override val dangerState: DangerState get() {
        return DangerState.YAWNING
    }

    /**
     * These overrides give yawning no spacing between dangerous states, no minimum speed and a
     * speed check that always passes.
     */
    override fun useIntervalBetweenDangerousStates(): Boolean {
        return false
    }

    override val minSpeedDetect: Int get() {
        return 0
    }

    override fun onSpeedSatisfyDetectDanger(
        events: List<PureEventParams>,
        pureEventParams: PureEventParams
    ): Boolean {
        return true
    }

    companion object {
        /**
         * Lives in the companion object, so every YawningTimer instance adds to and counts the
         * same yawns.
         */
        private val yawnEvents by lazy { ArrayList<PureEventParams>() }

        /**
         * Counts yawns within the given period of the current clock on either side; at now 100000
         * and period 30000, yawns from 70000 to 130000 count.
         */
        fun countValidYawns(dangerDetectInPeriodMs: Long): Int {
            val nowMs = DateUtils.getCurrentDateInMs()

            return yawnEvents.count {
                abs(nowMs - it.eventTimeOccurredMs) <= dangerDetectInPeriodMs
            }
        }
    }
}
