/*
 * Callback for camera frames, either full frames or fast frames with an already known face
 * rectangle.
 */
package ru.brinora.common_android.engine

import ru.brinora.common_base.camera.gms.CameraFrame
import ru.brinora.nativewrapper.Rect

interface FrameEngineReceiver {
    fun receiveFrame(cameraFrame: CameraFrame)
    fun receiveFastFrame(cameraFrame: CameraFrame, originFaceRect: Rect)
}
