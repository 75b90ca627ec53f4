package ru.brinora.common_android.tools

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.core.app.ActivityCompat

import ru.brinora.common_android.core.prefs.AndroidToolkitUniquePrefs
import ru.brinora.common_android.utils.AndroidUtils
import ru.brinora.common_android.utils.IntentUtils
import ru.brinora.common_base.Timber

class ScreenBrightnessController {
    fun getCurrentBrightness(context: Context, androidToolkitUniquePrefs: AndroidToolkitUniquePrefs): Int {
        var currentBrightness = androidToolkitUniquePrefs.screenBrightness
        // если данная опиция (яркость экрана) еще небыла задействована пользователем,
        // в настрйках (настройки приложений) будет индикатор как не установлено (-1)
        // в таком случае считываем значение яркости ранее установленной в системе и показываем его
        // иначе читаем из сохраненного значения из настроек приложения
        if (currentBrightness == -1) {
            // The system value (0-255) is scaled to a percent and truncated: 128 / 255 * 100 =
            // 50.19, stored as 50. Once stored, later calls return the saved value and no longer
            // follow system changes.
            currentBrightness = (getSystemScreenBrightness(context) / 255f * 100f).toInt()
            androidToolkitUniquePrefs.screenBrightness = currentBrightness
        }
        return currentBrightness
    }

    /**
     * @return системная (операционной) яркость экрана (0-255)
     */
    fun getSystemScreenBrightness(context: Context): Int {
        return try {
            Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        } catch (e: Settings.SettingNotFoundException) {
            Timber.e(e)
            // A missing setting reads as 0, which getCurrentBrightness then saves as 0 percent.
            0
        }
    }

    private fun canChangeSystemSettings(context: Context): Boolean {
        return AndroidUtils.isAllowWriteSettings(context)
    }

    /**
     * @param progress значение прогресс бара в относительном значении до 100 (макс)
     */
    fun setBrightness(activity: Activity, progress: Int, appPrefs: AndroidToolkitUniquePrefs): Boolean {
        // Out-of-range progress, a missing window or no write permission all leave everything
        // unchanged and return false.
        if (progress >= 0 && progress <= 100) {
            val window = activity.window
            if (window != null) { // Make sure we have authority to change the brightness
                // The system value uses integer division, so 50 percent becomes 50 * 255 / 100 =
                // 127.
                if (canChangeSystemSettings(activity.applicationContext)) { // Change system brightness
                    // Sets the system brightness value (system range is 0-255)
                    Settings.System.putInt(activity.applicationContext.contentResolver,
                            Settings.System.SCREEN_BRIGHTNESS, progress * 255 / 100)
                    // Forces activity to pick up on the brightness change
                    val layoutParams = window.attributes
                    // Sets the brightness of Window.
                    // The progress is expressed as the percentage of system brightness level.
                    // Value 0.0 corresponds to a dim backlight while 1.0 corresponds to a bright backlight
                    layoutParams.screenBrightness = progress.toFloat() / 100f
                    // apply attribute changes to window
                    window.attributes = layoutParams
                    // save preferences
                    appPrefs.screenBrightness = progress
                    // The percent is saved only after both the system setting and the window have
                    // been updated.
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns true only when the write permission is already held. Otherwise it starts the request
     * and returns false, and the caller should check again when the result for requestCode
     * arrives.
     */
    fun verifyIfCanAdjustBrightness(activity: Activity, requestCode: Int): Boolean {
        // Make sure we have authority to change system brightness
        val context: Context = activity.applicationContext
        if (!canChangeSystemSettings(context)) {
            requestWritePermissions(activity, requestCode)
            return false
        }
        return true
    }

    private fun requestWritePermissions(activity: Activity, requestCode: Int) {
        // Request the adjustment using an appropriate technique for
        // the user's platform
        if (Build.VERSION.SDK_INT >= 23) { // Use intent to create action to save permission change (Marshmallow)
            // From API 23 this permission is granted on the system settings screen for this
            // package, not through the runtime permission dialog. The result comes back with
            // requestCode.
            val permissionIntent = Intent()
            permissionIntent.action = Settings.ACTION_MANAGE_WRITE_SETTINGS
            permissionIntent.data = Uri.parse("package:" + activity.applicationContext.packageName)
            IntentUtils.startActivityForResultSafely(activity, requestCode, permissionIntent)
        } else { // Permissions used pre-Marshmallow
            ActivityCompat.requestPermissions(activity,
                    arrayOf(Manifest.permission.WRITE_SETTINGS),
                    requestCode)
        }
    }
}
