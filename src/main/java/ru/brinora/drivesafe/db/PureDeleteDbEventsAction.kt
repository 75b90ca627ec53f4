/*
 * Forwards deletion of pure stat items to the shared database controller.
 */
package ru.brinora.drivesafe.db

class PureDeleteDbEventsAction : DeleteDbEventsAction<PureStatItem> {

    override fun deleteEvents(items: List<PureStatItem>) {
        DriveSafelyDbController.deletePureEvents(items)
    }
}
