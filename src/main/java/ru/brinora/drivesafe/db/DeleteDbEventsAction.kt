/*
 * Strategy for deleting a batch of stored events of type E.
 */
package ru.brinora.drivesafe.db

interface DeleteDbEventsAction<E> {

    fun deleteEvents(items: List<E>)

}
