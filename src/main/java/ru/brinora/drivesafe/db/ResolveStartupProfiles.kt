/*
 * Starts a push of the stored profiles to the server in a coroutine on
 * dispatcherSyncStatSingleThread, but only when driver statistics are enabled in AppDsPrefs;
 * otherwise it does nothing.
 */
package ru.brinora.drivesafe.db

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import ru.brinora.drivesafe.core.prefs.AppDsPrefs

class ResolveStartupProfiles(
    private val appDsPrefs: AppDsPrefs
) {

    fun pushProfilesToRemote() {
        if (appDsPrefs.isDriverStatisticsEnabled) {
            GlobalScope.launch(dispatcherSyncStatSingleThread) {
                UpdateSettingsItemOnChangePrefsInteractor.pushProfilesToServer()
            }
        }
    }

}
