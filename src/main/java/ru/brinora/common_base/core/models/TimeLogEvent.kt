/*
 * Groups events under one date and danger state; first and last entries act as start and end, null
 * if the list is empty.
 */
package ru.brinora.common_base.core.models

import ru.brinora.common_base.models.DangerState

class TimeLogEvent(
    val date: Long,
    val dangerState: DangerState,
    val eventParams: List<PureEventParams>,
) {

    val startEvent: PureEventParams?
        get() = eventParams.firstOrNull()

    val endEvent: PureEventParams?
        get() = eventParams.lastOrNull()
}
