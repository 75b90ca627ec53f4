/*
 * Callback contract for being told when audio focus is lost.
 */
package ru.brinora.drivesafe.core.recommendations

interface OnAudioFocusLoseListener {
    fun onLoseFocus()
}
