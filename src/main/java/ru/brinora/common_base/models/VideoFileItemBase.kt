/*
 * Describes a video file by its GPS time, path and camera type, and passes the date, upload flags,
 * ids and tag unchanged to BaseStatItem.
 */
package ru.brinora.common_base.models

import ru.brinora.common_base.statsync.DsVideoType

open class VideoFileItemBase(
    dateTime: Long,
    val gpsDateTime: Long,
    val filePath: String,
    val camera: DsVideoType,
    dsUploaded: Boolean,
    skautUploaded: Boolean,
    guid: String,
    deviceUuid: String,
    tag: Map<String, Any>
) : BaseStatItem(
    dateTime = dateTime,
    dsUploaded = dsUploaded,
    skautUploaded = skautUploaded,
    guid = guid,
    deviceUuid = deviceUuid,
    tag = tag
) {
    companion object {
        /**
         * Name of the table for these items.
         */
        const val VIDEO_FILE_TABLE = "videoFiles"
    }
}
