/*
 * Predicate that decides, item by item, whether that item should be synced.
 */
package ru.brinora.common_base.statsync

interface SyncItemFilter<T> {

    fun shouldSyncItem(item: T):Boolean
}
