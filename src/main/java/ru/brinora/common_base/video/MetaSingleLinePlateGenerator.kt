/*
 * Builds one overlay line "plate | dd/MM/yyyy HH:mm:ss | N km/h" from epoch milliseconds and
 * speed. Speed is truncated toward zero, so 59.9 shows 59. All instances share one formatter.
 */
package ru.brinora.common_base.video

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MetaSingleLinePlateGenerator(private val plateNumber: String) {

    fun getMetaTextSingleLine(speedVal: Float, timestamp: Long): String {
        val date = simpleDateFormat.format(Date(timestamp))
        return String.format(
            Locale.US, "%s | %s | %d km/h",
            plateNumber,
            date,
            speedVal.toInt()
        )
    }

    companion object {
        private const val DATE_PATTERN = "dd/MM/yyyy HH:mm:ss"
        private val simpleDateFormat: SimpleDateFormat = SimpleDateFormat(DATE_PATTERN, Locale.US)
    }
}
