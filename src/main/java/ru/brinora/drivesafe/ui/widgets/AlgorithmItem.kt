package ru.brinora.drivesafe.ui.widgets

/**
 * One spinner entry: the id is the option's ordinal, the name is what the spinner shows.
 */
class AlgorithmItem(val id: Int, val name: String) {
    override fun toString(): String = name
}
