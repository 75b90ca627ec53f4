package ru.brinora.drivesafe.phrase_recorder

import java.util.concurrent.Executors
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Backed by one thread, so only one block dispatched here runs at a time.
 */
val dispatcherDb: ExecutorCoroutineDispatcher by lazy {
    Executors.newSingleThreadExecutor().asCoroutineDispatcher()
}
