/*
 * Checks that FilesEraser deletes videos oldest first by modification time once their total size
 * passes its limit. It does so on the first folder scan and again after a new file is added and
 * storage is freed.
 */
package ru.brinora.common_android.camera

import java.io.File
import java.io.RandomAccessFile
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class FilesEraserTest {

    @get:Rule
    val folder = TemporaryFolder()

    /** A sparse 2 GiB file (no disk used) with the given age. */
    private fun video(name: String, ageMs: Long): File {
        val file = folder.root.resolve(name)
        RandomAccessFile(file, "rw").use { it.setLength(2L shl 30) }
        // The names are out of age order, so a pass shows the order comes from modification time
        // and not from the file name.
        file.setLastModified(System.currentTimeMillis() - ageMs)
        return file
    }

    @Test
    fun oldestFilesGoFirstOncePastTheCap() {
        video("b.mp4", 20_000)
        video("a.mp4", 30_000)
        video("c.mp4", 10_000)
        val eraser = FilesEraser(folder.root.path)
        eraser.scanFolder()
        // Of three 2 GiB files, a.mp4 (30 s old) is the one expected to go.
        assertEquals(listOf("b.mp4", "c.mp4"), folder.root.list()!!.sorted())

        val newest = video("d.mp4", 0)
        eraser.addFile(newest.path)
        eraser.freeStorage()
        assertEquals(listOf("c.mp4", "d.mp4"), folder.root.list()!!.sorted())
        // Two 2 GiB files remain, so the tracked total is expected to be 4 GiB.
        assertEquals(4L shl 30, eraser.usedSpace)
    }
}
