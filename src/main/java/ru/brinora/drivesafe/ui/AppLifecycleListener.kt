/*
 * Reacts to start and stop events of whatever lifecycle it observes. Start only logs. Stop logs
 * and asks ResolveStartupProfiles to push profiles to the server, creating the preference manager
 * and ResolveStartupProfiles on that first stop.
 */
package ru.brinora.drivesafe.ui

import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import ru.brinora.drivesafe.core.prefs.AndroidDsPreferenceManager
import ru.brinora.drivesafe.db.ResolveStartupProfiles
import ru.brinora.drivesafe.ui.activities.TrackerApp

class AppLifecycleListener : LifecycleObserver {

    /**
     * Lazy, so TrackerApp.getInstance() is first called from onMoveToBackground, not when the
     * observer is built.
     */
    private val androidDsPreferenceManager by lazy {
        AndroidDsPreferenceManager(
            TrackerApp.getInstance()
        )
    }
    private val resolveStartupProfiles by lazy {
        ResolveStartupProfiles(androidDsPreferenceManager.appDsPrefs)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        Log.d("AppLifecycle", "Returning to foreground…")
    }

    /**
     * При уходе приложения в фон профили отправляются на сервер.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        Log.d("AppLifecycle", "Moving to background…")
        resolveStartupProfiles.pushProfilesToRemote()
    }

}
