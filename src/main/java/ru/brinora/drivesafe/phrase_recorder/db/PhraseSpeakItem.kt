/*
 * Defines the Room row kept in the phrase speak records table: one spoken phrase with its file,
 * number, text, timing values and tag map. An id of 0 lets Room generate a new key on insert.
 */
package ru.brinora.drivesafe.phrase_recorder.db

import androidx.room.Entity
import androidx.room.PrimaryKey

const val RECORD_PHRASE_SPEAK_TABLE = "phrase_speak_records"

@Entity(tableName = RECORD_PHRASE_SPEAK_TABLE)
class PhraseSpeakItem(
    @PrimaryKey(autoGenerate = true) var phraseSpeakId: Long = 0,
    val phraseFile: String,
    var phraseNumber: Int,
    val phraseText: String,
    val phraseSystemSpeakTime: Long,
    val phraseStartListenTime: Long,
    val phraseEndListenTime: Long,
    var createdAt: Long,
    val timeOffset: Long,
    val tag: Map<String, Any>
)
