/*
 * Sends Timber log calls to rotating log files through java.util.logging. The constructor makes
 * sure the folder exists, builds a filename pattern stamped with the creation date, and attaches
 * an AsyncFileHandler using FileLogFormatter to the "Timber" logger. log() maps the Android
 * priority to a JUL level, drops anything below logLevel, and then passes the message to the
 * logger one line at a time, in chunks of at most 4000 characters.
 */
package ru.brinora.common_android.core.logs

import android.util.Log
import java.io.File
import java.util.Date
import java.util.logging.FileHandler
import java.util.logging.Level
import java.util.logging.Logger

import ru.brinora.common_base.Timber
import ru.brinora.common_base.utils.DateUtils

class FileDebugTree(
    val folder: String,
    private val logLevel: Level,
    fileSizeLimit: Int,
    filesCount: Int
) : Timber.DebugTree() {

    /**
     * Logger.getLogger returns one shared instance per name, so every tree built in the process
     * adds its handler to the same logger.
     */
    val logger: Logger = Logger.getLogger("Timber")

    private val fileHandler: FileHandler

    init {
        val folderAsFile = File(folder)
        if (!folderAsFile.exists()) {
            folderAsFile.mkdirs()
        }

        // The date is taken once, here, so all files of this tree share it; %g is the FileHandler
        // generation number used for rotation.
        val logFilenamePattern = "${folderAsFile.path}/${DateUtils.getFileLogDateStr(Date())}_%g.log"

        fileHandler = AsyncFileHandler(logFilenamePattern, fileSizeLimit, filesCount, true).apply {
            formatter = FileLogFormatter()
            // The handler also filters by level, on top of the check in log().
            level = logLevel
        }
        logger.addHandler(fileHandler)
    }

    private fun fromPriorityToLevel(priority: Int): Level {
        return when (priority) {
            Log.VERBOSE -> Level.FINER
            Log.DEBUG -> Level.FINE
            Log.INFO -> Level.INFO
            Log.WARN -> Level.WARNING
            Log.ERROR -> Level.SEVERE
            Log.ASSERT -> Level.SEVERE
            else -> Level.FINEST
        }
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val level = fromPriorityToLevel(priority)

        // Example: with logLevel INFO (800), a DEBUG call maps to FINE (500) and is dropped here.
        if (level.intValue() < logLevel.intValue()) {
            return
        }

        // Segment the string into (maximum) 4000-character chunks.
        var i = 0
        val length = message.length
        // "ab\ncd" logs "tag ab" and "tag cd", and a 9000-character line logs chunks of 4000, 4000
        // and 1000. An empty line in the middle logs just the tag, and an empty message logs
        // nothing.
        while (i < length) {
            var newline = message.indexOf('\n', i)
            newline = if (newline != -1) newline else length
            do {
                val end = Math.min(newline, i + 4000)
                val part = message.substring(i, end)
                logger.log(level, "$tag $part")
                i = end
            } while (i < newline)
            // Skips the newline itself, so a trailing newline adds no empty record.
            i++
        }
    }
}
