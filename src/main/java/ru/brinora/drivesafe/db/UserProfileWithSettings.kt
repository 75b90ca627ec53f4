/*
 * Joins a profile row with the settings rows whose id equals its settingsId, so -1 yields an empty
 * list.
 */
package ru.brinora.drivesafe.db

import androidx.room.Embedded
import androidx.room.Relation

data class UserProfileWithSettings(
    @Embedded var user: UserProfileItem
) {
    @Relation(parentColumn = "settingsId", entityColumn =  "id")
    var settings : List<UserProfileSettingsStatItem> = emptyList()

    /**
     * Lets the object be destructured into profile and settings.
     */
    operator fun component2() = settings
}
