package ru.brinora.drivesafe.core.uploadstat

import androidx.work.Configuration

/**
 * Конфигурация WorkManager с процессом по умолчанию, отдельным от основного процесса приложения.
 */
class WorkConfigurationProvider {

    companion object {
        private const val processName = "ru.brinora.drivesafely:second_process"
    }

    /**
     * Work runs in this named process by default. The configuration applies only if it is handed
     * to WorkManager at initialization.
     */
    fun get(): Configuration {
        return Configuration.Builder().setDefaultProcessName(processName).build()
    }
}
