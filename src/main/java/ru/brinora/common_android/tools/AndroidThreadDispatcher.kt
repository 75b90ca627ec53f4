/*
 * Sends background work to three lazily created executors: one single-thread executor for disk
 * tasks, a two-thread pool for network tasks and another single-thread executor for stats tasks.
 * If an executor refuses a task, the error is logged and the caller gets no exception.
 */
package ru.brinora.common_android.tools

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException

import ru.brinora.common_base.Timber

object AndroidThreadDispatcher {
    private const val THREAD_COUNT = 2

    /**
     * A single thread means disk tasks run one at a time, in the order they were submitted.
     */
    private val mDiskIO: ExecutorService by lazy {
        Executors.newSingleThreadExecutor()
    }

    private val mNetworkIO: ExecutorService by lazy {
        Executors.newFixedThreadPool(THREAD_COUNT)
    }

    private val mDriveStatsIO: ExecutorService by lazy {
        Executors.newSingleThreadExecutor()
    }

    /**
     * The Future returned by submit is discarded, so an exception thrown inside the task never
     * reaches the caller.
     */
    fun runTaskStatsSync(runnable: Runnable) {
        try {
            mDriveStatsIO.submit(runnable)
        } catch (e: RejectedExecutionException) {
            Timber.e(e)
        }
    }

    fun runTaskNetwork(runnable: Runnable) {
        try {
            mNetworkIO.submit(runnable)
        } catch (e: RejectedExecutionException) {
            Timber.e(e)
        }
    }

    fun runTaskIO(runnable: Runnable) {
        try {
            mDiskIO.submit(runnable)
        } catch (e: RejectedExecutionException) {
            Timber.e(e)
        }
    }
}
