/*
 * Supplies settings rows for upload. It returns the stored settings events, at most
 * LIMIT_PAGE_SIZE per call, or, when none are stored, a one-element list holding the current
 * settings.
 */
package ru.brinora.drivesafe.statsync

import ru.brinora.drivesafe.db.BaseStatItem
import ru.brinora.drivesafe.db.DriveSafelyDbController
import ru.brinora.drivesafe.db.SettingsStatItem
import ru.brinora.drivesafe.db.UpdateSettingsItemOnChangePrefsInteractor

class ProvideStatSettingsInteractor<E: BaseStatItem>: ProvideSettingsInteractor<E> {

    companion object {
        /** Ограничение на кол-во выбираемых из БД настроек. */
        private const val LIMIT_PAGE_SIZE = 50
    }

    override fun provideSettings(): List<SettingsStatItem> {
        val settingsEvents: List<SettingsStatItem> =
            DriveSafelyDbController.getSettingsEvents(LIMIT_PAGE_SIZE)
        // Because of this fallback the returned list is never empty, so every request carries at
        // least one settings item.
        return if (settingsEvents.isEmpty()) {
            listOf(UpdateSettingsItemOnChangePrefsInteractor.getCurrentSettingsNotNull())
        } else {
            settingsEvents
        }
    }
}
