package ru.brinora.drivesafe.core.camera.gms

import android.content.Context
import android.view.Surface
import android.view.WindowManager

/**
 * The rotation, in quarter turns, that brings a sensor frame upright on the current display.
 */
internal fun frameRotation(context: Context, sensorOrientation: Int, isFront: Boolean): Int {
    val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
    val degrees = when (display.rotation) {
        Surface.ROTATION_90 -> 90
        Surface.ROTATION_180 -> 180
        Surface.ROTATION_270 -> 270
        else -> 0
    }
    val angle = if (isFront) (sensorOrientation + degrees) % 360 else (sensorOrientation - degrees + 360) % 360
    return angle / 90
}
