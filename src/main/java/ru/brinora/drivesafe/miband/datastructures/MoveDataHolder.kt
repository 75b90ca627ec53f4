/*
 * Immutable record of one movement sample, with its timestamp, step count and three axis values.
 */
package ru.brinora.drivesafe.miband.datastructures

class MoveDataHolder(val time:Long, val steps:Int, val xVal:Double, val yVal:Double, val zVal:Double) {
    override fun toString(): String {
        return "{time:$time, steps:$steps, xVal:$xVal, yVal:$yVal, zVal:$zVal}"
    }
}
