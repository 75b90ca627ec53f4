/*
 * Repository for pure stat events that passes every operation straight to the shared database
 * controller, so this class keeps no state of its own.
 */
package ru.brinora.drivesafe.db

import ru.brinora.common_base.db.DbEventsRepository

class PureEventsDbRepository : DbEventsRepository<PureStatItem> {

    override fun getCount(): Int =
        DriveSafelyDbController.getPureCount()

    /**
     * A single event is wrapped in a one-element list so that it can reuse the batch insert.
     */
    override fun addEvent(params: PureStatItem): Boolean =
        DriveSafelyDbController.addStatEvent(listOf(params))

    override fun deleteEvents(items: List<PureStatItem>) {
        DriveSafelyDbController.deletePureEvents(items)
    }

    override fun getEvents(): List<PureStatItem> =
        DriveSafelyDbController.getPureStatEvents()
}
