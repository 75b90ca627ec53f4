/*
 * Supplies the platform main dispatcher for main work and the IO dispatcher for background work.
 */
package ru.brinora.drivesafe.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class DispatcherProviderImpl : DispatcherProvider{
    override val main: CoroutineDispatcher = Dispatchers.Main
    override val background: CoroutineDispatcher = Dispatchers.IO
}
