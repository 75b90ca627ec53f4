/*
 * Callback that receives a saved critical video file with its event identifier, time and tag data.
 */
package ru.brinora.common_base.video.critical

import java.io.File
import ru.brinora.common_base.models.TimeDual

interface PersistCriticalVideoListener {
    fun onPersistCriticalVideo(criticalGuid: String, timeDual: TimeDual, file: File, tagContent: Map<String, Any>)
}
