/*
 * Loads a native library by its short name with System.loadLibrary. The JVM maps that name to a
 * platform file name and searches the library path. A link failure is logged and returns false.
 */
package ru.brinora.common_base.core.system

import java.util.logging.Level
import java.util.logging.Logger

import ru.brinora.common_base.Timber

class FileNameLibraryLoader : LibraryLoader {

    companion object {
        private val logger = Logger.getLogger(FileNameLibraryLoader::class.java.name)
    }

    override fun loadLibraryFile(filename: String): Boolean {
        return try {
            System.loadLibrary(filename)
            true
        } catch (e: UnsatisfiedLinkError) {
            logger.log(Level.SEVERE, " ### $filename library not linked! ###")
            Timber.e(e)
            false
        }
    }
}
