/*
 * Room row for one user profile: its local settings link, the remote ids it maps to, and sync and
 * delete flags.
 */
package ru.brinora.drivesafe.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.brinora.common_base.dto.Exclude

@Entity(tableName = USER_PROFILE_TABLE)
class UserProfileItem(
    override var dateTime: Long,
    override val deviceUuid: String,
    var settingsId: Long,
    val name: String,
    var isActive: Boolean,
    var isSynced: Boolean,
    var isDeleted: Boolean,
    var remoteId: Int,
    var remoteSettingsId: Int,
    override val tag: Map<String, Any>
) : BaseStatItem(dateTime, deviceUuid, tag) {
    /**
     * Room generates this key on insert while it is still 0.
     */
    @Exclude
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0

    /**
     * The two checks never hold together, as remoteId < 1 and remoteId > 0 exclude each other; for
     * remoteId 0, unsynced and not deleted, only this one is true.
     */
    val isNewProfile: Boolean get() = remoteId < 1 && !isSynced && !isDeleted
    val isUpdateProfile: Boolean get() = remoteId > 0 && !isSynced && !isDeleted

    companion object {
        const val USER_PROFILES_TABLE = USER_PROFILE_TABLE
        const val IS_ACTIVE = "isActive"
        const val ID = "id"
        const val PROFILENAME = "name"
    }

}
