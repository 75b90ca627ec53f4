/*
 * Room DAO over pureStatEvents. It offers a raw query for SQL that the caller builds, a fixed read
 * of up to 20 rows, a row count, and batch insert and delete.
 */
package ru.brinora.drivesafe.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * Dao для сущности PureStatItem.
 */
@Dao
interface StatEventsDao {

    /**
     * Room maps the columns of the query that is passed in to PureStatItem, so that query must
     * select this table's columns.
     */
    @RawQuery
    fun getPureStatEvents(query: SupportSQLiteQuery): MutableList<PureStatItem>

    /**
     * There is no ORDER BY, so SQLite decides which 20 rows come back.
     */
    @Query("SELECT * FROM pureStatEvents LIMIT 20")
    fun getPureStatEvents(): MutableList<PureStatItem>

    @Query("SELECT COUNT(*) FROM pureStatEvents")
    fun count(): Int

    @Delete
    fun deleteStatItems(filterValues: List<PureStatItem>)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertPureStatEvents(statEvents: List<PureStatItem>)

}
