/*
 * A contract for dashcam recording where frames go in one at a time and finalizeVideo closes the
 * current file.
 */
package ru.brinora.common_android.camera

import android.graphics.Bitmap
import org.bytedeco.javacv.FrameRecorder

interface DashCamVideoWriter {

    @Throws(FrameRecorder.Exception::class)
    fun finalizeVideo()

    @Throws(Exception::class)
    fun recordFrame(bitmap: Bitmap)

}
