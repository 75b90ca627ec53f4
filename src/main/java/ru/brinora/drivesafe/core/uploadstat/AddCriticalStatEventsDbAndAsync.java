/*
 * Records a dangerous-driving state and its location on a background stats task.
 * writeCriticalEventAsync wraps the state, the location and a shared CriticalSyncMaker in an
 * AddCriticalStatEventsDbRunnable and hands it to AndroidThreadDispatcher.runTaskStatsSync. When
 * the runnable runs, it builds a LogDangerEvent and triggers a settings-profile update. It then
 * stores the event through DbCriticalEventLogInteractor and asks the sync maker to send events,
 * unless the state's recommendation is to drink coffee. The constructor builds the single sync
 * maker that every runnable queued by this instance reuses.
 */
package ru.brinora.drivesafe.core.uploadstat;

import ru.brinora.common_android.core.prefs.AndroidDebugPrefs;
import ru.brinora.common_android.tools.AndroidThreadDispatcher;
import ru.brinora.common_base.api.DriverSyncStatisticsApi;
import ru.brinora.common_base.core.models.LogDangerEvent;
import ru.brinora.common_base.core.prefs.IPreferenceManager;
import ru.brinora.common_base.models.DangerousState;
import ru.brinora.common_base.models.GeocodeLocation;
import ru.brinora.drivesafe.api.DriverSyncStatisticsApiAndroid;
import ru.brinora.drivesafe.core.prefs.AppDsPrefs;
import ru.brinora.drivesafe.db.DbCriticalEventLogInteractor;
import ru.brinora.drivesafe.db.UpdateSettingsItemOnChangePrefsInteractor;
import ru.brinora.drivesafe.statsync.CriticalSyncMaker;

public class AddCriticalStatEventsDbAndAsync {

    /**
     * Built once in the constructor and shared by every runnable this instance queues, so all
     * critical-event syncs go through the same sync maker.
     */
    private final CriticalSyncMaker criticalSyncMaker;

    public AddCriticalStatEventsDbAndAsync(IPreferenceManager preferenceManager,
                                           AndroidDebugPrefs androidDebugPrefs,
                                           AppDsPrefs appDsPrefs) {
        // The statistics API client is created from the debug preferences; the sync maker also
        // reads the common prefs and the app prefs passed in here.
        DriverSyncStatisticsApi driverSyncStatisticsApi = DriverSyncStatisticsApiAndroid.Factory.create(androidDebugPrefs);
        criticalSyncMaker = new CriticalSyncMaker(driverSyncStatisticsApi,
                preferenceManager.getCommonPrefs(),
                appDsPrefs);
    }

    /**
     * Returns without waiting; the record, store and sync steps run later inside
     * AddCriticalStatEventsDbRunnable on the dispatcher's stats-sync task.
     */
    public void writeCriticalEventAsync(DangerousState state, GeocodeLocation currentLocation) {
        AndroidThreadDispatcher.INSTANCE.runTaskStatsSync(new AddCriticalStatEventsDbRunnable(state, currentLocation, criticalSyncMaker));
    }

    public static class AddCriticalStatEventsDbRunnable implements Runnable {

        private final DangerousState state;
        private final GeocodeLocation currentLocation;
        private final CriticalSyncMaker criticalSyncMaker;

        AddCriticalStatEventsDbRunnable(DangerousState state,
                                        GeocodeLocation currentLocation,
                                        CriticalSyncMaker criticalSyncMaker) {
            this.criticalSyncMaker = criticalSyncMaker;
            this.state = state;
            this.currentLocation = currentLocation;
        }

        @Override
        public void run() {
            LogDangerEvent logDangerEvent = new LogDangerEvent(state, currentLocation);
            // The settings-profile update is triggered before the event is stored, on the same
            // background task.
            UpdateSettingsItemOnChangePrefsInteractor.triggerUpdateSettingsProfile();

            DbCriticalEventLogInteractor.getInstance().addEvent(logDangerEvent);

            // The event has already been stored whatever the recommendation; only a coffee
            // recommendation skips the immediate syncEvents(true) call.
            if (!state.getRecommendation().isDrinkCoffee()) {
                criticalSyncMaker.syncEvents(true);
            }
        }
    }
}
