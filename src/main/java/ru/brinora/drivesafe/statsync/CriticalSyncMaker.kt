/*
 * Syncs critical driving events to the server as a SyncStatEventsMaker. syncEvents checks the
 * user's sync settings and sign-in state first. It then runs a lazily built
 * DriverStatisticsSyncMaker on the single-thread sync dispatcher and blocks the caller until it
 * returns a SyncStatState. Its filter holds back recent events: every event in train mode, and
 * otherwise only the two coffee recommendation tags. An AuthRequiredException leads to a
 * re-sign-in request and an ERROR state.
 */
package ru.brinora.drivesafe.statsync

import kotlinx.coroutines.runBlocking
import ru.brinora.common_base.Timber
import ru.brinora.common_base.api.DriveStatsApiGsonProvider
import ru.brinora.common_base.api.DriverSyncStatisticsApi
import ru.brinora.common_base.core.prefs.CommonPrefs
import ru.brinora.common_base.core.recommendations.RecommendationEntity
import ru.brinora.common_base.net.AuthRequiredException
import ru.brinora.common_base.statsync.SendCriticalEventsInteractor
import ru.brinora.common_base.statsync.SyncItemFilter
import ru.brinora.common_base.statsync.SyncStatEventsMaker
import ru.brinora.common_base.statsync.SyncStatState
import ru.brinora.common_base.utils.DateUtils
import ru.brinora.drivesafe.core.prefs.AppDsPrefs
import ru.brinora.drivesafe.db.CriticalDeleteDbEventsAction
import ru.brinora.drivesafe.db.CriticalStatItem
import ru.brinora.drivesafe.db.DriveSafelyDbController
import ru.brinora.drivesafe.db.DriverLocalSettingsDeleteAction
import ru.brinora.drivesafe.db.RoomDSProfilesDbController
import ru.brinora.drivesafe.db.dispatcherSyncStatSingleThread
import ru.brinora.drivesafe.googlesignin.GoogleSignInController
import ru.brinora.drivesafe.ui.activities.TrackerApp

class CriticalSyncMaker(private val driverStatApi: DriverSyncStatisticsApi,
                        private val commonPrefs: CommonPrefs,
                        private val appDsPrefs: AppDsPrefs): SyncStatEventsMaker {

    /**
     * Minimum event ages in milliseconds before upload: 25 s for the coffee tags and 45 s for any
     * event while train mode is on.
     */
    companion object {
        private const val SYNC_ITEM_COFFEE_TIMEOUT = 25 * 1000L
        private const val SYNC_ITEM_LEARN_TIMEOUT = 45 * 1000L
    }
    /**
     * Built on first use from the shared app database; it is used only by the local settings
     * delete action below.
     */
    private val profilesDbController: RoomDSProfilesDbController by lazy {
        RoomDSProfilesDbController(DriveSafelyDbController.appDatabase)
    }

    /**
     * Created on first sync, so the DAO and database are not touched before then; the train mode
     * setting is read again for each item.
     */
    private val criticalSyncMaker: DriverStatisticsSyncMaker<CriticalStatItem> by lazy {
        val itemFilter = object : SyncItemFilter<CriticalStatItem> {
            // In train mode, an event 30000 ms old gives 30000 < 45000 and waits, while at 45000
            // ms it is sent. Outside train mode, any other tag is sent at once, but a coffee tag
            // 20000 ms old waits until it reaches 25000 ms.
            override fun shouldSyncItem(item: CriticalStatItem): Boolean {
                val currentDateInMs = DateUtils.getCurrentDateInMs()
                return if (commonPrefs.isTrainModeSettingEnabled) {
                    currentDateInMs - item.dateTime >= SYNC_ITEM_LEARN_TIMEOUT
                } else {
                    // recommendation types 1 and 2 are held back for a while before syncing
                    val isDisableTag = RecommendationEntity.getRecommendationTag(RecommendationEntity.DRINK_COFFEE_CAFE) == item.recommendationTag
                            || RecommendationEntity.getRecommendationTag(RecommendationEntity.DRINK_COFFEE_HOTEL) == item.recommendationTag
                    if (!isDisableTag) {
                        return true
                    }
                    currentDateInMs - item.dateTime >= SYNC_ITEM_COFFEE_TIMEOUT
                }
            }
        }
        // Pairs the paged critical events DAO with delete actions for sent events and local
        // settings, so both are cleared by the same sync run.
        DriverStatisticsSyncMaker(
                dbSelector = DriveSafelyDbController.getCriticalEventsPagedDao(),
                repEvents = CriticalDeleteDbEventsAction(),
                repSettings = DriverLocalSettingsDeleteAction(profilesDbController),
                pushEventsInteractor = SendCriticalEventsInteractor(driverStatApi), //critical events interactor,
                gson = DriveStatsApiGsonProvider.gson,
                provideSettingsInteractor = ProvideStatSettingsInteractor(),
                filter = itemFilter
        )
    }

    /**
     * The order matters here. A settings conflict returns before any auth check. A needed sign-in
     * resets the auth preference and returns AUTH_TOKEN_INVALID without a request. Only then does
     * the sync run, blocking this thread on dispatcherSyncStatSingleThread.
     */
    override fun syncEvents(forceUpload: Boolean): SyncStatState {
        if (!AndroidCanSyncEventsInteractor.canMakeSyncEventsRequest(TrackerApp.getInstance(), appDsPrefs)) {
            return SyncStatState.SETTING_CONFLICT
        }
        return try {
            if (GoogleSignInController.shouldRequestSignIn(TrackerApp.getInstance(), appDsPrefs)) {
                GoogleSignInController.resetAuthPref(appDsPrefs)
                return SyncStatState.AUTH_TOKEN_INVALID
            }
            runBlocking(dispatcherSyncStatSingleThread) {
                criticalSyncMaker.syncEvents(forceUpload)
            }
        } catch (e: AuthRequiredException) {
            Timber.w(e)
            GoogleSignInController.reSignInIfStatFailed(appDsPrefs)
            SyncStatState.ERROR
        }
    }

}
