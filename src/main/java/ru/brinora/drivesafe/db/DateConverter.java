/*
 * Converts a Long millisecond timestamp to a Date and back, mapping null to null in both
 * directions.
 */
package ru.brinora.drivesafe.db;

import java.util.Date;

public class DateConverter {

    public static Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
