/*
 * Maps numeric ids to video types with labels. Any unknown id, such as 7, yields DRIVER.
 */
package ru.brinora.common_base.statsync

enum class DsVideoType(val id: Int, val label: String) {
    DRIVER(1, "driver"),
    ROAD(2, "road");

    companion object {
        fun getById(id: Int): DsVideoType {
            return values().firstOrNull { it.id == id } ?: DRIVER
        }
    }
}
