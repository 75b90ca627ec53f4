/*
 * Adapts critical-event storage to the generic events repository by forwarding each of its four
 * calls to DriveSafelyDbController.
 */
package ru.brinora.drivesafe.db

import ru.brinora.common_base.db.DbEventsRepository

class CriticalEventsDbRepository : DbEventsRepository<CriticalStatItem> {

    override fun getCount(): Int {
        return DriveSafelyDbController.getCriticalCount()
    }

    /**
     * The controller's success flag is returned unchanged.
     */
    override fun addEvent(params: CriticalStatItem): Boolean {
        return DriveSafelyDbController.addCriticalEvent(params)
    }

    override fun deleteEvents(items: List<CriticalStatItem>) {
        DriveSafelyDbController.deleteCriticalEvents(items)
    }

    override fun getEvents(): List<CriticalStatItem> {
        return DriveSafelyDbController.getCriticalEvents()
    }
}
