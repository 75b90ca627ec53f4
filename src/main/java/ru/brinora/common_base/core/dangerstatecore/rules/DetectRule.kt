/*
 * A fun interface predicate: true means the item shows danger.
 */
package ru.brinora.common_base.core.dangerstatecore.rules

fun interface DetectRule<E> {

    fun isDetectDanger(item: E): Boolean

}
