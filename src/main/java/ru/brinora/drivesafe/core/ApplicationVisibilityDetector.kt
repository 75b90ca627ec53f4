/*
 * Counts started activities for the whole process and notifies listeners only when the count goes
 * from 0 to 1 or from 1 to 0. Switching between two activities raises no event, because the next
 * one starts before the previous one stops.
 */
package ru.brinora.drivesafe.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells when the app's activities come to the foreground (the first one started) and go to the
 * background (the last one stopped).
 */
class ApplicationVisibilityDetector private constructor() : Application.ActivityLifecycleCallbacks {

    interface Listener {
        fun onAppEnterForeground()

        fun onAppEnterBackground()
    }

    /**
     * Copy-on-write, so a listener may add or remove listeners inside a callback; each
     * notification loop walks a snapshot of the list.
     */
    private val listeners = CopyOnWriteArrayList<Listener>()
    private var startedActivities = 0

    fun addListener(listener: Listener) {
        // addIfAbsent keeps one registration per listener, so each listener hears a transition
        // only once.
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    override fun onActivityStarted(activity: Activity) {
        // The post-increment compares the old count, so only the first started activity triggers
        // the foreground call.
        if (startedActivities++ == 0) listeners.forEach { it.onAppEnterForeground() }
    }

    override fun onActivityStopped(activity: Activity) {
        // The positive check keeps the count from going below zero when a stop arrives without a
        // matching start.
        if (startedActivities > 0 && --startedActivities == 0) listeners.forEach { it.onAppEnterBackground() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private var instance: ApplicationVisibilityDetector? = null

        /** One detector per process, registered with the application on first use. */
        @JvmStatic
        @Synchronized
        fun forApp(application: Application): ApplicationVisibilityDetector =
            instance ?: ApplicationVisibilityDetector().also {
                // Registration happens only when the instance is created; later calls, with any
                // Application, return the same detector.
                application.registerActivityLifecycleCallbacks(it)
                instance = it
            }
    }
}
