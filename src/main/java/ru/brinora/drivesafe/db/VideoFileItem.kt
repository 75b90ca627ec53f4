/*
 * Room row for one recorded video file in the videoFiles table; its fields come from
 * VideoFileItemBase, and only the generated key is added here.
 */
package ru.brinora.drivesafe.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.brinora.common_base.dto.Exclude
import ru.brinora.common_base.models.VideoFileItemBase
import ru.brinora.common_base.statsync.DsVideoType

@Entity(tableName = "videoFiles")
class VideoFileItem(
    dateTime: Long,
    gpsDateTime: Long,
    filePath: String,
    camera: DsVideoType,
    dsUploaded: Boolean,
    skautUploaded: Boolean,
    guid: String,
    deviceUuid: String,
    tag: Map<String, Any>
) : VideoFileItemBase(dateTime, gpsDateTime, filePath, camera, dsUploaded, skautUploaded, guid, deviceUuid, tag) {

    /**
     * New items start at 0, which Room treats as unset and replaces with a generated id on insert.
     */
    @Exclude
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0L
}
