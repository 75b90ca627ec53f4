/*
 * Builds the app's folder tree: media and models sit under the root, and video_critical/<type
 * label> sits under media.
 */
package ru.brinora.common_android.core

import android.content.Context
import java.io.File
import ru.brinora.common_android.utils.IOUtils
import ru.brinora.common_base.statsync.DsVideoType

/**
 * Folders of the app's files under its app-specific storage; each getter creates its folder.
 */
object MediaPathProvider {

    fun getRootPath(context: Context): String = dir(IOUtils.getAppSpecificFilesDirAbsolutePath(context))

    fun getMediaPath(context: Context): String = dir("${getRootPath(context)}/media")

    fun getModelsPath(context: Context): String = dir("${getRootPath(context)}/models")

    fun getVideoCriticalPath(context: Context, type: DsVideoType): String =
        dir("${getMediaPath(context)}/video_critical/${type.label}")

    /**
     * The result of mkdirs is not checked, so the path is returned even when the folder already
     * existed.
     */
    private fun dir(path: String): String {
        val file = File(path)
        file.mkdirs()
        return file.path
    }
}
