/*
 * Decides, one incoming event at a time, whether a distraction detection should be skipped while
 * the vehicle is turning. Each skipDistraction call appends the event to a rolling buffer and
 * drops events outside the time window or carrying PureDistraction.EMPTY. It then splits the
 * remaining events by turn direction, and if at least 80% share one direction,
 * isHeadRotatedOrStraightAhead measures how many frames look straight ahead or toward that side.
 * The buffers are unsynchronized mutable lists that are kept between calls.
 */
package ru.brinora.common_base.danger_recognizer.distraction

import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.core.vehicleturn.PointType
import ru.brinora.common_base.danger_recognizer.assist_tools.SettingsProvider
import ru.brinora.common_base.utils.lazyNonSafe
import kotlin.math.abs

class ShouldSkipDistractionState(
    val settingsProvider: SettingsProvider
) {

    private val eventsBuffer: MutableList<PureEventParams> by lazyNonSafe { mutableListOf() }
    private val leftTurnEvents: MutableList<PureEventParams> by lazyNonSafe { mutableListOf() }
    private val rightTurnEvents: MutableList<PureEventParams> by lazyNonSafe { mutableListOf() }

    /**
     * Compacts the list in place: kept items shift forward to index j, then the tail is removed
     * from the end so that no element moves again. An item is dropped when it lies more than
     * distractionTimeDetect from the newest event in either direction, or when its pureDistraction
     * is the EMPTY instance itself, compared by reference because PureDistraction defines no
     * equals.
     */
    private fun MutableList<PureEventParams>.filterOutInvalidEvents(
        distractionTimeDetect: Long,
        timeLastEventOccurred: Long
    ) {
        var j = 0
        for (i in indices) {
            val item = this[i]
            val isInvalidTime = abs(timeLastEventOccurred - item.eventTimeOccurredMs) > distractionTimeDetect
            val inValidEvent = item.pureDistraction == PureDistraction.EMPTY
            if (isInvalidTime || inValidEvent) {
                continue
            }
            if (i != j) {
                this[j] = item
            }
            j++
        }
        // Удаляем недействительные элементы с конца
        for (i in this.lastIndex downTo j) {
            this.removeAt(i)
        }
    }

    fun skipDistraction(
        distractionTimeDetect: Long,
        pureEventParams: PureEventParams
    ): Boolean {
        eventsBuffer.add(pureEventParams)
        eventsBuffer.filterOutInvalidEvents(
            distractionTimeDetect, pureEventParams.eventTimeOccurredMs
        )
        // The buffer is empty only when every event, the newest included, was dropped.
        if (eventsBuffer.isEmpty()) return false
        leftTurnEvents.clear()
        rightTurnEvents.clear()
        for (i in eventsBuffer.indices) {
            if (eventsBuffer[i].vehicleTurn.pointClass == PointType.LEFT) {
                leftTurnEvents.add(eventsBuffer[i])
            } else if (eventsBuffer[i].vehicleTurn.pointClass == PointType.RIGHT) {
                rightTurnEvents.add(eventsBuffer[i])
            }
        }

        // Example: 10 buffered events with 8 LEFT gives 0.8 and takes the left branch, while 7
        // LEFT and 3 RIGHT passes neither check and returns false. Events of other point types
        // count only in the denominator.
        if (leftTurnEvents.size.toFloat() / eventsBuffer.size >= RATIO_EVENT_TURN) {
            return isHeadRotatedOrStraightAhead(true)
        }
        if (rightTurnEvents.size.toFloat() / eventsBuffer.size >= RATIO_EVENT_TURN) {
            return isHeadRotatedOrStraightAhead(false)
        }
        return false
    }

    /**
     * Counts the buffered frames whose yaw angle looks straight ahead or turns toward the turn
     * side (isLeftUpTurn for left, isRightDownTurn for right) and divides by the buffer size. It
     * stores that ratio in the newest event's tagMap under skip_dst_ratio and compares it with the
     * ratioFramesDistractionNoAttention setting.
     */
    private fun isHeadRotatedOrStraightAhead(leftRotated: Boolean): Boolean {
        var countOfskipDetections = 0
        for (i in eventsBuffer.indices) {
            val angle = eventsBuffer[i].pureDistraction.yawHead.angleHead
            if (angle.looksStraightAhead) {
                countOfskipDetections++
            } else {
                if (leftRotated && angle.isLeftUpTurn) {
                    countOfskipDetections++
                }
                if (!leftRotated && angle.isRightDownTurn) {
                    countOfskipDetections++
                }
            }
        }
        val countOfSkipDetectionsRatio = countOfskipDetections.toFloat() / eventsBuffer.size
        eventsBuffer.last().personEntity.tagMap["skip_dst_ratio"] =
            countOfSkipDetectionsRatio
        return countOfSkipDetectionsRatio >= settingsProvider.dangerSetting.ratioFramesDistractionNoAttention
    }

    companion object {
        private const val RATIO_EVENT_TURN = 0.8f
    }
}
