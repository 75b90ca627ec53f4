/*
 * Copies the driver statistics, navigation, vibration and driver personal fields of a server
 * settings response into AppDsPrefs and leaves all other fields alone.
 */
package ru.brinora.drivesafe.profiles

import ru.brinora.common_base.db.SettingsStatItemResponse
import ru.brinora.drivesafe.core.prefs.AppDsPrefs

class SetDsSettingsItem (private val dsPrefs : AppDsPrefs){

    fun setSettingsItem(item: SettingsStatItemResponse) {
       with(dsPrefs) {
           isDriverStatisticsEnabled = item.driverStatisticsEnabled
           isDriverStatisticsSyncWifi = item.driverStatisticsSyncWifi
           isFinishAppOnCloseNavig = item.finishAppOnCloseNavig
           isVibrate = item.isVibrate
           defaultMapNavig = item.settingLastOpenedNavigApp
           // Stored through a string template, so the value is saved in its text form.
           driverGender = "${item.driverGender}"
           driverExp = item.driverExperience
           driverBDate = item.driverBdate
        }
    }

}
