/*
 * Numbered phrase with speak time; listen times stay -1 until set.
 */
package ru.brinora.drivesafe.phrase_recorder

data class PhraseItem(
    val phraseNumber: Int,
    val phraseText: String,
    val phraseSystemSpeakTimeMs: Long,
    var phraseStartListenTimeMs: Long = -1L,
    var phraseEndListenTimeMs: Long = -1L
)
