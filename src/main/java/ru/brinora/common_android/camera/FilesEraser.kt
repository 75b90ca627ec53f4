/*
 * Tracks the video files in one folder together with their sizes and deletes the oldest while the
 * total is at or above 5 GiB. scanFolder rebuilds the index from disk, addFile appends a finished
 * file, and freeStorage removes entries from the head of the queue.
 */
package ru.brinora.common_android.camera

import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import java.io.File

class FilesEraser(private val videoDir: String) {

    /**
     * Oldest first: entries are added at the tail, and freeStorage deletes from the head.
     */
    private val inStorage = ArrayDeque<Pair<String, Long>>()
    var usedSpace: Long = 0
    val maxAllowedSpaceBytes = 5L * 1024 * 1024 * 1024 // 5Gb

    private fun getFileSize(selectedPath: String): Long {
        val selFile = File(selectedPath)
        return selFile.length()
    }

    fun scanFolder() {
        inStorage.clear()
        usedSpace = 0
        getFileFolderSize(File(videoDir))
        freeStorage()
    }

    /**
     * Walks the tree recursively. Files in each directory are queued by lastModified, and a
     * subdirectory's contents are queued where it sorts within its parent. A null listing counts
     * as empty.
     */
    private fun getFileFolderSize(dir: File): Long {
        var size: Long = 0
        if (dir.isDirectory) {
            val fileList = dir.listFiles()?.sortedBy { it.lastModified() } ?: return 0
            for (sub in fileList) {
                if (sub.isFile) {
                    val dirSize = sub.length()
                    usedSpace += dirSize
                    inStorage.addLast(sub.absolutePath to dirSize)
                    size += dirSize
                } else {
                    size += getFileFolderSize(sub)
                }
            }
        } else if (dir.isFile) {
            val dirSize = dir.length()
            usedSpace += dirSize
            inStorage.addLast(dir.absolutePath to dirSize)

            size += dirSize
        }

        return size
    }

    fun addFile(filename: String) {
        val size = getFileSize(filename)
        usedSpace += size
        inStorage.addLast(filename to size)
    }

    fun freeStorage() {
        // At 5 GiB plus 100 MB with a 200 MB oldest file, one deletion ends the loop. The size
        // recorded in the queue is subtracted, not the file's current length, and an empty queue
        // stops the loop even when the total is still over the cap.
        while (usedSpace >= maxAllowedSpaceBytes) {
            if (inStorage.isEmpty()) {
                break
            }
            val pair = inStorage.first()
            val fileName = pair.first
            val fileSize = pair.second
            inStorage.removeFirst()
            usedSpace -= fileSize
            val file = File(fileName)
            file.delete()
            if (Constants.DEBUG)
                Timber.i("Delete file: $fileName")
        }
    }

}
