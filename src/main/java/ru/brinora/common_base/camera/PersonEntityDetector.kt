/*
 * Base for detectors that turn one CameraFrame into a result list; release does nothing unless
 * overridden.
 */
package ru.brinora.common_base.camera

import ru.brinora.common_base.camera.gms.CameraFrame

abstract class PersonEntityDetector<T> {

    abstract fun detect(frame: CameraFrame): List<T>

    open fun release() {
        // for implementation base classes
    }
}
