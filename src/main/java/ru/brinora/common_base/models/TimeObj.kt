/*
 * Wraps any value together with a read-only long time stamp.
 */
package ru.brinora.common_base.models

class TimeObj<T>(val obj: T, val time : Long)
