/*
 * Background job that runs one driver-statistics sync with the server through WorkManager. Its
 * preference managers, API client and sync controller are built lazily from the worker's context.
 * doWork maps the controller's resulting state to a WorkManager result. Final outcomes end the
 * run, any other state asks for a retry, and any thrown exception marks the run as failed.
 */
package ru.brinora.drivesafe.core.uploadstat

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import ru.brinora.common_android.core.prefs.AndroidDebugPrefs
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager
import ru.brinora.common_base.Timber
import ru.brinora.common_base.api.DriverSyncStatisticsApi
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.statsync.SyncStatState
import ru.brinora.drivesafe.api.DriverSyncStatisticsApiAndroid
import ru.brinora.drivesafe.core.prefs.AndroidDsPreferenceManager
import ru.brinora.drivesafe.core.prefs.AppDsPrefs
import ru.brinora.drivesafe.statsync.StatSyncController

class UploadDriverStatsWorker(context: Context,
                              workerParams: WorkerParameters
) : Worker(context, workerParams) {

    internal val preferenceManager: AndroidPreferenceManager by lazy { AndroidPreferenceManager(context) }
    private val androidDebugPrefs: AndroidDebugPrefs by lazy { AndroidToolkitPreferenceManager(context).debugPrefs }
    internal val appDsPrefs: AppDsPrefs by lazy { AndroidDsPreferenceManager(context).appDsPrefs }
    internal val statisticsApi: DriverSyncStatisticsApi by lazy { DriverSyncStatisticsApiAndroid.create(androidDebugPrefs) }
    /**
     * Created on first use inside doWork, which in turn creates the preference managers and API
     * client above; a worker that is constructed but never run builds none of them.
     */
    private val statSyncController: StatSyncController by lazy { StatSyncController(context, statisticsApi, preferenceManager, appDsPrefs) }

    override fun doWork(): Result {
        if (Constants.DEBUG) Timber.i("WorkManager. Starting work to update stats...")

        return try {
            // Runs synchronously on WorkManager's worker thread, so doWork returns only after the
            // sync finishes.
            val state = statSyncController.sync(true)
            // ERROR and AUTH_TOKEN_INVALID are reported as success, so WorkManager does not retry
            // with backoff. Any state not listed here leads to a retry.
            if (state == SyncStatState.SUCCESS ||
                    state == SyncStatState.SETTING_CONFLICT ||
                    state == SyncStatState.ERROR ||
                    state == SyncStatState.AUTH_TOKEN_INVALID)
                Result.success()
            else
                Result.retry()
        } catch (e: Exception) {
            // The exception is not logged here; the run is only reported as failed.
            Result.failure()
        }
    }
}
