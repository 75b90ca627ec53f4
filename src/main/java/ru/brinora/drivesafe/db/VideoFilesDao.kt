/*
 * Room access to the videoFiles table: replacing single insert, bulk delete, reading every row or
 * rows picked by a caller-built query, and counting rows.
 */
package ru.brinora.drivesafe.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

@Dao
interface VideoFilesDao {
    /**
     * An item whose id matches a stored row overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertVideoFile(item: VideoFileItem): Long

    @Delete
    fun deleteVideoFiles(filterValues: List<VideoFileItem>)

    @Query("SELECT * FROM videoFiles")
    fun getVideoFiles(): List<VideoFileItem>

    /**
     * The caller supplies the SQL, which must return videoFiles columns, as the query built in
     * VideoItemPageResolverLimit does.
     */
    @RawQuery
    fun getVideoFiles(query: SupportSQLiteQuery): List<VideoFileItem>

    @Query("SELECT count(*) FROM videoFiles")
    fun count(): Int
}
