/*
 * A process-wide singleton that forwards each analytics call to every added logger, in the order
 * they were added.
 */
package ru.brinora.drivesafe.core.analytics

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's analytics entry: hands every event and error to each added ILogger.
 */
class AndroidLogger private constructor() : ILogger {

    /**
     * Copy-on-write, so loggers may be added while other threads are dispatching events.
     */
    private val loggers = CopyOnWriteArrayList<ILogger>()

    fun addLogger(logger: ILogger) {
        // There is no duplicate check: a logger added twice receives each event twice.
        loggers.add(logger)
    }

    override fun logEvent(eventName: String) = loggers.forEach { it.logEvent(eventName) }

    override fun logEvent(eventName: String, jsonParams: String) = loggers.forEach { it.logEvent(eventName, jsonParams) }

    override fun logEvent(eventName: String, mapParams: Map<String, Any>) =
        loggers.forEach { it.logEvent(eventName, mapParams) }

    override fun logError(message: String, e: Throwable) = loggers.forEach { it.logError(message, e) }

    /**
     * Identical to the JSON overload of logEvent.
     */
    fun trackJsonEvent(eventName: String, jsonParams: String) = logEvent(eventName, jsonParams)

    companion object {
        private val instance = AndroidLogger()

        @JvmStatic
        fun getInstance(): AndroidLogger = instance
    }
}
