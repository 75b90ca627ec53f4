package ru.brinora.common_base.core.models.sensors

/**
 * Simple sensor that can be started and stopped
 */
interface SensorSimple {
    /**
     * start returns a Boolean result; stop returns nothing to the caller.
     */
    fun start(): Boolean
    fun stop()
}
