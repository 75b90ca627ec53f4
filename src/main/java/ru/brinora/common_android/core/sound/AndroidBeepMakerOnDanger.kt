/*
 * Plays tone beeps for danger events when the matching preference is on, at the configured tone
 * volume. Critical events beep long on every call. Stat events beep short, but only once the timer
 * has expired, so repeated stat events are rate-limited.
 */
package ru.brinora.common_android.core.sound

import ru.brinora.common_base.core.dangerstatecore.ExpireTimer
import ru.brinora.common_base.core.prefs.CommonPrefs
import ru.brinora.common_base.core.sound.BeepMakerDangerPlayer

class AndroidBeepMakerOnDanger(private val commonPrefs: CommonPrefs) : BeepMakerDangerPlayer {

    private val timeDangerStateDetected by lazy { ExpireTimer(250) }

    override fun playBeepDangerCriticalEvent() {
        if (commonPrefs.isPlayBeepDangerCriticalEvent) {
            val toneLevel = commonPrefs.toneVolumeLevel
            ToneGeneratorWrapper.playLiteBeepLong(toneLevel)
        }
    }

    override fun playBeepDangerStatEvent() {
        if (commonPrefs.isPlayBeepDangerStatEvent) {
            if (timeDangerStateDetected.isExpire()) {
                val toneLevel = commonPrefs.toneVolumeLevel
                ToneGeneratorWrapper.playLiteBeepShort(toneLevel)
                // Restarting the timer only after a beep plays means suppressed calls never extend
                // the quiet period.
                timeDangerStateDetected.setNow()
            }
        }
    }
}
