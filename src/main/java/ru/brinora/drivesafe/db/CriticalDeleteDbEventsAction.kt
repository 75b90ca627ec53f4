package ru.brinora.drivesafe.db

internal class CriticalDeleteDbEventsAction : DeleteDbEventsAction {
    /**
     * The list is untyped and is passed unchanged to the critical-event delete.
     */
    override fun deleteEvents(items: List<*>) {
        DriveSafelyDbController.deleteCriticalEvents(items)
    }
}
