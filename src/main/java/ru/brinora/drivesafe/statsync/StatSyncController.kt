/*
 * Entry point for statistics sync. It lazily builds the three sync makers and the wrapper that
 * combines them on first use, with all of them sharing one statistics API and one AppDsPrefs, then
 * hands every sync call to the wrapper.
 */
package ru.brinora.drivesafe.statsync

import android.content.Context

import ru.brinora.common_base.api.DriverSyncStatisticsApi
import ru.brinora.common_base.core.prefs.IPreferenceManager
import ru.brinora.common_base.statsync.SyncStatState
import ru.brinora.drivesafe.core.prefs.AppDsPrefs

class StatSyncController(
    private val context: Context,
    statisticsApi: DriverSyncStatisticsApi,
    preferenceManager: IPreferenceManager,
    appDsPrefs: AppDsPrefs
) {

    private val statSyncMaker: StatSyncMaker by lazy {
        StatSyncMaker(context, statisticsApi, appDsPrefs)
    }

    private val criticalSyncMaker: CriticalSyncMaker by lazy {
        CriticalSyncMaker(statisticsApi, preferenceManager.commonPrefs, appDsPrefs)
    }

    private val videoItemSyncMaker: VideoItemSyncMaker by lazy {
        VideoItemSyncMaker(statisticsApi, appDsPrefs)
    }

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls to sync create the wrapper
     * and its makers only once.
     */
    private val syncWrapper: DriverStatisticsSyncWrapper by lazy {
        DriverStatisticsSyncWrapper(statSyncMaker, criticalSyncMaker, videoItemSyncMaker)
    }

    fun sync(force: Boolean): SyncStatState {
        return syncWrapper.syncEvents(force)
    }
}
