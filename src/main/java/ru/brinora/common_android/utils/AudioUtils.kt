/*
 * Before Android N it always reports that audio streams may be changed; from N on, only when
 * notification policy access has been granted.
 */
package ru.brinora.common_android.utils

import android.app.NotificationManager
import android.os.Build

object AudioUtils {
    @JvmStatic
    fun canChangeAudioStream(notificationManager: NotificationManager): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) true else notificationManager.isNotificationPolicyAccessGranted
    }
}
