/*
 * Uploads stored statistics events. syncEvents passes a batch size and a callback to dbSelector.
 * The callback filters the batch, applies the minimum-size rule and sends the rest in chunks. Each
 * chunk is wrapped with the current settings rows, and after a successful send those settings and
 * the chunk's events are deleted through the two DeleteDbEventsAction repositories.
 */
package ru.brinora.drivesafe.statsync

import com.google.gson.Gson

import ru.brinora.common_base.db.SendStatEvents
import ru.brinora.common_base.statsync.BaseBodyRequestSendInteractor
import ru.brinora.common_base.statsync.StatEventWrapper
import ru.brinora.common_base.statsync.SyncItemFilter
import ru.brinora.common_base.statsync.SyncStatState
import ru.brinora.common_base.utils.ArrUtils
import ru.brinora.drivesafe.db.BaseStatItem
import ru.brinora.drivesafe.db.DeleteDbEventsAction
import ru.brinora.drivesafe.db.SendDbEventsPressure
import ru.brinora.drivesafe.db.SettingsStatItem

/**
 * @param minSizeBufferEventsPush Если текущая порция событий меньше заданного значения, работа остановится
 * до появления в буфере кол-ва событий больше либо равно minSizeBufferEventsPush
 */
class DriverStatisticsSyncMaker<E: BaseStatItem>(private val dbSelector: SendDbEventsPressure<E>,
                                                 private val repEvents: DeleteDbEventsAction<E>,
                                                 private val repSettings: DeleteDbEventsAction<SettingsStatItem>,
                                                 private val pushEventsInteractor: BaseBodyRequestSendInteractor<String>,
                                                 private val gson: Gson,
                                                 private val provideSettingsInteractor: ProvideSettingsInteractor<E>,
                                                 private val filter: SyncItemFilter<E>? = null,
                                                 private val minSizeBufferEventsPush: Int = 1) {

    companion object {
        const val EVENTS_SIZE_SELECT_DB = 500
        private const val EVENTS_SPLIT_MAX_BUFFER = 500
    }

    @Synchronized
    fun syncEvents(forceUpload: Boolean = false): SyncStatState {
        // Set once a batch has been sent, so if selectEvents calls the callback again during the
        // same call, later batches are sent even when smaller than minSizeBufferEventsPush.
        var repeat = false
        return dbSelector.selectEvents(EVENTS_SIZE_SELECT_DB, object : SendStatEvents<E> {
            override fun sendEvents(items: List<E>): SyncStatState {
                // Фильтруем события на выгрузку по фильтру, если он задан
                val notSendItems = getFilterList(items)
                // A batch that the filter empties counts as SUCCESS, not NOT_ENOUGH_DATA.
                if (notSendItems.isEmpty()) {
                    return SyncStatState.SUCCESS
                }
                // Если данных недостаточно для выгрузки, даже учитывая возможную повторную выгрузку, вернем NOT_ENOUGH_DATA
                if (!repeat && !forceUpload && notSendItems.size < minSizeBufferEventsPush) {
                    // Example: with minSizeBufferEventsPush = 10, three filtered items and no
                    // force give NOT_ENOUGH_DATA, while forceUpload = true sends those three.
                    return SyncStatState.NOT_ENOUGH_DATA
                }
                repeat = true
                return if (sendBufferSplitEvents(notSendItems)) SyncStatState.SUCCESS else SyncStatState.ERROR
            }
        })
    }

    /**
     * With no filter the list is returned unchanged; otherwise only items for which shouldSyncItem
     * is true are kept.
     */
    private fun getFilterList(items: List<E>): List<E> = filter?.run {
        items.filter { shouldSyncItem(it) }
    } ?: items

    private fun sendBufferSplitEvents(dbEvents: List<E>): Boolean {
        val chunkPart: List<List<E>> = ArrUtils.partitionList(dbEvents, EVENTS_SPLIT_MAX_BUFFER)
        for (eventsChunk: List<E> in chunkPart) {
            // Settings are fetched again for each chunk, and the previous chunk's settings were
            // deleted after its send, so each request carries whatever settings rows remain at
            // that point.
            val settings = provideSettingsInteractor.provideSettings()
            val eventsRequest = StatEventWrapper(eventsChunk, settings)
            if (pushEventsInteractor.sendEventData(gson, eventsRequest)) {
                repSettings.deleteEvents(settings)
                repEvents.deleteEvents(eventsChunk)
            } else {
                // Stops at the first failed chunk, and the callback reports ERROR. Chunks sent
                // before it are already deleted, while this chunk and later ones stay stored.
                return false
            }
        }
        return true
    }
}
