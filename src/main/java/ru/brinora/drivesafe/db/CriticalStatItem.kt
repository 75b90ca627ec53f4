/*
 * Room entity for one row of the criticalEvents table, describing a single critical driving event.
 * Each event keeps paired local and GPS timestamps, its location, the recommendation shown, the
 * user's confirmation and speech reaction time, device info, and separate DS and skaut upload
 * flags. The base fields dateTime, deviceUuid and tag are passed up to BaseStatItem.
 */
package ru.brinora.drivesafe.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.brinora.common_base.dto.Exclude

/**
 * @param dateTime - date
 * @param dateTimeStart - date start
 * @param timeEventStart - time start
 * @param timeEventEnd - time end
 * @param eventsNumber - num events
 * @param eventsList - list events
 */
@Entity(tableName = CriticalStatItem.CRITICAL_EVENTS_TABLE)
class CriticalStatItem(

        override val dateTime: Long,

        val dateTimeStart: Long,

        val timeEventStart: Long,

        val timeEventEnd: Long,

        val gpsDateTime: Long,

        val gpsDateTimeStart: Long,

        val gpsTimeEventStart: Long,

        val gpsTimeEventEnd: Long,

        val eventsNumber: Int,
        val eventsList: String,
        val latitude: Double,
        val longitude: Double,
        val altitude: Double,
        val dangerousState: String,
        val recommendationName: String,
        val recommendationDetail: String,
        val recommendationTag: String,
        val recommendationAccept: Int,
        val criticalParamValue: String,
        val userConfirmEvent: Int,
        val userSpeechReactionTime: Long,

        val deviceInfo: Map<String, Any>,

        val dsUploaded: Boolean,

        val skautUploaded: Boolean,
        val guid: String,
        override val deviceUuid: String,
        override val tag: Map<String, Any>
) : BaseStatItem(dateTime = dateTime, deviceUuid = deviceUuid, tag = tag) {

    /**
     * The table name is a constant so that the entity annotation and DAO queries can share it.
     */
    companion object {
        const val CRITICAL_EVENTS_TABLE = "criticalEvents"
    }

    /**
     * Left at 0 so that Room generates the key on insert, since autoGenerate treats 0 as unset.
     */
    @Exclude
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
