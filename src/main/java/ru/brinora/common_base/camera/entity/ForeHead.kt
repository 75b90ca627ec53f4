/*
 * A forehead region of a face, with its mean color value.
 */
package ru.brinora.common_base.camera.entity

import ru.brinora.nativewrapper.Rect

data class ForeHead(
    val rect: Rect,
    val meanColor: Float
)
