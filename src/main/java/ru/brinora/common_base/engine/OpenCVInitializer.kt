package ru.brinora.common_base.engine

import java.util.concurrent.Executors

import org.opencv.android.LoaderCallbackInterface

import ru.brinora.common_base.core.system.LibraryLoader
import ru.brinora.common_base.opencv.StaticHelper
import ru.brinora.common_base.utils.ThreadFactoryWithException

/**
 * Loads the OpenCV library [openCvLibrary] through [libraryLoader] on a worker thread and reports
 * SUCCESS or INIT_FAILED to [callback] on that thread.
 */
class OpenCVInitializer(
    private val callback: LoaderCallbackInterface,
    private val libraryLoader: LibraryLoader,
    private val openCvLibrary: String
) {

    fun initAsync() {
        val executor = Executors.newSingleThreadExecutor(ThreadFactoryWithException("OpenCVInit"))
        executor.execute {
            val loaded = StaticHelper.initOpenCV(false, libraryLoader, openCvLibrary)
            callback.onManagerConnected(if (loaded) LoaderCallbackInterface.SUCCESS else LoaderCallbackInterface.INIT_FAILED)
        }
        executor.shutdown()
    }
}
