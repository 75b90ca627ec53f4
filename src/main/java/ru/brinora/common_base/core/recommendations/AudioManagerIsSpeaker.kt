/*
 * Reports whether music is playing, so that advice can refer to the audio.
 */
package ru.brinora.common_base.core.recommendations

interface AudioManagerIsSpeaker {
    fun isMusicPlaying(): Boolean
}
