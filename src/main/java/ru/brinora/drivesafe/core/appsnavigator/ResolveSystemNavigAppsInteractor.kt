package ru.brinora.drivesafe.core.appsnavigator

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Интерактор для запроса системных приложений навигации
 */
class ResolveSystemNavigAppsInteractor(private val context: Context) {

    /**
     * Получить результат поиска приложений навигации на устройстве
     */
    suspend fun resolveApps(): AppNavigateManager.FetchSystemApps {
        // The app lookup runs on the Default dispatcher, so the calling thread does not block.
        return withContext(Dispatchers.Default) {
            AppNavigateManager.getCompatibleApps(context)
        }
    }

}
