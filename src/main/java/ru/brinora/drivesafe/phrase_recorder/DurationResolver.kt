/*
 * Finds a video's duration by trying three sources in turn: a MediaStore lookup by file path, then
 * MediaMetadataRetriever, then MediaPlayer. The first result other than -1 is returned. If every
 * source fails, the result is -1.
 */
package ru.brinora.drivesafe.phrase_recorder

import android.content.Context
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import ru.brinora.common_base.Timber
import ru.brinora.common_base.utils.IoUtils
import java.io.IOException

class DurationResolver {

    private fun getVideoDurationFromMMR(context: Context, videoFile: String): Long {
        var duration = -1L
        val retriever = MediaMetadataRetriever()
        try {
            // If the source cannot be set, the retriever is released and -1 returned at once, so
            // no metadata is read from an unset source.
            retriever.setDataSource(context, Uri.parse(videoFile))
        } catch (e: Exception) {
            Timber.e(e)
            retriever.release()
            return duration
        }
        val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)

        retriever.let {
            time?.let {
                // Missing or non-numeric metadata leaves -1.
                duration = it.toLongOrNull() ?: -1L
            }
            retriever.release()
        }

        return duration
    }

    private fun getVideoDurationMP(context: Context, uri: String): Long? {

        // Below API 23 this returns null, and the resolver falls back to -1.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return null
        val mMediaPlayer = MediaPlayer()
        try {
            // An IOException here is only logged; prepare below then fails and the result becomes
            // null.
            mMediaPlayer.setDataSource(context, Uri.parse(uri))
        } catch (e: IOException) {
            Timber.d("-MS-", "Cannot parse url")
            e.printStackTrace()
        }

        // The duration is known once the player is prepared; a source that cannot be prepared
        // gives null, as an unusable player gave no timestamp.
        val duration = try { mMediaPlayer.prepare(); mMediaPlayer.duration.toLong() } catch (e: Exception) { null } finally { mMediaPlayer.release() }
        Timber.i("Duration: " + duration)

        return duration
    }

    private fun getVideoDurationMediaStore(context: Context, uri: String): Long {
        var duration = -1L
        val cursor: Cursor?
        val projection = arrayOf(MediaStore.Video.VideoColumns.DURATION, MediaStore.Video.VideoColumns.DATE_ADDED, MediaStore.Video.VideoColumns.DATE_TAKEN)

        // The uri string is matched against the DATA column, so only an entry whose stored path
        // equals it exactly is found; a null cursor or no row leaves -1.
        cursor = context.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Video.Media.DATA + "=?", arrayOf(uri),null)
        try {
            if (cursor != null && cursor.moveToFirst()) {
                val durationStr: String = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION))
                val dataAdd: String? = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_ADDED))
                val dataTaken: String? = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_TAKEN))
                // A non-numeric duration string gives -1.
                duration = durationStr.toLongOrNull() ?: -1
            }
        } catch (e: Exception) {
            Timber.e(e)
        } finally {
            cursor?.let {
                IoUtils.closeQuietly(cursor)
            }
        }
        return duration
    }


    /**
     * For example, if MediaStore gives -1 and the retriever gives 5000, the method returns 5000
     * and never creates a MediaPlayer.
     */
    fun resolveDuration(context: Context, uri: String): Long {

        var duration = getVideoDurationMediaStore(context, uri)

        if(duration != -1L) {
            return duration
        }

        duration = getVideoDurationFromMMR(context, uri)
        if(duration != -1L)
            return duration

        val dur = getVideoDurationMP(context, uri)

        return dur ?: -1

    }

}
