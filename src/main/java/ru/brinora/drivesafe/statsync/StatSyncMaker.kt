/*
 * Uploads stored driver statistics events, but only after two checks pass. syncEvents first asks
 * AndroidCanSyncEventsInteractor whether a request may be made, then asks GoogleSignInController
 * whether sign-in must be requested. Only then does it hand off to a lazily built
 * DriverStatisticsSyncMaker and return that delegate's result.
 */
package ru.brinora.drivesafe.statsync

import android.content.Context
import kotlinx.coroutines.runBlocking
import ru.brinora.common_base.Timber
import ru.brinora.common_base.api.DriveStatsApiGsonProvider
import ru.brinora.common_base.api.DriverSyncStatisticsApi
import ru.brinora.common_base.net.AuthRequiredException
import ru.brinora.common_base.statsync.SendPureStatEventsInteractor
import ru.brinora.common_base.statsync.SyncStatEventsMaker
import ru.brinora.common_base.statsync.SyncStatState
import ru.brinora.drivesafe.core.prefs.AppDsPrefs
import ru.brinora.drivesafe.db.DriveSafelyDbController
import ru.brinora.drivesafe.db.DriverLocalSettingsDeleteAction
import ru.brinora.drivesafe.db.PureDeleteDbEventsAction
import ru.brinora.drivesafe.db.RoomDSProfilesDbController
import ru.brinora.drivesafe.db.dispatcherSyncStatSingleThread
import ru.brinora.drivesafe.googlesignin.GoogleSignInController

class StatSyncMaker(
    private val context: Context,
    driverStatApi: DriverSyncStatisticsApi,
    private val appDsPrefs: AppDsPrefs
) : SyncStatEventsMaker {
    companion object {
        /**
         * Handed to the delegate as minSizeBufferEventsPush.
         */
        private const val DEFAULT_MAX_BUFFER_EVENTS_PUSH = 500
    }

    /**
     * Lazy, so the DAO, delete actions and API sender are wired only on the first sync that passes
     * both checks. It reads profilesDbController, which is also lazy and is therefore created at
     * that moment even though it is declared below.
     */
    private val pureSyncMaker by lazy {
        DriverStatisticsSyncMaker(
            DriveSafelyDbController.getStatEventsPagedDao(),
            PureDeleteDbEventsAction(),
            DriverLocalSettingsDeleteAction(profilesDbController),
            SendPureStatEventsInteractor(driverStatApi),
            DriveStatsApiGsonProvider.gson,
            ProvideStatSettingsInteractor(),
            minSizeBufferEventsPush = DEFAULT_MAX_BUFFER_EVENTS_PUSH
        )
    }

    private val profilesDbController by lazy {
        RoomDSProfilesDbController(DriveSafelyDbController.appDatabase)
    }

    /**
     * SETTING_CONFLICT and AUTH_TOKEN_INVALID return without touching the delegate. An
     * AuthRequiredException is logged, triggers reSignInIfStatFailed and yields ERROR. Other
     * exceptions propagate to the caller.
     */
    override fun syncEvents(forceUpload: Boolean): SyncStatState {
        if (!AndroidCanSyncEventsInteractor.canMakeSyncEventsRequest(
                context,
                appDsPrefs
            )
        ) return SyncStatState.SETTING_CONFLICT

        try {
            if (GoogleSignInController.shouldRequestSignIn(context, appDsPrefs)) {
                GoogleSignInController.resetAuthPref(appDsPrefs)
                return SyncStatState.AUTH_TOKEN_INVALID
            }
            // runBlocking holds the calling thread until the delegate finishes on
            // dispatcherSyncStatSingleThread.
            return runBlocking(dispatcherSyncStatSingleThread) { pureSyncMaker.syncEvents(forceUpload) }
        } catch (e: AuthRequiredException) {
            Timber.w(e)
            GoogleSignInController.reSignInIfStatFailed(appDsPrefs)
        }
        return SyncStatState.ERROR
    }
}
