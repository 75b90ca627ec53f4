/*
 * Replaces the tag of the videoFiles row with the given id with the map serialized by
 * MapConverters.fromMap.
 */
package ru.brinora.drivesafe.db

import androidx.sqlite.db.SimpleSQLiteQuery

object UpdateVideoTagFieldInteractor {

    fun updateVideoTag(appDatabase: AppDatabase, id: Long, tag: Map<String, Any>): Boolean {
        // If no row has this id, nothing is updated.
        val queryObject = SimpleSQLiteQuery(
            "UPDATE videoFiles " +
                    "SET tag = ? WHERE id = ?",
            arrayOf(
                MapConverters.fromMap(tag),
                id
            )
        )
        return appDatabase.updateQuery(queryObject)
    }
}
