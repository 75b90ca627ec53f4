/*
 * Read-only record tying a critical event's identifier to its time and danger state.
 */
package ru.brinora.common_base.video.critical

import ru.brinora.common_base.models.DangerState
import ru.brinora.common_base.models.TimeDual

class CriticalVideoItem(
    val criticalGuid: String,
    val timeDual: TimeDual,
    val dangerState: DangerState,
)
