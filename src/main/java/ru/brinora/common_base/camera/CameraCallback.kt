package ru.brinora.common_base.camera

import ru.brinora.nativewrapper.Rect

/**
 * Overrides cannot redeclare the default originFaceRect, so callers always get Rect().
 */
interface CameraCallback<T> {

    /**
     * Тяжелый рабочий поток
     */
    fun onReadDetectFrame(cameraFrame: T)

    /**
     * Облегченный рабочий поток
     */
    fun onReadFastFrame(cameraFrame: T, originFaceRect: Rect = Rect())
}
