/*
 * Records a saved video file in the local video log and then starts a statistics sync, all off the
 * caller's thread. addVideoAsync packs its arguments, together with this instance's single sync
 * maker, into a runnable and hands it to the stats-sync dispatcher. The runnable writes the
 * database entry first and starts the sync only after that call returns. The API client and the
 * sync maker are built once per instance, and every queued runnable shares them.
 */
package ru.brinora.drivesafe.core.video

import java.io.File

import ru.brinora.common_android.core.prefs.AndroidDebugPrefs
import ru.brinora.common_android.tools.AndroidThreadDispatcher
import ru.brinora.common_base.models.StatSyncDeliver
import ru.brinora.common_base.models.TimeDual
import ru.brinora.common_base.statsync.DsVideoType
import ru.brinora.drivesafe.api.DriverSyncStatisticsApiAndroid
import ru.brinora.drivesafe.core.prefs.AppDsPrefs
import ru.brinora.drivesafe.db.DbVideoFileLogInteractor
import ru.brinora.drivesafe.statsync.VideoItemSyncMaker

class AddVideoFileDbAndAsync(
    appDsPrefs: AppDsPrefs,
    androidDebugPrefs: AndroidDebugPrefs
) {
    /**
     * Built from the debug prefs once per instance, then passed into the shared sync maker.
     */
    private val driverSyncStatisticsApi = DriverSyncStatisticsApiAndroid.create(androidDebugPrefs)

    private val videoItemSyncMaker = VideoItemSyncMaker(
        driverSyncStatisticsApi,
        appDsPrefs
    )

    fun addVideoAsync(
        dsVideoType: DsVideoType,
        criticalGuid: String,
        timestamp: TimeDual,
        uploadFile: File,
        tempMap: Map<String, Any>,
    ) {
        // Returns at once, so the caller gets no result or error from the later insert or sync.
        AndroidThreadDispatcher.runTaskStatsSync(
            AddVideoFileDbRunnable(
                dsVideoType,
                videoItemSyncMaker,
                criticalGuid,
                timestamp,
                uploadFile,
                tempMap
            )
        )
    }

    class AddVideoFileDbRunnable(
        private val dsVideoType: DsVideoType,
        private val videoFileItemListStatisticsSyncMaker: VideoItemSyncMaker,
        private val criticalGuid: String,
        private val timeDual: TimeDual,
        private val uploadFile: File,
        private val tempMap: Map<String, Any>
    ) : Runnable {
        override fun run() {
            DbVideoFileLogInteractor.addVideo(
                StatSyncDeliver.DS,
                uploadFile.absolutePath,
                timeDual,
                criticalGuid,
                dsVideoType,
                tempMap
            )
            // Runs only after the insert call above has returned on this same thread.
            videoFileItemListStatisticsSyncMaker.syncEvents(true)
        }
    }
}
