/*
 * Writes a tag map to the video record with the given id.
 */
package ru.brinora.common_base.statsync

interface UpdateVideoFileTagInteractor {
    fun updateVideoFileTag(id: Long, tag: Map<String, Any>): Boolean
}
