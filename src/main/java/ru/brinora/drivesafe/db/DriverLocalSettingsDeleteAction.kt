/*
 * Deletes settings events by delegating the batch to the profiles controller's
 * deleteSettingsEvents.
 */
package ru.brinora.drivesafe.db

class DriverLocalSettingsDeleteAction(private val profilesDbController: DSProfilesDbController) : DeleteDbEventsAction<SettingsStatItem> {
    override fun deleteEvents(items: List<SettingsStatItem>) {
        profilesDbController.deleteSettingsEvents(items)
    }
}
