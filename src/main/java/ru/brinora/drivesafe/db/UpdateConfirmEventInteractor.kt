/*
 * Writes the user's confirmation and speech reaction time onto the criticalEvents row with the
 * largest id.
 */
package ru.brinora.drivesafe.db

import androidx.sqlite.db.SimpleSQLiteQuery

object UpdateConfirmEventInteractor {

    fun updateEventConfirmByUser(
        appDatabase: AppDatabase,
        isAcceptedRec: Int,
        timeReaction: Long
    ): Boolean {
        // Arguments bind in placeholder order, isAcceptedRec then timeReaction; on an empty table
        // the subquery yields NULL and no row matches.
        val queryObject = SimpleSQLiteQuery(
            "UPDATE criticalEvents " +
                    "SET userConfirmEvent=?," +
                    "userSpeechReactionTime=? " +
                    "WHERE id=(SELECT MAX(id) FROM criticalEvents)",
            arrayOf(
                isAcceptedRec,
                timeReaction
            )
        )
        return appDatabase.updateQuery(queryObject)
    }

}
