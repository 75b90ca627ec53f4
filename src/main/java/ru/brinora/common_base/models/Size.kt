/*
 * Generic width and height pair printed as widthxheight, e.g. 640x480.
 */
package ru.brinora.common_base.models

open class Size<T>(val width: T, val height: T) {
    override fun toString(): String = "${width}x$height"
}
