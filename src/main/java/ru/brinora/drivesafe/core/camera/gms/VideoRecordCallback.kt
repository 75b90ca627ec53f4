package ru.brinora.drivesafe.core.camera.gms

/**
 * Hears the recording of a RECORD-mode camera source.
 */
interface VideoRecordCallback {
    fun onVideoStart()

    fun onVideoStop(videoFile: String)

    fun onVideoError(error: String)
}
