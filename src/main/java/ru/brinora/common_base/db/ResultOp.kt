/*
 * Pairs the items to update with the items to delete.
 */
package ru.brinora.common_base.db

class ResultOp<E>(
  val update: List<E>,
  val delete: List<E>
)
