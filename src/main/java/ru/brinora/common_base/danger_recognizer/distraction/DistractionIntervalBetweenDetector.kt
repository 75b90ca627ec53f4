package ru.brinora.common_base.danger_recognizer.distraction

class DistractionIntervalBetweenDetector(
    private val speedStart: Float = 20f, private val timeStart: Long = 4000L,
    private val speedEnd: Float = 80f, private val timeEnd: Long = 2000L
) {

    // Linear interpolation of the detection time between the start and end speeds
    fun detectTimeToDetect(speed: Float): Long =
        when {
            // With the defaults, speed 50 gives 30 * (-2000 / 60f) + 4000 = 3000 ms. Equal start
            // and end speeds never reach the division.
            speed <= speedStart -> timeStart
            speed >= speedEnd -> timeEnd
            else -> ((speed - speedStart) * ((timeEnd - timeStart) / (speedEnd - speedStart)) + timeStart).toLong()
        }
}
