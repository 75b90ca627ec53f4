package ru.brinora.common_base.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object DateUtils {

    @JvmStatic
    fun getCurrentDateInMs(): Long = System.currentTimeMillis()

    /** Monotonic time in nanoseconds, to measure durations with [calcElapsedMsFromNano]. */
    @JvmStatic
    fun getDateNowNano(): Long = System.nanoTime()

    @JvmStatic
    fun calcElapsedMsFromNano(startNs: Long): Long =
        TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)

    /** Hours, possibly fractional, as milliseconds. */
    @JvmStatic
    fun getTimeFromFloat(hours: Float): Long = (hours * TimeUnit.HOURS.toMillis(1)).toLong()

    @JvmStatic
    fun getSecondsDiff(fromMs: Long, toMs: Long): Long = TimeUnit.MILLISECONDS.toSeconds(toMs - fromMs)

    /** Date part of a log file name, e.g. 2020-05-31_14-03-59. */
    @JvmStatic
    fun getFileLogDateStr(date: Date): String =
        SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(date)
}
