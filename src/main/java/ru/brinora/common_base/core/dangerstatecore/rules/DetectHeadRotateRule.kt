/*
 * Adds to DetectRule a test of whether two items share a direction.
 */
package ru.brinora.common_base.core.dangerstatecore.rules

interface DetectHeadRotateRule<E>: DetectRule<E> {
    fun isSameDirection(item1: E, item2: E): Boolean
}
