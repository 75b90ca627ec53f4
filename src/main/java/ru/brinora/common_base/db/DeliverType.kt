/*
 * Delivery targets, each carrying a fixed integer code from 0 to 3.
 */
package ru.brinora.common_base.db

enum class DeliverType(val value: Int) {
  NONE(0), SPIIRAS(1), SKAUT(2), ALL(3)
}
