/*
 * Schedules and cancels the periodic upload of driver statistics. scheduleWorkSync first asks the
 * local WorkManager for work carrying the shared tag. It builds a new periodic request only when
 * none is enqueued or running, taking the interval and network rule from preferences. Enqueueing
 * and cancelling go through RemoteWorkManager, using the same string as the unique work name.
 */
package ru.brinora.drivesafe.core.uploadstat

import android.content.Context

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.Constraints
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.multiprocess.RemoteWorkManager

import com.google.common.util.concurrent.ListenableFuture

import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.prefs.CommonPrefs
import ru.brinora.drivesafe.core.prefs.AppDsPrefs

object WorkManagerLogger {

    /**
     * Used both as the tag checked by isWorkScheduled and as the unique work name, so scheduling,
     * checking and cancelling all address the same job.
     */
    private const val TAG_DRIVER_STATS = "sync_driving_stats_periodic"
    private const val debugPeriodIntervalSec = (15 * 60).toLong() // 15 min

    /**
     * Таск создается только если он еще не существует, и не запущен в данный момент.
     */
    @JvmStatic
    fun scheduleWorkSync(context: Context, commonPrefs: CommonPrefs, appDsPrefs: AppDsPrefs) {
        // An existing job is never replaced here, so changed interval or Wi-Fi settings take
        // effect only after the job is cancelled or finished.
        if (!isWorkScheduled(context, TAG_DRIVER_STATS)) {
            scheduleDrivingStatsWork(context, commonPrefs, appDsPrefs)
        }
    }

    private fun scheduleDrivingStatsWork(context: Context, commonPrefs: CommonPrefs, appDsPrefs: AppDsPrefs) {

        // Interval in seconds, read directly from preferences. WorkManager raises values below its
        // fifteen-minute minimum, so 300 becomes 900.
        val uploadStatsIntervalSec = commonPrefs.uploadStatsIntervalSec

        // The Wi-Fi-only setting maps to UNMETERED, so uploads wait for an unmetered network;
        // otherwise any connection is enough.
        val networkType = if (appDsPrefs.isDriverStatisticsSyncWifi)
            NetworkType.UNMETERED
        else
            NetworkType.CONNECTED

        val constraints = Constraints.Builder()
                .setRequiredNetworkType(networkType)
                .setRequiresCharging(false)
                .build()

        val request =
                PeriodicWorkRequest.Builder(UploadDriverStatsWorker::class.java, uploadStatsIntervalSec, TimeUnit.SECONDS)
                        .setConstraints(constraints)
                        .addTag(TAG_DRIVER_STATS)
                        .build()

        // KEEP leaves unfinished work with this name untouched, which also guards against a
        // duplicate when two calls race past the check above.
        RemoteWorkManager.getInstance(context).enqueueUniquePeriodicWork(TAG_DRIVER_STATS, ExistingPeriodicWorkPolicy.KEEP, request)
    }

    /**
     * Проверяет, есть ли задача с тегом в состоянии ENQUEUED или RUNNING.
     * ENQUEUED - значит - задача создана и в даный момент НЕ выполняется.
     */
    private fun isWorkScheduled(context: Context, tag: String): Boolean {
        val instance = WorkManager.getInstance(context)
        val statuses: ListenableFuture<List<WorkInfo>> = instance.getWorkInfosByTag(tag)
        return try {
            // Blocks the calling thread until WorkManager answers the query.
            val workInfoList = statuses.get()
            for (workInfo in workInfoList) {
                val state = workInfo.state
                // Succeeded, failed, cancelled or blocked work does not count as scheduled, so a
                // new request is enqueued in those cases.
                val running = (state == WorkInfo.State.ENQUEUED || state == WorkInfo.State.RUNNING)
                if (running) return true
            }
            false
        } catch (e: ExecutionException) {
            Timber.e(e)
            false
        } catch (e: InterruptedException) {
            Timber.e(e)
            false
        }
    }

    @JvmStatic
    fun cancelAllSync(context: Context) {
        // Cancels by unique name through the remote instance, matching how the job was enqueued.
        val instance = RemoteWorkManager.getInstance(context)
        instance.cancelUniqueWork(TAG_DRIVER_STATS)
    }

}
