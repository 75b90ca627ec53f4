/*
 * Reads video file rows in pages of a given size, oldest first, and reports how many rows the
 * table holds.
 */
package ru.brinora.drivesafe.db

import androidx.sqlite.db.SimpleSQLiteQuery

class VideoItemPageResolverLimit(private val appDatabase: AppDatabase) : SendDbEventsPressure<VideoFileItem>() {

    override fun selectEventsLimit(pageSize: Int): List<VideoFileItem> {
        // The oldest rows come first, and pageSize is placed straight into the SQL text, so 50
        // gives LIMIT 50.
        val query = SimpleSQLiteQuery("SELECT * FROM videoFiles ORDER BY dateTime ASC LIMIT $pageSize" )
        return appDatabase.videoFilesDao.getVideoFiles(query)
    }

    override fun getRowsCount(): Int = appDatabase.videoFilesDao.count()
}
