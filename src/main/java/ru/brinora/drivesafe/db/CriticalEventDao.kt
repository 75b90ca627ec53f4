/*
 * Data access for critical events: reading all of them, inserting one with its row id returned,
 * bulk deleting, raw-query selection and counting.
 */
package ru.brinora.drivesafe.db

import androidx.sqlite.db.SupportSQLiteQuery

interface CriticalEventDao {
    fun getPureCriticalEvent(): List<CriticalStatItem>

    fun insertPureCriticalEvents(dangerEvent: CriticalStatItem): Long

    fun deleteCriticalItems(filterValues: List<CriticalStatItem>)

    /**
     * Takes a query built by the caller, such as the paging resolver's ordered, limited select.
     */
    fun getCriticalEvents(query: SupportSQLiteQuery): List<CriticalStatItem>

    fun count(): Int
}
