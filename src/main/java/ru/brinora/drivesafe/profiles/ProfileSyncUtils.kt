/*
 * Turns the server's profile list into ProfileHolder objects and then makes the local database
 * mirror that list. parseRemoteAnswer marks every result as synced and not deleted, with a
 * placeholder id of 0. saveProfilesResult wipes both tables, inserts the settings rows first and
 * the profile rows second, and writes the ids the database returns back into the same objects it
 * was given.
 */
package ru.brinora.drivesafe.profiles

import ru.brinora.common_base.profiles.UserProfileDto
import ru.brinora.drivesafe.db.DSProfilesDbController
import ru.brinora.drivesafe.db.ProfileHolder
import ru.brinora.drivesafe.db.UserProfileItem
import ru.brinora.drivesafe.db.UserProfileSettingsStatItem
import ru.brinora.drivesafe.db.createUserProfileItem

object ProfileSyncUtils {

    /**
     * Мапит ответ от сервера в список объектов профиля
     */
    fun parseRemoteAnswer(remoteProfiles: List<UserProfileDto>?) : List<ProfileHolder> {
        val mappedResult = ArrayList<ProfileHolder>()

        // A null list yields an empty result, and each entry keeps its position from the server
        // list.
        remoteProfiles?.indices?.forEach { i ->
            val remoteProfile = remoteProfiles.get(i)
            val mappedItem = ProfileHolder(
                id = 0L,
                name = remoteProfile.profile.name,
                isActive = remoteProfile.profile.isActive,
                remoteId = remoteProfile.profile.id,
                remoteSettingsId = remoteProfile.profile.settingsId,
                settings = remoteProfile.settings?.toLocalSettings(),
                isSynced = true,
                isDeleted = false
            )

            mappedResult.add(mappedItem)
        }

        return mappedResult
    }

    /**
     * Удаляет все профили и параметры профилей из базы и заменяет их на результат [remoteProfiles].
     * Возвращает список объектов профиля с реально присвоенными [ProfileHolder.id], [ProfileHolder.settings.id]
     */
    fun saveProfilesResult(
        profilesDbController: DSProfilesDbController,
        remoteProfiles: List<ProfileHolder>?
    ): List<ProfileHolder> {
        // Null skips the deletes, but a non-null empty list still clears both tables and inserts
        // nothing.
        remoteProfiles ?: return arrayListOf()

        profilesDbController.deleteUserProfiles()
        profilesDbController.deleteUserProfileSettings()

        val mappedProfiles = ArrayList<ProfileHolder>()
        val mappedProfileItems = ArrayList<UserProfileItem>()
        val mappedSettingsStats = ArrayList<UserProfileSettingsStatItem>()
        // profile index for each entry of mappedSettingsStats
        val settingsOwners = ArrayList<Int>()

        remoteProfiles.indices.forEach { i ->
            val profile = remoteProfiles.get(i)
            mappedProfiles.add(profile)
            profile.settings?.let {
                mappedSettingsStats.add(it)
                settingsOwners.add(i)
            }
            mappedProfileItems.add(createUserProfileItem(profile))
        }

        // Settings go in before profiles so each profile row can carry its settings id. Example:
        // profiles A, B, C where B has no settings give settingsOwners [0, 2], so the second
        // returned id lands on C.
        val newSettingsIds = profilesDbController.addUserProfileSettings(mappedSettingsStats)
        newSettingsIds.forEachIndexed { i, settingsId ->
            val owner = settingsOwners.getOrNull(i) ?: return@forEachIndexed
            mappedProfileItems.getOrNull(owner)?.settingsId = settingsId
            mappedProfiles.getOrNull(owner)?.settings?.id = settingsId
        }

        val newProfileIds = profilesDbController.addUserProfilesEvent(mappedProfileItems)
        // Profile ids are matched by position, and getOrNull leaves entries unchanged when fewer
        // ids come back.
        newProfileIds.forEachIndexed { i, profileId ->
            mappedProfiles.getOrNull(i)?.id = profileId
        }
        return mappedProfiles
    }
}
