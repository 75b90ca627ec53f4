/*
 * Holds a speed stored in metres per second, created only through the two factories, and converts
 * it to km/h by multiplying by 3.6.
 */
package ru.brinora.common_base.models

class SpeedEntity private constructor(var speedMps: Float) {

    val speedRaw: Float
        get() = this.speedMps

    val speedKph: Float
        get() = this.speedMps * 3.6f

    override fun toString(): String {
        return speedKph.toString() + " km/h"
    }

    companion object {

        @JvmStatic
        fun createSpeedMps(speedMps: Float): SpeedEntity {
            return SpeedEntity(speedMps)
        }


        @JvmStatic
        fun createSpeedKmh(speedKph: Float): SpeedEntity {
            // Dividing by 3.6 turns 36 km/h into 10 m/s.
            return createSpeedMps(speedKph / 3.6f)
        }
    }

}
