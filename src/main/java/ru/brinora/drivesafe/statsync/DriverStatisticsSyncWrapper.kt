/*
 * Runs the video, regular and critical event sync makers in that order and folds the last two
 * results into one status. The video result is only written to the debug log and never affects
 * what is returned.
 */
package ru.brinora.drivesafe.statsync

import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.statsync.SyncStatState

class DriverStatisticsSyncWrapper(
        private val statSyncMaker: StatSyncMaker,
        private val criticalSyncMaker: CriticalSyncMaker,
        private val videoItemSyncMaker: VideoItemSyncMaker) {

    fun syncEvents(forceUpload: Boolean = false): SyncStatState {
        val errorState: SyncStatState

        // Each maker runs whatever the earlier results were, so one failing does not skip the
        // others.
        val videoItemState = videoItemSyncMaker.syncEvents(forceUpload)
        if (Constants.DEBUG) Timber.i("Video sync state: ${videoItemState.name}")

        val pureEventsState = statSyncMaker.syncEvents(forceUpload)
        if (Constants.DEBUG) Timber.i("Pure sync state: ${pureEventsState.name}")

        val criticalEventsState = criticalSyncMaker.syncEvents(forceUpload)
        if (Constants.DEBUG) Timber.i("Critical sync state: ${criticalEventsState.name}")

        // Сводим статусы обычных и критических событий в один итоговый
        if (pureEventsState == criticalEventsState) {
            errorState = pureEventsState
        } else if (pureEventsState == SyncStatState.AUTH_TOKEN_INVALID
                || criticalEventsState == SyncStatState.AUTH_TOKEN_INVALID) {
            errorState = SyncStatState.AUTH_TOKEN_INVALID
        } else if (pureEventsState == SyncStatState.ERROR
                || criticalEventsState == SyncStatState.ERROR) {
            errorState = SyncStatState.ERROR
        } else {
            errorState = SyncStatState.SETTING_CONFLICT
        }
        return errorState
    }
}
