/*
 * Mutable holder for a user profile: local id and flags, remote ids, and optional settings.
 */
package ru.brinora.drivesafe.db

data class ProfileHolder constructor(
    var id: Long,
    var name: String,
    var isActive: Boolean,
    var isSynced: Boolean,
    var isDeleted: Boolean,
    var remoteId: Int,
    var remoteSettingsId: Int,
    var settings: UserProfileSettingsStatItem? = null
)
