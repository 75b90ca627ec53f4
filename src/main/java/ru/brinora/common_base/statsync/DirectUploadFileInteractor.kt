/*
 * Contract for uploading one video file with its tag JSON, returning whether it succeeded.
 */
package ru.brinora.common_base.statsync

import java.io.File
import ru.brinora.common_base.models.VideoFileItemBase

interface DirectUploadFileInteractor {
    fun uploadFile(videoFileItem: VideoFileItemBase, file: File, tagContent: String): Boolean
}
