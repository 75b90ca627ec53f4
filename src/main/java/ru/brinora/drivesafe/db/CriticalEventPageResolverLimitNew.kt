/*
 * Gives the pressure-based sender pages of critical events, oldest first, plus the total row
 * count.
 */
package ru.brinora.drivesafe.db

import androidx.sqlite.db.SimpleSQLiteQuery

class CriticalEventPageResolverLimitNew(private val appDatabase: AppDatabase) :
    SendDbEventsPressure<CriticalStatItem>() {
    override fun selectEventsLimit(pageSize: Int): List<CriticalStatItem> {
        // Ascending dateTime puts the oldest rows first; for example, a pageSize of 50 returns at
        // most 50 rows.
        val sqLiteQuery =
            SimpleSQLiteQuery("SELECT * FROM criticalEvents ORDER BY dateTime ASC LIMIT $pageSize")
        return appDatabase.criticalEventDao.getCriticalEvents(sqLiteQuery)
    }

    override fun getRowsCount(): Int {
        return appDatabase.criticalEventDao.count()
    }
}
