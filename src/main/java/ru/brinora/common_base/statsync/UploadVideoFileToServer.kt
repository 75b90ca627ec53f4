/*
 * Uploads a stored video item's file, sending its tag map as JSON. A missing file is not treated
 * as an upload failure: it raises NoSuchFileException. trySendItem turns that exception into retry
 * bookkeeping in the item's tag, counting attempts under one key until a limit is reached.
 */
package ru.brinora.common_base.statsync

import com.google.gson.Gson
import java.io.File
import kotlin.io.NoSuchFileException
import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.models.VideoFileItemBase

class UploadVideoFileToServer(
    private val uploadFilesInteractor: DirectUploadFileInteractor,
    private val updateVideoFileTagInteractor: UpdateVideoFileTagInteractor
) {

    companion object {
        private const val TAG_KEY_RETRY_UPLOAD = "retry_upload_file"
        private const val MAX_UPLOAD_RETRY = 5
    }

    private val gson: Gson by lazy { Gson() }

    private fun handleBadFile(dbId: Long, item: VideoFileItemBase): Boolean =
        with((item.tag[TAG_KEY_RETRY_UPLOAD] ?: "").toString().toDoubleOrNull()?.toInt() ?: 0) {
            if (this >= MAX_UPLOAD_RETRY) {
                if (Constants.DEBUG) Timber.i("More than $MAX_UPLOAD_RETRY retries. Forget ${item.filePath}")
                true
            } else {
                if (Constants.DEBUG) Timber.i("Try next time upload video file ${item.filePath}")
                val tag = item.tag.toMutableMap()
                // Example: a counter of 3 is stored as 4 and false is returned. At 5, true is
                // returned and the tag is not updated.
                tag[TAG_KEY_RETRY_UPLOAD] = this + 1
                updateVideoFileTagInteractor.updateVideoFileTag(dbId, tag)
                false
            }
        }


    fun trySendItem(dbId: Long, item: VideoFileItemBase): Boolean = try {
        processVideoItem(item)
    } catch (exc: NoSuchFileException) {
        Timber.e(exc)
        handleBadFile(dbId = dbId, item = item)
    }

    private fun processVideoItem(item: VideoFileItemBase): Boolean {
        val file = File(item.filePath).also {
            if (!it.exists() || !it.isFile) throw NoSuchFileException(it, reason = "File not exists or not a file")
        }


        // A failed upload returns false without touching the retry counter. Only missing files
        // advance it.
        if (!uploadFilesInteractor.uploadFile(item, file, gson.toJson(item.tag))) return false
        if (Constants.DEBUG) Timber.i("File ${item.dateTime}.mp4 uploaded to examplelab!")
        return true
    }

}
