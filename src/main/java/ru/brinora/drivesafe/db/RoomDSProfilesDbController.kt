/*
 * Implements DSProfilesDbController by passing each call to a Room DAO on AppDatabase:
 * userProfiles for profile rows, userProfileSettingsDao for settings rows and settingsStatDao for
 * settings change events. The single-item settings inserts call their list versions.
 * saveProfileHolder chains two inserts so that a profile can refer to its settings row.
 */
package ru.brinora.drivesafe.db

class RoomDSProfilesDbController(
    private val appDatabase: AppDatabase
): DSProfilesDbController {

    override fun addUserProfileEvent(params: UserProfileItem): Long {
        return appDatabase.userProfiles.insertUserProfile(params)
    }

    override fun deactivateProfiles() {
        appDatabase.userProfiles.deactivateUserProfiles()
    }

    override fun addUserProfilesEvent(params: List<UserProfileItem>): List<Long> {
        return appDatabase.userProfiles.insertUserProfiles(params)
    }

    override fun deleteUserProfiles(items: List<UserProfileItem>) {
        appDatabase.userProfiles.deleteUserProfile(items)
    }

    override fun updateUserProfile(profile: UserProfileItem) {
        appDatabase.userProfiles.updateUserProfile(profile)
    }

    override fun activateUserProfileById(id: Long) {
        // Sets only the given row active and leaves the flags of other rows as they are, so
        // clearing the other rows is left to deactivateProfiles.
        appDatabase.userProfiles.activateUserProfileById(id)
    }

    /**
     * Inserts the profile row, after its settings row when it has settings, and returns the holder
     * with the id Room assigned.
     */
    fun saveProfileHolder(holder: ProfileHolder): ProfileHolder {
        val item = createUserProfileItem(holder)
        // The settings row is inserted first so that its generated id is already in settingsId
        // when the profile row is written.
        holder.settings?.let { item.settingsId = addUserProfileSettings(it) }
        // Returns a copy that holds the new profile row id; the holder that was passed in is not
        // changed.
        return holder.copy(id = addUserProfileEvent(item))
    }

    override fun editNameUserProfile(id: Long, text: String) {
        appDatabase.userProfiles.editNameUserProfile(id, text)
    }

    override fun getUserProfilesWithSettings(): List<UserProfileWithSettings> {
        return appDatabase.userProfiles.getProfileWithSettings()
    }

    override fun addUserProfileSettings(params: List<UserProfileSettingsStatItem>): List<Long> {
        return appDatabase.userProfileSettingsDao.insertSettings(params)
    }

    override fun addUserProfileSettings(params: UserProfileSettingsStatItem): Long {
        // Wraps the item in a one-element list and takes the single id that comes back, or -1 if
        // the DAO returns no ids.
        return addUserProfileSettings(listOf(params)).firstOrNull() ?: -1L
    }

    override fun deleteUserProfileSettings() {
        appDatabase.userProfileSettingsDao.clearUserProfileSettings()
    }

    override fun addSettingsEvent(params: SettingsStatItem): Long {
        // Works the same way as the settings insert above, returning -1 when no id comes back.
        return addSettingsEvent(listOf(params)).firstOrNull() ?: -1L
    }

    override fun addSettingsEvent(params: List<SettingsStatItem>): List<Long> {
        return appDatabase.settingsStatDao.insertSettingsEvents(params)
    }

    override fun deleteUserProfiles() {
        appDatabase.userProfiles.deleteUserProfiles()
    }

    override fun deleteSettingsEvents(items: List<SettingsStatItem>) {
        appDatabase.settingsStatDao.deleteSettingsItems(items)
    }
}
