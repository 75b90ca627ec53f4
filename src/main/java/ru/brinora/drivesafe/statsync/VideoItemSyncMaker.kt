/*
 * Syncs VideoFileItem records behind the same gates as the event sync: a settings check, then a
 * sign-in check, then a blocking run of a ListStatisticsSyncMaker on
 * dispatcherSyncStatSingleThread. The list sync maker is built eagerly with the instance from a
 * VideoDbRepoManagerSyncHelper and a DSCriticalFileSender over the given API, tagged
 * DeliverType.SPIIRAS.
 */
package ru.brinora.drivesafe.statsync

import kotlinx.coroutines.runBlocking
import ru.brinora.common_base.Timber
import ru.brinora.common_base.api.DriverSyncStatisticsApi
import ru.brinora.common_base.db.DeliverType
import ru.brinora.common_base.net.AuthRequiredException
import ru.brinora.common_base.statsync.SyncStatEventsMaker
import ru.brinora.common_base.statsync.SyncStatState
import ru.brinora.drivesafe.core.prefs.AppDsPrefs
import ru.brinora.drivesafe.db.VideoFileItem
import ru.brinora.drivesafe.db.dispatcherSyncStatSingleThread
import ru.brinora.drivesafe.googlesignin.GoogleSignInController
import ru.brinora.drivesafe.net.DSCriticalFileSender
import ru.brinora.drivesafe.net.ListStatisticsSyncMaker
import ru.brinora.drivesafe.net.VideoDbRepoManagerSyncHelper
import ru.brinora.drivesafe.ui.activities.TrackerApp

class VideoItemSyncMaker constructor(
        driverStatApi: DriverSyncStatisticsApi,
        private val appDsPrefs:AppDsPrefs) : SyncStatEventsMaker {
    private val videoFileItemListStatisticsSyncMaker = ListStatisticsSyncMaker<VideoFileItem>(
            VideoDbRepoManagerSyncHelper(),
            DSCriticalFileSender(driverStatApi),
            DeliverType.SPIIRAS,
            1)

    /**
     * Takes its Context from TrackerApp.getInstance() instead of a constructor argument. A failed
     * settings check returns SETTING_CONFLICT, and a required sign-in resets the auth preference
     * and returns AUTH_TOKEN_INVALID.
     */
    override fun syncEvents(forceUpload: Boolean): SyncStatState {
        if (!AndroidCanSyncEventsInteractor.canMakeSyncEventsRequest(
                        TrackerApp.getInstance(),
                        appDsPrefs
                )
        ) return SyncStatState.SETTING_CONFLICT
        try {
            if (GoogleSignInController.shouldRequestSignIn(TrackerApp.getInstance(), appDsPrefs)) {
                GoogleSignInController.resetAuthPref(appDsPrefs)
                return SyncStatState.AUTH_TOKEN_INVALID
            }
            // The list sync maker's state is returned unchanged. An AuthRequiredException thrown
            // here or by the sign-in check is logged and triggers reSignInIfStatFailed before
            // falling through to ERROR.
            return runBlocking(dispatcherSyncStatSingleThread) { videoFileItemListStatisticsSyncMaker.syncEvents() }
        } catch (e: AuthRequiredException) {
            Timber.w(e)
            GoogleSignInController.reSignInIfStatFailed(appDsPrefs)
        }
        return SyncStatState.ERROR
    }
}
