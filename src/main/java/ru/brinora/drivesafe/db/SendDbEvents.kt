/*
 * Defines how stored events of type E are sent in pages through SendStatEvents, with the outcome
 * reported as a SyncStatState.
 */
package ru.brinora.drivesafe.db

import ru.brinora.common_base.db.SendStatEvents
import ru.brinora.common_base.statsync.SyncStatState

interface SendDbEvents<E> {

    fun selectEvents(pageSize: Int, sendStatEvents: SendStatEvents<E>): SyncStatState
}
