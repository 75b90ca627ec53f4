/*
 * Declares the Room queries that count, insert and read phrase rows.
 */
package ru.brinora.drivesafe.phrase_recorder.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RecordExperimentDao {
    @Query("SELECT COUNT(*) FROM $RECORD_PHRASE_SPEAK_TABLE")
    fun countPhrases(): Int
    /**
     * With REPLACE, a row whose id already exists overwrites the stored row, and the call returns
     * the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPhraseSpeakItem(phraseSpeakItem: PhraseSpeakItem): Long
    /**
     * Returns rows sorted by phraseNumber in ascending order, not in insertion order.
     */
    @Query("SELECT * FROM $RECORD_PHRASE_SPEAK_TABLE ORDER BY phraseNumber")
    fun getPhraseSpeakItems(): List<PhraseSpeakItem>
}
