package ru.brinora.drivesafe.db

import ru.brinora.common_base.db.SendStatEvents
import ru.brinora.common_base.statsync.SyncStatState

abstract class SendDbEventsPressure<E> {

    abstract fun getRowsCount(): Int

    abstract fun selectEventsLimit(pageSize: Int): List<E>

    /**
     * Sends stored events page by page until all counted rows are sent
     * or a page fails to send.
     */
    fun selectEvents(pageSize: Int, sendStatEvents: SendStatEvents<E>): SyncStatState {
        // The row count is read once, so rows added during sending wait for the next call.
        var remaining = getRowsCount()
        while (remaining > 0) {
            // No offset is passed. Each pass asks for the first page again. Example: 45 rows with
            // pageSize 20 gives 45 → 25 → 5 → below 0 after three pages.
            val list = selectEventsLimit(pageSize)
            // A pageSize of 0, or fewer rows than counted, ends here.
            if (list.isEmpty()) {
                return SyncStatState.NOT_ENOUGH_DATA
            }
            val state = sendStatEvents.sendEvents(list)
            if (state != SyncStatState.SUCCESS) {
                return state
            }
            remaining -= list.size
        }
        return SyncStatState.SUCCESS
    }

}
