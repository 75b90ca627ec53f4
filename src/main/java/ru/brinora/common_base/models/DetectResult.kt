/*
 * Holds the detected items plus a mutable processing time that stays zero until set.
 */
package ru.brinora.common_base.models

class DetectResult<out T>(val detectedItems: List<T>, var processedTimeMs: Long = 0)
