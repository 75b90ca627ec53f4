/*
 * Builds a VideoFileItem for a recorded video file and saves it through DriveSafelyDbController.
 * The item is tied to a critical event by its guid, stamped with the local and GPS times from
 * TimeDual, and given this device's uuid.
 */
package ru.brinora.drivesafe.db

import ru.brinora.common_base.models.StatSyncDeliver
import ru.brinora.common_base.models.TimeDual
import ru.brinora.common_base.statsync.DsVideoType
import ru.brinora.drivesafe.ui.activities.TrackerApp
import ru.brinora.drivesafe.utils.DeviceUuidFactory

object DbVideoFileLogInteractor {

    fun addVideo(statSyncDeliver: StatSyncDeliver, filePath: String, timeDual: TimeDual, guidCriticalEvent: String, camera: DsVideoType,
                 tagContent: Map<String, Any>) {

        // The row stays pending for DS upload only when delivery includes DS; any other delivery
        // marks it as already uploaded, and skautUploaded is always true.
        val uploadedDs = when (statSyncDeliver) {
            StatSyncDeliver.DS, StatSyncDeliver.DS_AND_SKAUT -> false
            else -> true
        }

        val deviceUuid = DeviceUuidFactory.getDeviceUuidFactory(TrackerApp.getInstance())

        val item = VideoFileItem(
                dateTime = timeDual.localTime,
                gpsDateTime = timeDual.gpsTime,
                filePath = filePath,
                camera = camera,
                dsUploaded = uploadedDs,
                skautUploaded = true,
                guid = guidCriticalEvent,
                deviceUuid = deviceUuid,
                tag = tagContent
        )

        DriveSafelyDbController.addVideoFile(item)
    }
}
