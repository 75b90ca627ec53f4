/*
 * Adds fixed durations in milliseconds to the controller's beeps: a long lite beep lasts 350, a
 * short one 100, and an action beep 300. The danger beep and release pass their arguments through
 * unchanged.
 */
package ru.brinora.common_android.core.sound

import kotlin.jvm.JvmStatic

object ToneGeneratorWrapper {

    private fun playLiteBeep(duration: Int, volume: Int) {
        ToneGeneratorController.playLiteBeep(duration, volume)
    }

    fun playLiteBeepLong(volume: Int) {
        playLiteBeep(350, volume)
    }

    fun playLiteBeepShort(volume: Int) {
        playLiteBeep(100, volume)
    }

    fun playActionBeep(volume: Int) {
        ToneGeneratorController.playActionBeep(300, volume)
    }

    fun release(toneType: ToneGeneratorController.ToneType? = null) {
        ToneGeneratorController.release(toneType)
    }

    @JvmStatic
    fun playBeepDangerState(duration: Int, volume: Int) {
        ToneGeneratorController.playBeepDangerState(duration, volume)
    }
}
