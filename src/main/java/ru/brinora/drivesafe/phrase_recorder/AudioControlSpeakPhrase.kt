/*
 * Mutes or unmutes all user audio streams through AndroidUtils. It does this only when a
 * notification manager is present and AudioUtils.canChangeAudioStream allows it; otherwise both
 * calls do nothing.
 */
package ru.brinora.drivesafe.phrase_recorder

import android.app.NotificationManager
import android.content.Context
import android.media.AudioManager
import ru.brinora.common_android.core.sound.AudioManagerWrapper
import ru.brinora.common_android.utils.AndroidUtils
import ru.brinora.common_android.utils.AudioUtils

class AudioControlSpeakPhrase(context: Context, val audioManagerWrapper: AudioManagerWrapper) {

     private var audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
     /**
      * The nullable cast lets a missing service turn muting into a no-op instead of failing.
      */
     private val notificationManager : NotificationManager? by lazy {
         context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
     }

    private fun muteSounds(mute: Boolean) {
        notificationManager?.run {
            if (AudioUtils.canChangeAudioStream(this)) {
                AndroidUtils.muteAllUserStreams(audioManager, mute)
            }
        }
    }

    fun muteAll() = muteSounds(true)

    fun unMuteAll() = muteSounds(false)

}
