/*
 * Holds the urban-ride flag with the raw score behind it; EMPTY is one shared fallback instance
 * with urbanRide true and confidence -1.
 */
package ru.brinora.common_base.core.native_estimators

class ContextStyle(val urbanRide: Boolean, val confidence: Float) {
    companion object {
        val EMPTY: ContextStyle by lazy { ContextStyle(true, -1f) }
    }

    override fun toString(): String {
        return "UrbanRide:$urbanRide,confidence:$confidence"
    }
}
