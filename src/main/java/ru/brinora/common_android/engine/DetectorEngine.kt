/*
 * Contract for a detection engine: blocking or async preparation, starting with an optional new
 * trip, stopping, and final teardown.
 */
package ru.brinora.common_android.engine

import org.bytedeco.javacv.FrameRecorder

interface DetectorEngine {
    @Throws(InterruptedException::class)
    fun prepare(): Boolean
    @Throws(InterruptedException::class)
    fun prepareAsync(): Boolean
    fun start(startNewTrip: Boolean = true)
    fun stop()
    @Throws(FrameRecorder.Exception::class)
    fun destroy()
}
