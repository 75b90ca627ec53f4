/*
 * Per-activity setup for onCreate. The hardware volume keys are pointed at the music stream, and
 * the screen brightness saved in AndroidToolkitPreferenceManager is applied to the activity
 * through ScreenBrightnessController.
 */
package ru.brinora.common_android.utils

import android.app.Activity
import android.media.AudioManager
import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager
import ru.brinora.common_android.tools.ScreenBrightnessController

object ActivityHelper {
    @JvmStatic
    fun onCreate(activity: Activity) {
        activity.volumeControlStream = AudioManager.STREAM_MUSIC

        val context = activity.applicationContext

        // Change screen brightness
        val prefs = AndroidToolkitPreferenceManager(context)
        val brightness = prefs.androidToolkitUniquePrefs.screenBrightness
        val brightnessController = ScreenBrightnessController()
        val prefsModel = prefs.androidToolkitUniquePrefs
        brightnessController.setBrightness(activity, brightness, prefsModel)
    }

}
