/*
 * Detects distraction over a time window whose length depends on vehicle speed.
 * detectDangerBehavior averages the speedKph of recent events and turns that average into an
 * interval through DistractionIntervalBetweenDetector. It keeps the events that lie within that
 * interval of the newest event in a shared buffer and passes the buffer to the subclass's
 * calculateDistractionState. Subclasses supply the speed-averaging window and the rule check,
 * using calcEventResult for the check.
 */
package ru.brinora.common_base.danger_recognizer.distraction

import ru.brinora.common_base.core.dangerstatecore.EventDetector
import ru.brinora.common_base.core.dangerstatecore.EventResult
import ru.brinora.common_base.core.dangerstatecore.ExpireTimer
import ru.brinora.common_base.core.dangerstatecore.rules.DetectRule
import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.danger_recognizer.assist_tools.BaseDangerEventTimer
import ru.brinora.common_base.danger_recognizer.assist_tools.IEventFilter
import ru.brinora.common_base.danger_recognizer.assist_tools.SettingsProvider
import ru.brinora.common_base.danger_recognizer.assist_tools.WaitNextFrame
import kotlin.math.abs

abstract class DistractionTimerBase(
    timer: ExpireTimer,
    val settingsProvider: SettingsProvider,
    private val timeEventFilter: IEventFilter,
    private val distractionIntervalBetweenDetector: DistractionIntervalBetweenDetector
) : BaseDangerEventTimer(timer, WaitNextFrame.NO_WAIT) {

    /**
     * Holds the events kept by the most recent detectDangerBehavior call; each call clears and
     * refills it, and getCopyResultDangerItems returns a copy of it.
     */
    private val actualPeriodEventDangerBuffer: MutableList<PureEventParams> by lazy { mutableListOf() }

    override fun filterOutDangerousEvents(events: MutableList<PureEventParams>, timeLastEventOccurred: Long) {
        timeEventFilter.filterOutDangerousEvents(events, timeLastEventOccurred)
    }

    override fun getCopyResultDangerItems(): ArrayList<PureEventParams> {
        return ArrayList(actualPeriodEventDangerBuffer)
    }

    override fun detectDangerBehavior(events: List<PureEventParams>): EventResult {
        if (events.isEmpty()) return EventResult.noDetections()
        // Worked example: with start 20 kph/4000 ms and end 80 kph/2000 ms, an average of 50 kph
        // gives 30 * (-2000 / 60) + 4000 = 3000 ms.
        val timeToDetectDanger = resolveTimeDangerDetect(events)
        actualPeriodEventDangerBuffer.clear()
        val lastDangerEvent = events.last()
        events.forEach {
            val timeToLastEvent = abs(lastDangerEvent.eventTimeOccurredMs - it.eventTimeOccurredMs)
            // The window is anchored at the last list element, and abs means an event timed after
            // it still counts when it lies within the interval.
            if (timeToLastEvent <= timeToDetectDanger) {
                actualPeriodEventDangerBuffer.add(it)
            }
        }
        val detectResult = calculateDistractionState(actualPeriodEventDangerBuffer)
        // When the window holds too few events, the rule's result is wrapped as no detection
        // whatever it found.
        return if (actualPeriodEventDangerBuffer.size < settingsProvider.dangerSetting.minFramesDetectDistraction) {
            EventResult.noDetections(detectResult)
        } else {
            detectResult
        }
    }

    /**
     * Averages speedKph over events within getTimeToDetectSpeed of the last event, skipping events
     * without a speed. It returns 0 when none qualify, and the interpolator maps 0 to the start
     * interval whenever speedStart is 0 or more.
     */
    private fun getAverageIntervalSpeed(events: List<PureEventParams>): Float {
        if (events.isEmpty()) return 0f
        val lastEventTimeOccurredMs = events.last().eventTimeOccurredMs
        val timeWindowSpeed = getTimeToDetectSpeed()

        var speedSum = 0f
        var count = 0
        events.forEach {
            val timeEvent = abs(lastEventTimeOccurredMs - it.eventTimeOccurredMs)
            if (timeEvent <= timeWindowSpeed) {
                val geocodeLocation = it.geocodeLocation
                val speedEntity = geocodeLocation?.speedEntity
                if (speedEntity != null) {
                    speedSum += speedEntity.speedKph
                    count++
                }
            }
        }
        return if (count == 0) 0f else speedSum / count
    }

    fun resolveTimeDangerDetect(events: List<PureEventParams>): Long {
        val averageSpeedInterval = getAverageIntervalSpeed(events)
        return distractionIntervalBetweenDetector.detectTimeToDetect(averageSpeedInterval)
    }

    fun calcEventResult(
        events: List<PureEventParams>, framesRatio: Float, requiredMinFrames: Int, rule: DetectRule<PureEventParams>
    ): EventResult {
        val detectResult = EventDetector.calcEventResult(
            events, framesRatio, requiredMinFrames, rule
        )
        // Applies the same minimum-frame guard as detectDangerBehavior, to whatever list the
        // caller passes.
        return if (events.size < requiredMinFrames) {
            EventResult.noDetections(detectResult)
        } else {
            detectResult
        }
    }

    abstract fun getTimeToDetectSpeed(): Long

    abstract fun calculateDistractionState(events: List<PureEventParams>): EventResult
}
