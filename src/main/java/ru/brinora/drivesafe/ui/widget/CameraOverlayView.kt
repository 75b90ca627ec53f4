package ru.brinora.drivesafe.ui.widget

import android.os.Build
import android.view.WindowManager

/**
 * TYPE_APPLICATION_OVERLAY exists only from API 26; older releases fall back to TYPE_SYSTEM_ERROR.
 */
val windowOverlayType: Int = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
  WindowManager.LayoutParams.TYPE_SYSTEM_ERROR
} else {
  WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
}
