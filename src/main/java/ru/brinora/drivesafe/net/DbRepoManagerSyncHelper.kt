package ru.brinora.drivesafe.net

import ru.brinora.common_base.db.DeliverType
import ru.brinora.common_base.db.ResultOp
import ru.brinora.common_base.db.SendStatEvents
import ru.brinora.common_base.statsync.SyncStatState

/**
 * Pages stored items out for sending and, after a delivery, deletes the ones no target still
 * needs.
 */
interface DbRepoManagerSyncHelper<E> {

    fun selectEvents(pageSize: Int, sendStatEvents: SendStatEvents<E>): SyncStatState

    fun updateDeleteEvents(items: List<E>, deliverType: DeliverType): ResultOp<E>
}
