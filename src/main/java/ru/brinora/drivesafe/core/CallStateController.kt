/*
 * Reports a call as active when the audio mode is in-call, communication or ringtone. If no
 * AudioManager is available, the mode counts as normal and the result is false.
 */
package ru.brinora.drivesafe.core

import android.content.Context
import android.media.AudioManager

class CallStateController(context: Context) {
    private val audioManager = (context.getSystemService(Context.AUDIO_SERVICE)) as AudioManager?

    fun isCalling(): Boolean {
        return when (audioManager?.mode ?: AudioManager.MODE_NORMAL) {
            AudioManager.MODE_IN_CALL ,AudioManager.MODE_IN_COMMUNICATION,AudioManager.MODE_RINGTONE -> {
                true
            }

            else -> false
        }
    }
}
