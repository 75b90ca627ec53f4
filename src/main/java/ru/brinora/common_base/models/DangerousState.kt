/*
 * Pairs a logged time event with a recommendation, and both danger-state getters read through the
 * event again on every access.
 */
package ru.brinora.common_base.models

import ru.brinora.common_base.core.models.TimeLogEvent
import ru.brinora.common_base.core.recommendations.RecommendationEntity

class DangerousState(
    val timeLogEvent: TimeLogEvent,
    val recommendation: RecommendationEntity
) {
    val dangerState
        get() = timeLogEvent.dangerState
    val serverName
        get() = timeLogEvent.dangerState.serverStr
}
