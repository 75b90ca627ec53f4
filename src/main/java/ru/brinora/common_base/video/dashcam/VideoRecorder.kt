/*
 * Contract for recorders that take frames of type T, flush and stop writing.
 */
package ru.brinora.common_base.video.dashcam

interface VideoRecorder<T> {
    fun isCanceled(): Boolean
    fun stopWriting()
    fun flush()
    fun recordFrame(image: T)
}
