/*
 * Loads a native library from a full file path with System.load and reports success as a Boolean.
 * A link failure is logged through java.util.logging and Timber and becomes false instead of an
 * error.
 */
package ru.brinora.common_base.core.system

import java.util.logging.Level
import java.util.logging.Logger

import ru.brinora.common_base.Timber

class FileAbsolutePathLibraryLoader : LibraryLoader {

    companion object {
        private val logger = Logger.getLogger(FileAbsolutePathLibraryLoader::class.java.name)
    }

    override fun loadLibraryFile(filename: String): Boolean {
        return try {
            // Only UnsatisfiedLinkError is caught, so any other error or exception from
            // System.load still propagates.
            System.load(filename)
            true
        } catch (e: UnsatisfiedLinkError) {
            logger.log(Level.SEVERE, " ### $filename library not linked! ###")
            Timber.e(e)
            false
        }
    }
}
