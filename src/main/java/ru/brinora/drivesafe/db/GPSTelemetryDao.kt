/*
 * Room DAO for the GPS telemetry table, marked deprecated: it inserts and returns the row id,
 * deletes in batch, reads all rows and counts them.
 */
package ru.brinora.drivesafe.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Deprecated("unused")
@Dao
interface GPSTelemetryDao {

    @Insert
    fun insertTelemetry(item: GPSTelemetryItem): Long

    /**
     * Room's Delete matches rows by the primary key of each item passed in.
     */
    @Delete
    fun deleteTelemetryItems(filterValues: List<GPSTelemetryItem>)

    @Query("SELECT * FROM ${GPSTelemetryItem.GPS_TABLE}")
    fun getTelemetry(): List<GPSTelemetryItem>

    @Query("SELECT COUNT(*) FROM ${GPSTelemetryItem.GPS_TABLE}")
    fun count(): Int
}
