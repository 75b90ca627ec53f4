/*
 * Contract for storing driver profiles, their settings and settings events;
 * DriverLocalSettingsDeleteAction depends only on this interface.
 */
package ru.brinora.drivesafe.db

interface DSProfilesDbController {
    fun deleteUserProfiles()
    /**
     * Deletes only the given profiles, while the overload with no arguments clears them all.
     */
    fun deleteUserProfiles(items: List<UserProfileItem>)
    fun deactivateProfiles()
    fun activateUserProfileById(id: Long)

    fun deleteUserProfileSettings()
    fun getUserProfilesWithSettings(): List<UserProfileWithSettings>
    /**
     * The single-item overload returns one new row id, and the list overload returns one id per
     * item.
     */
    fun addUserProfileSettings(params: UserProfileSettingsStatItem): Long
    fun addUserProfileSettings(params: List<UserProfileSettingsStatItem>): List<Long>
    fun editNameUserProfile(id: Long, text: String)

    fun updateUserProfile(profile: UserProfileItem)
    fun addUserProfileEvent(params: UserProfileItem): Long
    fun addUserProfilesEvent(params: List<UserProfileItem>): List<Long>

    fun deleteSettingsEvents(items: List<SettingsStatItem>)
    fun addSettingsEvent(params: SettingsStatItem): Long
    fun addSettingsEvent(params: List<SettingsStatItem>): List<Long>
}
