package ru.brinora.drivesafe.net

import ru.brinora.common_base.db.DeliverType
import ru.brinora.common_base.db.SendStatEvents
import ru.brinora.common_base.net.ListObjRequestStatSender
import ru.brinora.common_base.statsync.SyncStatState

/**
 * Sends stored items page by page, one request per item; the items the server took are deleted
 * once no other target still needs them. A page with an unsent item stops the sync.
 */
class ListStatisticsSyncMaker<E>(
    private val helper: DbRepoManagerSyncHelper<E>,
    private val sender: ListObjRequestStatSender<E>,
    private val deliverType: DeliverType,
    private val pageSize: Int
) {

    @Synchronized
    fun syncEvents(): SyncStatState = helper.selectEvents(pageSize, object : SendStatEvents<E> {
        override fun sendEvents(items: List<E>): SyncStatState {
            val sent = sender.sendEventData(items)
            val result = helper.updateDeleteEvents(sent, deliverType)
            sender.onDeleteDbItems(result.delete)
            return if (sent.size == items.size) SyncStatState.SUCCESS else SyncStatState.ERROR
        }
    })
}
