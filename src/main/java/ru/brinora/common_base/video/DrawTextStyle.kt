/*
 * Font scale and stroke thickness for OpenCV text drawing and measurement.
 */
package ru.brinora.common_base.video

class DrawTextStyle(
    val fontScale: Double,
    val textThickness: Int
)
