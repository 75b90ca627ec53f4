/*
 * Contract for loading a native library named by a string; implementations return true on success
 * and false on failure.
 */
package ru.brinora.common_base.core.system

interface LibraryLoader {
    fun loadLibraryFile(filename: String): Boolean
}
