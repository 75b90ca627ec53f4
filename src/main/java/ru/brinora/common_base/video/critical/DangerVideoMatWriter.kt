package ru.brinora.common_base.video.critical

import org.opencv.core.Mat

interface DangerVideoMatWriter {
    fun forceRecordVideosAsync()
    fun forceUploadAndFlushCriticalEventsSync()
    fun writeCriticalState(criticalVideoItem: CriticalVideoItem)
    /**
     * timeOccurredEventMs is in milliseconds and is passed along with the frame's speed.
     */
    fun writeImageAsync(mat: Mat, timeOccurredEventMs: Long, speed: Float)
    fun clearAndStop()
    /**
     * Всегда вызываем интерфейс после ресета, для ожидания обработки всех критичных событий.
     */
    fun waitUntilAllCriticalsReady()
}
