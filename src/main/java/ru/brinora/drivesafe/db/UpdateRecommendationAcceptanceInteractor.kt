/*
 * Records whether the recommendation was accepted, together with its tag, on the criticalEvents
 * row with the largest id.
 */
package ru.brinora.drivesafe.db

import androidx.sqlite.db.SimpleSQLiteQuery

object UpdateRecommendationAcceptanceInteractor {

    fun updateAcceptance(appDatabase: AppDatabase, tagInfo: String, isAccepted: Int): Boolean {
        // Arguments bind in order, isAccepted then tagInfo; an empty table leaves nothing to
        // update.
        val queryObject = SimpleSQLiteQuery(
            "UPDATE criticalEvents " +
                    "SET recommendationAccept=?," +
                    "recommendationTag=? " +
                    "WHERE id=(SELECT MAX(id) FROM criticalEvents)",
            arrayOf(
                isAccepted,
                tagInfo
            )
        )
        return appDatabase.updateQuery(queryObject)
    }

}
