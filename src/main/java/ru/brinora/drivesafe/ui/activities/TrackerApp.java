package ru.brinora.drivesafe.ui.activities;

import android.app.Application;

import androidx.lifecycle.ProcessLifecycleOwner;

import ru.brinora.drivesafe.BuildConfig;
import ru.brinora.drivesafe.core.analytics.AndroidLogger;
import ru.brinora.drivesafe.core.analytics.CrashlyticsTracker;
import ru.brinora.drivesafe.core.analytics.MetricaTracker;
import ru.brinora.drivesafe.ui.AppLifecycleListener;

/**
 * The application object; other classes reach the application context through getInstance().
 */
public class TrackerApp extends Application {

    private static TrackerApp instance;

    public static TrackerApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AndroidLogger.getInstance().addLogger(new MetricaTracker(this, BuildConfig.METRICA_KEY));
        AndroidLogger.getInstance().addLogger(new CrashlyticsTracker(this));
        // profiles are pushed when the app goes to the background
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleListener());
    }
}
