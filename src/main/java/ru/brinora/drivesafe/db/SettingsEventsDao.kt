/*
 * Room DAO for the settings change event table. It counts rows, reads the rows with the highest
 * ids up to a limit, and inserts and deletes rows in batches.
 */
package ru.brinora.drivesafe.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * DAO для хранения событий об изменении настроек
 * */
@Dao
interface SettingsEventsDao {

    @Query("SELECT COUNT(*) FROM $SETTINGS_EVENTS_TABLE")
    fun count(): Int

    /**
     * Sorts by descending id, so limit 20 returns the 20 rows with the largest ids.
     */
    @Query("SELECT * FROM $SETTINGS_EVENTS_TABLE ORDER BY id DESC LIMIT :limit")
    fun loadSettingEvents(limit: Int): MutableList<SettingsStatItem>

    /**
     * A conflicting row makes the whole insert fail with an exception rather than replace the
     * existing row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertSettingsEvents(statEvents: List<SettingsStatItem>): MutableList<Long>

    @Delete
    fun deleteSettingsItems(filterValues: List<SettingsStatItem>)

}
