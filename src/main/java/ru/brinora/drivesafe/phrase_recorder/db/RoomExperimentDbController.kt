/*
 * Implements the phrase record store on Room. Each method fetches the DAO from AppDatabase and
 * forwards the call, so counts, ids and ordering come straight from the DAO queries.
 */
package ru.brinora.drivesafe.phrase_recorder.db

import ru.brinora.drivesafe.db.AppDatabase

class RoomExperimentDbController(
    private val appDatabase: AppDatabase
): RecordExperimentDbController {
    override fun addPhraseSpeakItem(params: PhraseSpeakItem): Long
        = appDatabase.getRecordExperimentDao().insertPhraseSpeakItem(params)

    override fun getCount(): Int = appDatabase.getRecordExperimentDao().countPhrases()
    override fun getPhrases(): List<PhraseSpeakItem> = appDatabase.getRecordExperimentDao().getPhraseSpeakItems()
}
