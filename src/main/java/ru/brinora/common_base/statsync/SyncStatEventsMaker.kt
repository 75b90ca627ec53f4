package ru.brinora.common_base.statsync

/**
 * Sends one kind of stored statistics to the server.
 */
interface SyncStatEventsMaker {
    fun syncEvents(forceUpload: Boolean): SyncStatState
}
