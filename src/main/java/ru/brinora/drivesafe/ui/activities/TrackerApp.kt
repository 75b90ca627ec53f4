package ru.brinora.drivesafe.ui.activities

import android.app.Application

/**
 * The application object; getInstance gives the app context to code that has none.
 */
class TrackerApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private lateinit var instance: TrackerApp

        @JvmStatic
        fun getInstance(): TrackerApp = instance
    }
}
