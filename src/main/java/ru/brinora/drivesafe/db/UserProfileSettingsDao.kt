/*
 * Room access to the profile settings table: replacing bulk insert, bulk delete, reading every
 * row, counting rows and clearing the table.
 */
package ru.brinora.drivesafe.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface UserProfileSettingsDao {
    /**
     * An inserted row whose primary key matches a stored row overwrites it, and the returned row
     * ids follow the order of the list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSettings(statEvents: List<UserProfileSettingsStatItem>): List<Long>

    @Delete
    fun deleteSettings(filterValues: List<UserProfileSettingsStatItem>)

    @Query("SELECT * FROM userProfileSettings")
    fun getSettingsEvents(): List<SettingsStatItem>

    @Query("SELECT count(*) FROM userProfileSettings")
    fun count(): Int

    @Query("DELETE FROM userProfileSettings")
    fun clearUserProfileSettings()
}
