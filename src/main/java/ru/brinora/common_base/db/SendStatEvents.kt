/*
 * Sends a batch of events and returns the resulting sync state.
 */
package ru.brinora.common_base.db

import ru.brinora.common_base.statsync.SyncStatState

interface SendStatEvents<E> {
  fun sendEvents(items: List<E>):SyncStatState
}
