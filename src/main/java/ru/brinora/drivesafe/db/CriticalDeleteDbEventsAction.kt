package ru.brinora.drivesafe.db

internal class CriticalDeleteDbEventsAction : DeleteDbEventsAction<CriticalStatItem> {
    /**
     * The list is passed unchanged to the critical-event delete.
     */
    override fun deleteEvents(items: List<CriticalStatItem>) {
        DriveSafelyDbController.deleteCriticalEvents(items)
    }
}
