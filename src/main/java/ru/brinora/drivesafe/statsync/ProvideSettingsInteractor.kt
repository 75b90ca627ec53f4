/*
 * Contract for supplying the settings rows that are attached to each uploaded chunk of events.
 */
package ru.brinora.drivesafe.statsync

import ru.brinora.drivesafe.db.BaseStatItem
import ru.brinora.drivesafe.db.SettingsStatItem

interface ProvideSettingsInteractor<E: BaseStatItem> {
    fun provideSettings(): List<SettingsStatItem>
}
