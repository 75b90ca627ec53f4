/*
 * Template for danger detectors. onReceiveParams appends each event to a private buffer, lets the
 * subclass trim it through filterOutDangerousEvents, checks speed, runs detectDangerBehavior and
 * stores the result on the newest event's person entity. The outcome then passes three gates in
 * order: the ExpireTimer cooldown, the buffer-clear interceptor and the speed check. Only when all
 * three pass does a detected result become critical, with a TimeLogEvent snapshot of the buffer.
 * This class only reads the ExpireTimer, through isSet and isExpire. startTimer, stopTimer and
 * clearEvents all empty the buffer and send a clear request to the interceptor.
 */
package ru.brinora.common_base.danger_recognizer.assist_tools

import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.core.dangerstatecore.BufferClearInterceptor
import ru.brinora.common_base.core.dangerstatecore.EventResult
import ru.brinora.common_base.core.dangerstatecore.ExpireTimer
import ru.brinora.common_base.core.dangerstatecore.SpeedInterceptor
import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.core.models.TimeLogEvent
import ru.brinora.common_base.danger_recognizer.EventTimer
import ru.brinora.common_base.danger_recognizer.OutputState
import ru.brinora.common_base.models.DangerState
import ru.brinora.common_base.utils.DateUtils
import ru.brinora.common_base.utils.round
import kotlin.math.max

abstract class BaseDangerEventTimer(
    private val sharedTimer: ExpireTimer,
    private val waitNextFrameFullPeriodDetect: WaitNextFrame
) : EventTimer {

    /**
     * Passed to bufferClearedInterceptor.reactOnEvent. The full-period wait uses
     * WaitNextFrame.periodDetect instead of this value.
     */
    abstract val periodDetect: Long
    abstract override val dangerState: DangerState
    abstract val minSpeedDetect: Int

    /**
     * Called right after each event is buffered and before any filtering.
     */
    open fun onReadEventParams(pureParams: PureEventParams) { /* open */ }
    /**
     * Must trim the shared buffer in place, relative to the newest event's time. Whatever remains
     * is what the speed check and detection see.
     */
    abstract fun filterOutDangerousEvents(
        events: MutableList<PureEventParams>,
        timeLastEventOccurred: Long
    )

    /**
     * Returning false turns off the ExpireTimer cooldown, so the timer's state never suppresses a
     * result.
     */
    open fun useIntervalBetweenDangerousStates(): Boolean = true

    abstract fun detectDangerBehavior(events: List<PureEventParams>): EventResult


    private val bufferClearedInterceptor by lazy { BufferClearInterceptor() }
    private val speedInterceptor by lazy { SpeedInterceptor() }
    /**
     * Rolling event buffer, changed only by onReceiveParams, the filter hook and clearEvents.
     */
    private val events = mutableListOf<PureEventParams>()


    private fun detectDangerEventResult(events: List<PureEventParams>): EventResult {

        // Runs even when the list is empty, so implementations must accept an empty list.
        val result = detectDangerBehavior(events)

        // Both downgrades keep the subclass result wrapped in noDetections(result), not discarded.
        if (events.isEmpty())
            return EventResult.noDetections(result)

        if (shouldWaitMoreFrames(events)) {
            // Tags the newest event's person entity so the pending wait shows up on it.
            events.last().personEntity.tagMap["wait_more_frames"] = true
            return EventResult.noDetections(result)
        }

        return result
    }

    /**
     * Copies the list so a TimeLogEvent built from it does not change when the buffer is later
     * filtered or cleared.
     */
    open fun getCopyResultDangerItems(): ArrayList<PureEventParams> = ArrayList(events)

    open fun onSpeedSatisfyDetectDanger(
        events: List<PureEventParams>,
        pureEventParams: PureEventParams
    ): Boolean {

        // Skipping in case we detected less than criterion for average speed check
        if (!speedInterceptor.isSpeedAboveOnAverage(minSpeedDetect, events))
            // Both checks must pass: first the average speed over the whole buffer, then the
            // current event's own speed, each against minSpeedDetect.
            return false

        return speedInterceptor.detectDangerSpeed(minSpeedDetect, pureEventParams)
    }


    /**
     * -------------------------------------------------------------------------------
     * start section
     * -------------------------------------------------------------------------------
     */
    override fun startTimer() = clearEvents()

    override fun stopTimer() = clearEvents()

    override fun clearEvents() {
        events.clear()
        // Pairs the buffer clear with a clear request to the interceptor, whose reactOnEvent later
        // gates escalation.
        bufferClearedInterceptor.requestClearBuffer()
    }
    /**
     * -------------------------------------------------------------------------------
     * end section
     * -------------------------------------------------------------------------------
     */


    private fun isDangerIntervalTimeNotExpired(): Boolean {
        // True means the output is still inside the cooldown. That requires the subclass to use
        // the interval and the shared timer to be set and not yet expired.
        return useIntervalBetweenDangerousStates() && !isExpiredSharedInterval()
    }

    /**
     * -------------------------------------------------------------------------------
     * Events section
     * -------------------------------------------------------------------------------
     */
    private fun shouldWaitMoreFrames(events: List<PureEventParams>): Boolean {

        // An empty buffer counts as needing more frames.
        if (events.isEmpty()) return true

        // Waiting applies only when WaitNextFrame enables it, and it is measured against
        // WaitNextFrame's own period.
        return waitNextFrameFullPeriodDetect.waitNextFrameFullPeriodDetect
                && shouldWaitForNextFrame(waitNextFrameFullPeriodDetect.periodDetect, events)
    }
    /**
     * -------------------------------------------------------------------------------
     * end section
     * -------------------------------------------------------------------------------
     */


    private fun saveResult(events: List<PureEventParams>, eventResult: EventResult) {
        // With an empty buffer there is no person entity to attach the result to.
        if (events.isEmpty()) return

        val personEntity = events.last().personEntity
        // Stored twice: by DangerState key, and as a tag named after the state's ordinal, for
        // example evnt_2 for the third enum constant.
        personEntity.dangerStateResult[dangerState] = eventResult
        personEntity.tagMap["evnt_${dangerState.ordinal}"] = eventResult
    }


    private fun logCritical(eventResult: EventResult) {
        // Logs only detected results, and only in debug builds.
        if (eventResult.isDetected && Constants.DEBUG) {
            Timber.d("Events " + events.size
                        + "; ratio: " + round(eventResult.dangerFramesRatioCalculated(), 2).toFloat()
                        + "; critical: " + eventResult.isDetected
                        + "; state: " + dangerState.title
                )
        }
    }

    /**
     * -------------------------------------------------------------------------------
     * start section
     * -------------------------------------------------------------------------------
     */

    override fun onReceiveParams(pureParams: PureEventParams): OutputState {

        // The order matters here: buffer, hook, filter, speed, detect, save. Each later step sees
        // the filtered buffer, and the result is saved before any gate can suppress it.
        events.add(pureParams)
        onReadEventParams(pureParams)
        val eventTimeOccurredMs = pureParams.eventTimeOccurredMs
        filterOutDangerousEvents(events, eventTimeOccurredMs)
        //todo: filter by speed not frame speed, but average
        val isSpeedSatisfyDetectDanger = onSpeedSatisfyDetectDanger(events, pureParams)

        logDangerEventsConsole(isSpeedSatisfyDetectDanger)

        val result = detectDangerEventResult(events)

        saveResult(events, result)

        logCritical(result)

        // The cooldown is the strongest gate: it turns even a detected result into noDetections.
        // The interceptor and speed gates below only stop escalation, and they still pass the
        // result through as a pure signal.
        if (isDangerIntervalTimeNotExpired())
            return OutputState.createPureSignal(EventResult.noDetections(result), dangerState)

        // A false reply from the interceptor blocks escalation for this event and returns the
        // result as a pure signal.
        if (!bufferClearedInterceptor.reactOnEvent(periodDetect, pureParams.frameStatus))
            return OutputState.createPureSignal(result, dangerState)

        if (!isSpeedSatisfyDetectDanger)
            return OutputState.createPureSignal(result, dangerState)

        return returnDangerOutput(result, pureParams)
    }

    /**
     * A detected result becomes critical. Otherwise a danger signal is raised only when the
     * current event itself signals this dangerState.
     */
    private fun returnDangerOutput(
        eventResult: EventResult,
        pureParams: PureEventParams
    ): OutputState = if (eventResult.isDetected) {

        onRecognizeCriticalDriver(eventResult)

    } else {

        if (pureParams.hasDangerEventSignal(dangerState))
            OutputState.createDangerSignal(eventResult, dangerState)
        else // go out without danger signal
            OutputState.createPureSignal(eventResult, dangerState)
    }

    private fun onRecognizeCriticalDriver(eventResult: EventResult): OutputState {

        // The critical time is wall-clock now, not the triggering event's timestamp.
        val criticalTime = DateUtils.getCurrentDateInMs()
        val copyResultDangerItems = getCopyResultDangerItems()
        val timeLogEvent = TimeLogEvent(criticalTime, dangerState, copyResultDangerItems)

        return OutputState.createCritical(eventResult, dangerState, timeLogEvent)
    }


    /**
     * -------------------------------------------------------------------------------
     * end section
     * -------------------------------------------------------------------------------
     */


    private fun logDangerEventsConsole(isSpeedSatisfyDetectDanger: Boolean) {
        if (Constants.DEBUG) {

            val first = events.firstOrNull()
            val last = events.lastOrNull()

            // The span is last minus first timestamp of the filtered buffer; with an empty buffer
            // it is omitted from the log.
            val timeInterval = if (first != null && last != null)
                "\r\nTime diff: ${last.eventTimeOccurredMs - first.eventTimeOccurredMs}"
            else ""

            Timber.i("Receive: " + dangerState.title
                        + "\r\nInterval between: " + useIntervalBetweenDangerousStates()
                        + "\r\nspeed: " + isSpeedSatisfyDetectDanger
                        + "\r\nfiltered events: " + events.size
                        + timeInterval
            )
        }
    }



    /**
     * -------------------------------------------------------------------------------
     * start Events section
     * -------------------------------------------------------------------------------
     */

    private fun isExpiredSharedInterval() = !sharedTimer.isSet || sharedTimer.isExpire()

    /**
     * Whether more frames are needed before the filtered events cover the detection period.
     */
    private fun shouldWaitForNextFrame(
        dangerDetectInPeriod: Long,
        filteredEvents: List<PureEventParams>
    ) : Boolean {
        // m = tn - t0: time span of the filtered events
        // d: max gap between neighbouring events
        // wait while m + d is still shorter than the detection period
        val n = filteredEvents.size
        if (n < 2)  return true // wait more on one frame

        // Span between the first and last buffered event.
        val mt0 = filteredEvents.last().eventTimeOccurredMs - filteredEvents.first().eventTimeOccurredMs

        // Largest step between consecutive timestamps. Negative steps never lower it below 0.
        var d: Long = 0
        for (i in 1 until filteredEvents.size) {
            val dn = filteredEvents[i].eventTimeOccurredMs - filteredEvents[i - 1].eventTimeOccurredMs
            d = max(dn, d)
        }

        if (Constants.DEBUG) Timber.d("Events: n=" + filteredEvents.size + " sum=" + mt0 + " max=" + d)

        // Example: timestamps 0, 100, 400 and 500 give a span of 500 and gaps of 100, 300 and 100,
        // so d is 300. With a period of 1000, 800 < 1000, so it keeps waiting.
        return mt0 + d < dangerDetectInPeriod
    }
    /**
     * -------------------------------------------------------------------------------
     * end Events  section
     * -------------------------------------------------------------------------------
     */

}
