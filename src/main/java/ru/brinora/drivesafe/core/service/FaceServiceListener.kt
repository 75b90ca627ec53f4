/*
 * Callbacks that report whether the draw-over-other-apps permission ended up granted or denied.
 */
package ru.brinora.drivesafe.core.service

interface FaceServiceListener {
    fun onOverlayDisabled()
    fun onOverlayEnabled()
}
