/*
 * Buffers statistic events in memory and writes them to the database in batches on the stats-sync
 * background task. A single lazily created instance, held by PureParamsEventHolder, owns the
 * buffer and a StatSyncMaker built from application-wide preferences. logEventAsync triggers a
 * settings-profile update and appends the event to the buffer. When the buffer reaches 100 events,
 * pushEvents(false) copies it, queues an AddEventDbRunnable with the copy and clears it.
 * pushEvents(true) flushes whatever is buffered the same way, and its runnable then also calls
 * syncEvents(true) after the database write.
 */
package ru.brinora.drivesafe.core.uploadstat;

import java.util.ArrayList;
import java.util.List;

import ru.brinora.common_android.core.prefs.AndroidDebugPrefs;
import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager;
import ru.brinora.common_android.tools.AndroidThreadDispatcher;
import ru.brinora.common_base.api.DriverSyncStatisticsApi;
import ru.brinora.common_base.core.models.PureEventParams;
import ru.brinora.drivesafe.api.DriverSyncStatisticsApiAndroid;
import ru.brinora.drivesafe.core.prefs.AndroidDsPreferenceManager;
import ru.brinora.drivesafe.core.prefs.AppDsPrefs;
import ru.brinora.drivesafe.db.DbPureStatEventLogInteractor;
import ru.brinora.drivesafe.db.UpdateSettingsItemOnChangePrefsInteractor;
import ru.brinora.drivesafe.statsync.StatSyncMaker;
import ru.brinora.drivesafe.ui.activities.TrackerApp;

public class AddPureStatEventsDbAsync {
    /**
     * Batch size: with 99 events buffered nothing is written, and the 100th logEventAsync call
     * pushes all 100 without forcing a sync.
     */
    private static final int MIN_BUFFER_EVENTS_DB = 100;
    /**
     * Events added since the last push; each pushEvents call hands a copy to the background task
     * and then empties it.
     */
    private final List<PureEventParams> params = new ArrayList<>();
    private final StatSyncMaker statSyncMaker;

    /**
     * Reads preferences through TrackerApp.getInstance(), so the application instance must already
     * exist when getInstance is first called.
     */
    private AddPureStatEventsDbAsync() {
        AppDsPrefs appDsPrefs = new AndroidDsPreferenceManager(TrackerApp.getInstance()).getAppDsPrefs();
        AndroidDebugPrefs androidDebugPrefs = new AndroidToolkitPreferenceManager(TrackerApp.getInstance()).getDebugPrefs();
        DriverSyncStatisticsApi driverSyncStatisticsApi = DriverSyncStatisticsApiAndroid.Factory.create(androidDebugPrefs);
        statSyncMaker = new StatSyncMaker(TrackerApp.getInstance(), driverSyncStatisticsApi, appDsPrefs);
    }


    /**
     * PureParamsEventHolder is initialised on the first call, which builds the single instance at
     * that point rather than at class load.
     */
    public static AddPureStatEventsDbAsync getInstance() {
        return PureParamsEventHolder.instance;
    }

    public void logEventAsync(PureEventParams pureEventParams) {
        UpdateSettingsItemOnChangePrefsInteractor.triggerUpdateSettingsProfile();
        logEventAsyncToDb(pureEventParams);
    }

    public void pushEvents(boolean forceSend) {
        // The runnable gets its own copy because the buffer is cleared right after queuing; an
        // empty buffer still queues a runnable with an empty list.
        List<PureEventParams> eventsCopy = new ArrayList<>(params);
        AndroidThreadDispatcher.INSTANCE.runTaskStatsSync(new AddEventDbRunnable(statSyncMaker, eventsCopy, forceSend));
        params.clear();
    }

    private void logEventAsyncToDb(PureEventParams pureEventParams) {
        params.add(pureEventParams);
        if (params.size() >= MIN_BUFFER_EVENTS_DB) {
            pushEvents(false);
        }
    }

    private static class AddEventDbRunnable implements Runnable {

        private final StatSyncMaker statSyncMaker;
        private final List<PureEventParams> eventParams;
        private final boolean forceSend;

        AddEventDbRunnable(StatSyncMaker statSyncMaker, List<PureEventParams> eventParams, boolean forceSend) {
            this.statSyncMaker = statSyncMaker;
            this.eventParams = eventParams;
            this.forceSend = forceSend;
        }

        @Override
        public void run() {
            DbPureStatEventLogInteractor.getInstance().addEvent(eventParams);

            // Only pushes made with forceSend true start a sync after the write; pushes triggered
            // by the batch threshold just store.
            if (forceSend) {
                statSyncMaker.syncEvents(true);
            }
        }
    }

    private static class PureParamsEventHolder {
        private static final AddPureStatEventsDbAsync instance = new AddPureStatEventsDbAsync();
    }
}
