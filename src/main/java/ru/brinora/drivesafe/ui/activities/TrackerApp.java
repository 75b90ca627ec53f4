package ru.brinora.drivesafe.ui.activities;

import android.app.Application;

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
    }
}
