/*
 * Uploads critical video file items through UploadVideoFileToServer and deletes their files from
 * disk. sendEventData reports which items were sent, and onDeleteDbItems deletes the file of each
 * item in the list it is given.
 */
package ru.brinora.drivesafe.net

import java.io.File
import ru.brinora.common_base.api.DriverSyncStatisticsApi
import ru.brinora.common_base.net.ListObjRequestStatSender
import ru.brinora.common_base.statsync.DSUploadCriticalVideoFileInteractor
import ru.brinora.common_base.statsync.UploadVideoFileToServer
import ru.brinora.drivesafe.db.AndroidUpdateVideoFileTagInteractor
import ru.brinora.drivesafe.db.VideoFileItem

class DSCriticalFileSender(driverSyncStatisticsApi: DriverSyncStatisticsApi) : ListObjRequestStatSender<VideoFileItem> {

    private val uploadFilesInteractor = DSUploadCriticalVideoFileInteractor(driverSyncStatisticsApi)
    private val androidUpdateVideoFileTagInteractor: AndroidUpdateVideoFileTagInteractor = AndroidUpdateVideoFileTagInteractor()

    private val uploadVideoFileToServer = UploadVideoFileToServer(
        uploadFilesInteractor,
        androidUpdateVideoFileTagInteractor
    )

    /**
     * Returns only the items whose upload succeeded, in input order; failed items are left out, so
     * they can be sent again later.
     */
    override fun sendEventData(obj: List<VideoFileItem>): List<VideoFileItem> {
        val sentObjs = ArrayList<VideoFileItem>()
        for (videoFileItem in obj) {

            if (uploadVideoFileToServer.trySendItem(videoFileItem.id, videoFileItem)) {
                sentObjs.add(videoFileItem)
            }
        }
        return sentObjs
    }

    override fun onDeleteDbItems(obj: List<VideoFileItem>) {
        for (videoFileItem in obj) {
            // File.delete returns false rather than throwing when the path does not exist.
            val file = File(videoFileItem.filePath)
            file.delete()
        }
    }
}
