package ru.brinora.drivesafe.utils

import kotlinx.coroutines.Dispatchers

class DispatcherProviderImpl : DispatcherProvider{
    override fun getMain() = Dispatchers.Main
    /**
     * Background work goes to the IO pool, which is sized for blocking calls.
     */
    override fun getBackground() = Dispatchers.IO
}
