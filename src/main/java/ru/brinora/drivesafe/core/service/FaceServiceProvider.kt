/*
 * Starts and stops FaceTrackerService behind the draw-overlay permission. start() goes straight to
 * onSuccess when the permission is already granted, and otherwise opens the system overlay
 * settings through the IntentManager with request code 3. The hosting screen must then pass its
 * activity result to handleActivityResult, which checks the permission again and calls onSuccess
 * or onFailure. onSuccess starts the service in the foreground unless startServiceOnGrant was
 * turned off, and both outcomes go to the optional FaceServiceListener. The companion holds static
 * helpers that need no instance.
 */
package ru.brinora.drivesafe.core.service

import android.app.Service
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.core.content.ContextCompat

import ru.brinora.common_android.intents.IntentManager
import ru.brinora.common_android.utils.IntentUtils
import ru.brinora.common_android.utils.Log
import ru.brinora.common_android.utils.MeizuUtils
import ru.brinora.common_android.utils.PermissionUtils
import ru.brinora.common_android.utils.RomUtils
import ru.brinora.common_android.utils.XiaomiUtils
import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.drivesafe.core.analytics.LoggerHelper
import ru.brinora.drivesafe.service.FaceTrackerService

/**
 * Провайдер стартует FaceTrackerService с обработкой всех разрешений
 */
class FaceServiceProvider(
        private val context: Context,
        private val intentManager: IntentManager? = null,
        private val listener: FaceServiceListener? = null
) {

    /**
     * Стартовать сервис при получении разрешения (по умолчанию true)
     */
    private var startServiceOnGrant = true

    /**
     * Turning this off makes a granted permission notify the listener without starting the
     * service.
     */
    fun startServiceOnGrant(b: Boolean) {
        startServiceOnGrant = b
    }

    /**
     * Checks the context passed in, not the one held by the provider.
     */
    fun canStart(context: Context): Boolean {
        return canRunSystemOverlay(context)
    }

    fun start() {
        if (PermissionUtils.isDrawOverlayPermissionGranted(context)) {
            onSuccess()
        } else {
            requestSystemAlertPermission()
        }
    }

    fun stop() {
        context.stopService(Intent(context, FaceTrackerService::class.java))
    }

    /**
     * Below Android M nothing is requested and no listener callback is made.
     */
    private fun requestSystemAlertPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tryOpenSettingsOverlayForResult(context, intentManager)
        }
    }

    /**
     * @return true если обработали код, иначе false
     */
    fun handleActivityResult(requestCode: Int): Boolean {
        // 3 - код запроса разрешения на наложение
        if (requestCode == 3) {
            //Check if the permission is granted or not.
            if (PermissionUtils.isDrawOverlayPermissionGranted(context)) {
                onSuccess()
            } else { //Permission is not available
                onFailure()
            }
            // Code 3 is treated as handled whatever the permission outcome is.
            return true
        }
        return false
    }

    private fun onSuccess() {
        if (startServiceOnGrant) {
            startFaceTrackerService(context)
        }
        // The listener is told even when the service was not started because startServiceOnGrant
        // is false.
        listener?.onOverlayEnabled()
    }

    private fun onFailure() {
        if (Constants.DEBUG) Timber.i("OVERLAY permission not granted")
        listener?.onOverlayDisabled()
    }

    companion object {

        @JvmStatic
        fun canRunSystemOverlay(context: Context): Boolean {
            // Both checks must pass: the overlay settings screen must be usable and the permission
            // must already be granted.
            return IntentUtils.canUseSettingsOverlay(context) &&
                    PermissionUtils.isDrawOverlayPermissionGranted(context)
        }

        fun tryOpenSettingsOverlayForResult(context: Context, intentManager: IntentManager? = null) {
            // Without an IntentManager no screen is opened, so this request never leads to
            // handleActivityResult.
            if (intentManager != null) {
                try {
                    val myIntent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName)) //Android M Or Over
                    intentManager.startActivityForResult(
                            myIntent,
                            3)
                } catch (e: ActivityNotFoundException) {
                    Timber.e(e)
                    LoggerHelper.sendErrorReport(e)

                    // After logging and reporting the missing settings activity, only Xiaomi and
                    // Meizu builds get a vendor permission screen, and other ROMs get nothing.
                    if (RomUtils.isXiaomi()) {
                        XiaomiUtils.tryOpenPermissionActivityXiaomi(context)
                    } else if (RomUtils.isMeizu()) {
                        MeizuUtils.openMeizuPermissionActivity(context)
                    }
                }
            }
        }

        @JvmStatic
        fun startFaceTrackerService(context: Context?): Boolean {
            // A null context gives false without trying to start anything.
            if (context == null) {
                return false
            }
            return startForegroundService(context, FaceTrackerService::class.java)
        }

        /**
         * Стартует сервис через ContextCompat.startForegroundService
         */
        @JvmStatic
        fun startForegroundService(context: Context, cls: Class<out Service>): Boolean {
            return startForegroundService(context, Intent(context, cls))
        }

        @JvmStatic
        fun startForegroundService(context: Context, intent: Intent): Boolean {
            // Only SecurityException is caught and turned into false, and other exceptions
            // propagate to the caller.
            try {
                ContextCompat.startForegroundService(context, intent)
            } catch (e: SecurityException) {
                Log.e("Can't start service")
                return false
            }
            return true
        }
    }
}
