/*
 * Builds a DriverSyncStatisticsApi for Android. It takes an OkHttp client from the auth helper,
 * built with the TrackerApp instance, and the server host from the debug preferences. The host is
 * read on each create call, so a changed preference affects only APIs created after the change.
 */
package ru.brinora.drivesafe.api

import ru.brinora.common_android.core.prefs.AndroidDebugPrefs
import ru.brinora.common_base.api.DriverSyncStatisticsApi
import ru.brinora.drivesafe.net.GoogleAuthOkHttpClientHelper
import ru.brinora.drivesafe.ui.activities.TrackerApp

interface DriverSyncStatisticsApiAndroid {
    companion object Factory {
        fun create(debugPrefs: AndroidDebugPrefs): DriverSyncStatisticsApi {
            val okHttpClient = GoogleAuthOkHttpClientHelper.createHttpClient(TrackerApp.getInstance())
            return DriverSyncStatisticsApi.create(okHttpClient, debugPrefs.serverApiHost)
        }
    }
}
