/*
 * Maps profile data between forms: a profile row becomes a UserProfileResponse, and a
 * ProfileHolder becomes a new row stamped with the current time and this device's uuid.
 */
@file:JvmName("UserProfileItemKt")

package ru.brinora.drivesafe.db

import ru.brinora.common_base.profiles.UserProfileResponse
import ru.brinora.common_base.utils.DateUtils
import ru.brinora.drivesafe.ui.activities.TrackerApp
import ru.brinora.drivesafe.utils.DeviceUuidFactory

const val USER_PROFILE_TABLE = "userProfiles"

/**
 * One empty map, created on first use, is shared as the tag of every row built here.
 */
private val tagMapEmpty: Map<String, Any> by lazy { HashMap() }

/**
 * The response carries the remote ids, not the local id and settingsId, and its time defaults to
 * the moment of the call.
 */
fun UserProfileResponse.Companion.createUserProfile(profile: UserProfileItem, time: Long= DateUtils.getCurrentDateInMs()): UserProfileResponse {
    return UserProfileResponse(profile.remoteId,profile.name,profile.isActive,profile.remoteSettingsId, time, )
}

/**
 * The row keeps the id of the settings the holder carries, or -1 when it has none.
 */
fun createUserProfileItem(holder: ProfileHolder): UserProfileItem {
    val time = DateUtils.getCurrentDateInMs()
    val deviceUuid = DeviceUuidFactory.getDeviceUuidFactory(TrackerApp.getInstance().applicationContext)
    // Copying the holder's id keeps the row tied to its existing record; an id of 0 lets Room
    // generate one.
    return UserProfileItem(
        time, deviceUuid, holder.settings?.id ?: -1, holder.name, holder.isActive,
        holder.isSynced, holder.isDeleted, holder.remoteId, holder.remoteSettingsId, tagMapEmpty
    ).also { it.id = holder.id }
}
