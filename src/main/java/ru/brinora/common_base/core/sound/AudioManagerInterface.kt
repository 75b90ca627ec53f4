/*
 * Read-only view of the current and maximum audio levels as integers.
 */
package ru.brinora.common_base.core.sound

interface AudioManagerInterface{
    val currentAudioLevel: Int
    val maxAudioLevel: Int
}
