/*
 * Sets the stream volume while remembering the level that was in place before, so
 * restoreVolumeLevel can put it back. Until setVolumeLevel has run once, the sentinel -1 makes
 * restoreVolumeLevel do nothing.
 */
package ru.brinora.common_android.core.sound

import ru.brinora.common_base.core.prefs.CommonPrefs

/**
 * Сохранение/снижение/восстановление громкости
 */
class AudioSaveRestoreVolume(private val audioManagerWrapper: AudioManagerWrapper, private val commonPrefs: CommonPrefs) {

    private var lastSavedMusicLevel = -1

    fun restoreVolumeLevel() {
        if (lastSavedMusicLevel == -1) return

        if (lastSavedMusicLevel < 0) lastSavedMusicLevel = 0
        val maxLevel = audioManagerWrapper.maxAudioLevel
        if (lastSavedMusicLevel > maxLevel) lastSavedMusicLevel = maxLevel

        audioManagerWrapper.setVolume(lastSavedMusicLevel)
    }

    fun setVolumeLevel(newLevel: Int = -1) {
        // A level of -1 means take the tone percentage of the maximum. For example,
        // toneVolumeLevel 50 with maxAudioLevel 15 gives (15 * 0.5).toInt() = 7.
        val level = if (newLevel == -1) {
            val percentsValue = commonPrefs.toneVolumeLevel / 100f
            (audioManagerWrapper.maxAudioLevel * percentsValue).toInt()
        } else newLevel

        // This is saved on every call, so two calls in a row replace the earlier level with the
        // level the first call set.
        lastSavedMusicLevel = audioManagerWrapper.currentAudioLevel
        audioManagerWrapper.setVolume(level)
    }


}
