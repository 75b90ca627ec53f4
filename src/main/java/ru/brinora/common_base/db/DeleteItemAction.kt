/*
 * Deletes a single item, reporting success as a Boolean.
 */
package ru.brinora.common_base.db

interface DeleteItemAction<E> {
  fun deleteItem(item: E): Boolean
}
