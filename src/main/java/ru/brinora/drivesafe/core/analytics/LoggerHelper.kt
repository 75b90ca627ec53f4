/*
 * Builds the analytics and error-report payloads for the app. trackAppLaunch reads the camera zoom
 * and three sound-alert settings from preferences, formats them as a JSON string with the launch
 * type and time, and sends it as an app_launch event. sendErrorReport logs a throwable together
 * with a plain-text device report that getDeviceDetails builds from OS build fields, locale,
 * screen resolution, install path, app version, CPU architecture and network speed.
 */
package ru.brinora.drivesafe.core.analytics

import android.content.Context
import android.os.Build

import java.util.Locale

import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_android.utils.AndroidUtils
import ru.brinora.common_base.utils.StringUtils
import ru.brinora.drivesafe.net.NetworkUtils
import ru.brinora.drivesafe.ui.activities.TrackerApp

object LoggerHelper {
    /**
     * Created on first use from the application instance, so TrackerApp must already exist when
     * launch tracking first runs.
     */
    private val preferenceManager: AndroidPreferenceManager by lazy {
        val context = TrackerApp.getInstance() as android.content.Context
        AndroidPreferenceManager(context)
    }

    fun deviceDetails() : String {
        var context = TrackerApp.getInstance()
        val buildVersionName = "1.60"
        val buildVersionCode = "62"
        // The fixed strings are passed through as the version name and code, so the report line
        // reads "AppVersion: 1.60 62".
        return getDeviceDetails(context, buildVersionName, buildVersionCode)

    }

    fun trackAppLaunch(isBackgroundStart: Boolean, timeInMs: Long) {
        val appPrefs = preferenceManager.appPrefs
        val commonPrefs = preferenceManager.commonPrefs
        // Locale.US keeps the zoom decimal a dot whatever the device locale, so a zoom of 1.5
        // prints as 1.50. Booleans become 1 or 0 through boolToInt. The type is hot for a
        // background start and cold otherwise, and launch_time is written as a quoted string, for
        // example "850".
        val eventDetailsJson = String.format(java.util.Locale.US,
            "{\"settings\": " +
                    "{\"%s\":%.2f, \"%s\":%d, \"%s\":%d, \"%s\":%d}, " +
                    "\"type\":\"%s\", " +
                    "\"launch_time\":\"%s\"}",

            "calibrated_camera_zoom", preferenceManager.imagePrefs.cameraZoom ,
            "is_play_tts_overall", boolToInt(commonPrefs.isPlayAnyTtsDanger) ,
            "is_play_beep_critical_event", boolToInt(commonPrefs.isPlayBeepDangerCriticalEvent) ,
            "is_play_beep_stat_event" ,boolToInt(commonPrefs.isPlayBeepDangerStatEvent) ,
            if (isBackgroundStart) "hot" else "cold" ,
            timeInMs.toString()
            );

        AndroidLogger.getInstance().trackJsonEvent("app_launch", eventDetailsJson);
    }


    private fun getDeviceDetails(context: Context, versionName: String, versionCode: String): String {
        val osCpuAbi = System.getProperty("os.arch")
        // A null or empty os.arch property is reported as the literal text null.
        val cpu = if (StringUtils.isNullOrEmpty(osCpuAbi)) "null" else osCpuAbi
        val fastNetwork = NetworkUtils.isConnectedFast(context)
        return ("Report | Android" +
                ", Build: " + Build.VERSION.RELEASE +
                ", Device: " + String.format("%s %s", Build.MANUFACTURER, Build.MODEL) + "\n" +
                "======================\n" +
                "OS build: " + Build.DISPLAY + "\n" +
                "Locale: " + Locale.getDefault().toString() + "\n" +
                "Resolution: " + AndroidUtils.getResolutionToString(context) + "\n" +
                "Install dir: " + context.applicationInfo.sourceDir + "\n" +
                "AppVersion: " + String.format("%s %s", versionName, versionCode) + "\n" +
                "OS CPU: " + cpu + "\n" +
                "Network speed: " + (if (fastNetwork) "fast" else "slow") + "\n")
    }

    /**
     * Lets Java callers use LoggerHelper.sendErrorReport without going through INSTANCE.
     */
    @JvmStatic
    fun sendErrorReport(throwable: Throwable) {
        // Device details are gathered fresh on each call, so the network speed reflects the moment
        // of the error.
        AndroidLogger.getInstance().logError(deviceDetails(), throwable)
    }

    private fun boolToInt(b: Boolean) : Int {
        return if (b) 1 else 0;
    }
}
