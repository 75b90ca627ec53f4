/*
 * Room DAO for the user profile table. It covers the IS_ACTIVE flag, inserts, updates, renames and
 * deletes. Reads return only active profiles, each paired with its settings.
 */
package ru.brinora.drivesafe.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

/**
 * Dao для сущности профилей настроек
 * */
@Dao
interface UserProfileDao {

    @Query("SELECT COUNT(*) FROM ${UserProfileItem.USER_PROFILES_TABLE}")
    fun count(): Int

    @Query("SELECT * FROM ${UserProfileItem.USER_PROFILES_TABLE} WHERE ${UserProfileItem.IS_ACTIVE} = 1")
    @Transaction
    fun getProfileWithSettings(): MutableList<UserProfileWithSettings>

    /**
     * There is no WHERE clause, so the default false clears IS_ACTIVE on every row, and passing
     * true would mark every row active.
     */
    @Query("UPDATE OR ABORT ${UserProfileItem.USER_PROFILES_TABLE} SET ${UserProfileItem.IS_ACTIVE} = :activate")
    fun deactivateUserProfiles(activate: Boolean = false)

    /**
     * An unknown id changes nothing, and other rows keep their current flag.
     */
    @Query("UPDATE OR ABORT ${UserProfileItem.USER_PROFILES_TABLE} SET ${UserProfileItem.IS_ACTIVE} = 1 WHERE ${UserProfileItem.ID} = :id")
    fun activateUserProfileById(id: Long)

    /**
     * Пакет профилей
     * */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertUserProfiles(items: List<UserProfileItem>): List<Long>

    /**
     * Единичные изменения
     * */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertUserProfile(item: UserProfileItem): Long

    @Update
    fun updateUserProfile(item: UserProfileItem)

    @Delete
    fun deleteUserProfile(item: List<UserProfileItem>)

    /**
     * Removes every profile row, whereas deleteUserProfile removes only the given items, matched
     * by primary key.
     */
    @Query("DELETE FROM ${UserProfileItem.USER_PROFILES_TABLE}")
    fun deleteUserProfiles()

    /**
     * Renames only the row with the given id; if no row matches, the table stays unchanged.
     */
    @Query("UPDATE OR ABORT ${UserProfileItem.USER_PROFILES_TABLE} SET ${UserProfileItem.PROFILENAME} = :text WHERE ${UserProfileItem.ID} = :id")
    fun editNameUserProfile(id: Long, text: String)
}
