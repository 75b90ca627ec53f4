/*
 * Gives a short 50 ms haptic pulse through the system Vibrator, using VibrationEffect on Android O
 * and newer and the deprecated millisecond call on older versions.
 */
package ru.brinora.drivesafe.core.sensors

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

class Vibrate(context: Context) {

    /**
     * Null when the service is unavailable, and vibrate() then does nothing.
     */
    private var vibrator: Vibrator? =
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?

    private var vibratorEffect: VibrationEffect? = null

    fun vibrate() {
        vibrator?.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Created on the first call and cached in the field, so later calls reuse the same
                // effect.
                val vibratorEffect = vibratorEffect
                        ?: VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE)
                this@Vibrate.vibratorEffect = vibratorEffect
                vibrate(vibratorEffect)
            } else {
                @Suppress("DEPRECATION")
                vibrate(50)
            }
        }
    }
}
