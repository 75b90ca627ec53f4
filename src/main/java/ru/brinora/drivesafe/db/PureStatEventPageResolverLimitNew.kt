/*
 * Gives the base pressure class the oldest pure events, up to a page size, together with a row
 * count from the DAO.
 */
package ru.brinora.drivesafe.db

import androidx.sqlite.db.SimpleSQLiteQuery

class PureStatEventPageResolverLimitNew(
    private val appDatabase: AppDatabase
): SendDbEventsPressure<PureStatItem>() {

    override fun selectEventsLimit(pageSize: Int): List<PureStatItem> {
        // Ascending dateTime makes each page start at the oldest rows; a pageSize of 50 gives
        // LIMIT 50.
        val sql = "SELECT * FROM $PURE_EVENTS_TABLE ORDER BY dateTime ASC LIMIT $pageSize"
        return appDatabase.statEventsDao.getPureStatEvents(SimpleSQLiteQuery(sql))
    }

    override fun getRowsCount(): Int =
        appDatabase.statEventsDao.count()
}
