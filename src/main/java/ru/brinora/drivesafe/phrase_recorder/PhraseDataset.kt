/*
 * Pairs a file name with the phrase strings it holds.
 */
package ru.brinora.drivesafe.phrase_recorder

data class PhraseDataset(
    val fileName: String,
    val phrases: List<String>
)
