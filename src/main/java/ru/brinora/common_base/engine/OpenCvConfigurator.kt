package ru.brinora.common_base.engine

interface OpenCvConfigurator {
    /** The name or path that the LibraryLoader loads OpenCV's Java bindings from. */
    fun provideAbsolutePathOpenCVNativeLibrary(): String
}
