/*
 * Contract for storing one critical event with its guid, StatSyncDeliver and TimeDual. The Boolean
 * result reports whether persisting worked.
 */
package ru.brinora.common_base.statsync

import ru.brinora.common_base.core.models.LogDangerEvent
import ru.brinora.common_base.models.StatSyncDeliver
import ru.brinora.common_base.models.TimeDual

interface PersistCriticalEventsInteractor {
    fun persistCritical(skautCriticalGuid: String, statSyncDeliver: StatSyncDeliver, timeDual: TimeDual, logDangerEvent: LogDangerEvent): Boolean
}
