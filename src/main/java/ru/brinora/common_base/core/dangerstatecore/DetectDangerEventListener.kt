/*
 * Callbacks for critical events that carry a time log entry, and for bare danger signals.
 */
package ru.brinora.common_base.core.dangerstatecore

import ru.brinora.common_base.core.models.TimeLogEvent

interface DetectDangerEventListener {

    fun onDetectCritical(event: TimeLogEvent)

    fun onDetectDangerSignal()
}
