/*
 * Single-method callback that is handed the file name of a dashcam video.
 */
package ru.brinora.common_base.video.dashcam

interface PersistDashcamVideoListener {
    fun onPersistDashcamVideo(filename: String)
}
