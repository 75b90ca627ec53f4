package ru.brinora.common_base.camera.gms

import ru.brinora.nativewrapper.Rect

/**
 * Interface for recognizing objects in camera frames.
 *
 * @param <T> The type of camera frame that this detector will recognize.
 **/
interface CameraDetector<T>{

    fun recognizeFrame(cameraFrame: T)

    /**
     * originFaceRect defaults to a freshly constructed Rect when the caller passes none.
     */
    fun recognizeFastFrame(cameraFrame: T, originFaceRect: Rect = Rect())

}
