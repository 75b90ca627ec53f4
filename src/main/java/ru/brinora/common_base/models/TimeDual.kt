/*
 * Pairs a GPS time with a local time as two read-only longs.
 */
package ru.brinora.common_base.models

class TimeDual(val gpsTime: Long, val localTime: Long)
