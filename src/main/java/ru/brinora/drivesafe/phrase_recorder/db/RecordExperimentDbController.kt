/*
 * Abstracts phrase record storage: add one item, count items, list them.
 */
package ru.brinora.drivesafe.phrase_recorder.db

interface RecordExperimentDbController {

    fun addPhraseSpeakItem(params: PhraseSpeakItem): Long

    fun getCount(): Int
    fun getPhrases(): List<PhraseSpeakItem>


}
