/*
 * Global debug switch, deprecated axis indices and a fixed plate string.
 */
package ru.brinora.common_base.core

object Constants {
    @JvmField
    var DEBUG = true

    @Deprecated("")
    val DATA_X = 0

    @Deprecated("")
    val DATA_Y = 1

    @Deprecated("")
    val DATA_Z = 2
    const val VEHICLE_PLATE_NUMBER = "X000XX178"
}
