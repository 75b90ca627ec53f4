package ru.brinora.common_android.engine

import ru.brinora.common_base.camera.gms.CameraFrame
import ru.brinora.nativewrapper.Rect

interface FrameEngineReceiver {
    fun receiveFrame(cameraFrame: CameraFrame?)
    /**
     * Both arguments are nullable, so implementations must accept a null frame and a null rect.
     */
    fun receiveFastFrame(cameraFrame: CameraFrame?, originFaceRect: Rect?)
}
