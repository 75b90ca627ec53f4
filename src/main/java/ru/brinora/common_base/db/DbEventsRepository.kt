/*
 * Event storage: read all, batch delete, add with success flag, count.
 */
package ru.brinora.common_base.db

interface DbEventsRepository<E> {
  fun getEvents(): List<E>
  fun deleteEvents(items: List<E>)
  fun addEvent(params: E): Boolean
  fun getCount():Int

}
