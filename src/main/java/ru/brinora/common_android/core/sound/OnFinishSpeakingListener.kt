/*
 * Single-method callback an AudioSpeaker can hold for the end of speaking.
 */
package ru.brinora.common_android.core.sound

interface OnFinishSpeakingListener {
    fun onFinishSpeaking()
}
