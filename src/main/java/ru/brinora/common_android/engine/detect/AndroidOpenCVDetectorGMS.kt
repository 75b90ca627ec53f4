/*
 * Supplies the OpenCV Java native library name as the configured library path.
 */
package ru.brinora.common_android.engine.detect

import ru.brinora.common_base.engine.OpenCvConfigurator

class AndroidOpenCVDetectorGMS : OpenCvConfigurator {
    override fun provideAbsolutePathOpenCVNativeLibrary(): String {
        return "opencv_java4"
    }
}
