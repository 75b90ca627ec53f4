/*
 * Immutable record of one heart rate reading and its timestamp.
 */
package ru.brinora.drivesafe.miband.datastructures

class HeartRateHolder(val time:Long, val heartRate:Int) {
    override fun toString(): String {
        return "{time:$time, heartRate:$heartRate}"
    }
}
