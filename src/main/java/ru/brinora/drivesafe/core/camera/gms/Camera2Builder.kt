package ru.brinora.drivesafe.core.camera.gms

import android.content.Context
import android.graphics.Point
import ru.brinora.drivesafe.core.camera.CameraListener

/**
 * Builds a Camera2Source. requestedSize is the wished frame size; minPreviewSize the least
 * longer side of the chosen one.
 */
class Camera2Builder(private val context: Context, private val requestedSize: Point) {
    private var mode = Camera2Source.Mode.RECOGNIZE
    private var facing = 1
    private var cameraId: String? = null
    private var minPreviewSize = 0
    private var zoom = 1f
    private var listener: CameraListener? = null

    fun setMode(mode: Camera2Source.Mode) = apply { this.mode = mode }

    fun setFacing(facing: Int) = apply { this.facing = facing }

    fun setCameraId(cameraId: String?) = apply { this.cameraId = cameraId }

    fun setMinPreviewSize(size: Int) = apply { minPreviewSize = size }

    fun setRequestedZoom(zoom: Float) = apply { this.zoom = zoom }

    fun setListener(listener: CameraListener?) = apply { this.listener = listener }

    /** Frames go to the detector one by one either way. */
    fun useBatchProcessing(batch: Boolean) = this

    fun build() = Camera2Source(context, mode, facing, cameraId, requestedSize, minPreviewSize, zoom, listener)
}
