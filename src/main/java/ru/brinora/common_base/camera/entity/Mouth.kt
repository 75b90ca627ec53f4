/*
 * Holds a mouth measurement as a single open-ratio value.
 */
package ru.brinora.common_base.camera.entity

data class Mouth(
        val openRatio: Float
)
