/*
 * Plays the voice message for a ServiceMessageType through a SoundPlayer. Every type is resolved
 * and its clip loaded when the object is built, and play looks the resource up again by type.
 * Entries in soundFileDict override the built-in clip for their key, and a value of 0 means the
 * type stays silent. Types without a built-in clip and without an override resolve to 0, are
 * logged in debug builds at load time, and are skipped by play. release unloads all clips before
 * releasing the player.
 */
package ru.brinora.common_android.core.sound

import android.content.Context
import androidx.annotation.RawRes
import java.util.EnumMap
import ru.brinora.common_android.R
import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.utils.SystemUtils

class SoundPoolServiceMsgPlayer(
    context: Context,
    val soundFileDict: Map<ServiceMessageType, Int> = EnumMap(ServiceMessageType::class.java)
) {
    private val soundPlayer = SoundPlayer(context.applicationContext)
    private val isRuLocale: Boolean = "ru".equals(SystemUtils.getUiLocale(), true)

    init {
        loadSounds()
    }

    private fun loadSounds() {
        ServiceMessageType.values().map { item ->
            @RawRes
            val soundRes = resolveSoundRes(item)
            if (soundRes != 0) {
                soundPlayer.loadSound(soundRes)
            } else {
                if (Constants.DEBUG) Timber.i("Sound file not found for $item")
            }
        }
    }

    @RawRes
    private fun resolveSoundRes(serviceMessageType: ServiceMessageType): Int {
        return when {
            // The override wins over the table below. A key mapped to 0 turns that message off
            // instead of falling back to the built-in clip.
            soundFileDict.containsKey(serviceMessageType) -> {
                soundFileDict[serviceMessageType]!!
            }
            serviceMessageType == ServiceMessageType.CALIBRATE_FINISH -> R.raw.calibrate_finish
            serviceMessageType == ServiceMessageType.FACE_DETECTOR_BROKEN -> R.raw.face_detectors_not_working
            serviceMessageType == ServiceMessageType.FILE_NOT_FOUND -> R.raw.file_not_found
            serviceMessageType == ServiceMessageType.FIRST_EVENT_PROCESS -> R.raw.skaut_first_event_processed
            serviceMessageType == ServiceMessageType.FIRST_GPS_DATA_ARRIVE -> R.raw.skaut_first_gps_data_arrive
            serviceMessageType == ServiceMessageType.GPS_SIGNAL_LOST -> R.raw.gps_signal_lost
            serviceMessageType == ServiceMessageType.FIRST_START_PROGRAM -> R.raw.skaut_first_start_program
            serviceMessageType == ServiceMessageType.INTERNET_CHECK_GET_SETTINGS -> R.raw.internet_check_to_get_settings
            serviceMessageType == ServiceMessageType.INTERNET_FAILED -> R.raw.internet_missing
            serviceMessageType == ServiceMessageType.MAIN_CAMERA_FAILED -> R.raw.main_camera_not_working
            serviceMessageType == ServiceMessageType.MAIN_CAMERA_FAILED_REPEAT -> R.raw.main_camera_not_working_repeat
            else -> 0
        }
    }

    /**
     * Only types that resolve to a nonzero resource reach the player.
     */
    fun play(msgType: ServiceMessageType, volume: Float) {
        val soundRes = resolveSoundRes(msgType)
        if (soundRes != 0) {
            soundPlayer.play(soundRes, volume)
        }
    }

    fun release() {
        soundPlayer.unloadAll()
        soundPlayer.release()
    }
}
