/*
 * Implements ILogger on Firebase. The constructor initializes the default FirebaseApp for the
 * application, and the three logEvent overloads do nothing. logError passes only the throwable to
 * Crashlytics and does not record the message.
 */
package ru.brinora.drivesafe.core.analytics;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Map;

public final class CrashlyticsTracker implements ILogger {

    public CrashlyticsTracker(Application app) {
        FirebaseApp.initializeApp(app);
    }

    @Override
    public void logEvent(String eventName) {

    }

    @Override
    public void logEvent(String eventName, String jsonParams) {

    }

    @Override
    public void logEvent(String eventName, Map<String, Object> params) {

    }

    @Override
    public void logError(String message, Throwable e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }


}
