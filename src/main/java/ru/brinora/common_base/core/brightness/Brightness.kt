/*
 * Holds a brightness ratio; isBright compares it with DetectBrightness.BASE_RATIO, and
 * defaultBrightness uses INVALID_RATIO so its hasValue returns false.
 */
package ru.brinora.common_base.core.brightness

/**
 * Класс на текущую яркость и ч-ка окружения
 */
data class Brightness(val ratio: Float, val baseRatio: Float, val timeElapsed: Long) {

    companion object {
        const val INVALID_RATIO = -1f

        val defaultBrightness = Brightness(
            INVALID_RATIO, DetectBrightness.BASE_RATIO,
            -1
        )
    }

    val isBright: Boolean = ratio >= DetectBrightness.BASE_RATIO

    fun hasValue() = ratio != INVALID_RATIO
}
