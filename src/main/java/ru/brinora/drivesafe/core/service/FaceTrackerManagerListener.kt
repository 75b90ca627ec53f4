package ru.brinora.drivesafe.core.service

import ru.brinora.common_base.core.models.TimeLogEvent

/**
 * Слушатель событий трекинга лица
 */
interface FaceTrackerManagerListener {

    /**
     * Нужно ли не оповещать водителя
     */
    fun shouldNotNotifyDriver(): Boolean

    /**
     * Обнаружено критическое состояние
     */
    fun onCriticalStateHappenedDetected(timeLogEvent: TimeLogEvent)

}
