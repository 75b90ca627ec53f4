/*
 * Declares the main and background coroutine dispatchers that implementations supply.
 */
package ru.brinora.drivesafe.utils

import kotlinx.coroutines.CoroutineDispatcher

interface DispatcherProvider {
    val main: CoroutineDispatcher
    val background: CoroutineDispatcher
}
