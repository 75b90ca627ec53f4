/*
 * Allows a statistics sync only when driver statistics are enabled and, if Wi-Fi-only sync is set,
 * Wi-Fi is connected.
 */
package ru.brinora.drivesafe.statsync

import android.content.Context
import ru.brinora.drivesafe.core.prefs.AppDsPrefs
import ru.brinora.drivesafe.net.NetworkUtils

object AndroidCanSyncEventsInteractor {

    @JvmStatic
    fun canMakeSyncEventsRequest(context: Context,
                                 appDsPrefs: AppDsPrefs): Boolean = with(appDsPrefs) {
        if (!isDriverStatisticsEnabled) {
            return false
        }
        // For example, with Wi-Fi-only sync on and only mobile data available, this gives false.
        !isDriverStatisticsSyncWifi || NetworkUtils.isWifiConnected(context)
    }

}
