/*
 * Lets Room store DsVideoType as its Int id and map stored ids back through DsVideoType.getById.
 */
package ru.brinora.drivesafe.db

import androidx.room.TypeConverter
import ru.brinora.common_base.statsync.DsVideoType

class DsVideoTypeConverters {

    @TypeConverter
    fun toDsVideoType(value: Int): DsVideoType {
        return DsVideoType.getById(value)
    }

    @TypeConverter
    fun fromDsVideoType(value: DsVideoType): Int {
        return value.id
    }
}
