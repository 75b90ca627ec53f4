/*
 * Draws a single tracked face on the camera overlay. The tracker owns one graphic, which it labels
 * with the face id, refreshes on each update and removes when the face goes missing or tracking
 * ends.
 */
package ru.brinora.drivesafe.core.camera

import ru.brinora.common_android.camera.gms.CameraGraphicOverlay
import ru.brinora.common_base.camera.entity.PersonEntity
import ru.brinora.common_base.camera.gms.FaceTracker
import ru.brinora.common_base.models.DetectResult
import ru.brinora.common_base.models.Detection

/**
 * Generic tracker which is used for tracking or reading a face.
 */
class CameraGraphicFaceTracker(private val overlay: CameraGraphicOverlay) :
    FaceTracker<PersonEntity>() {

    private val graphicRender: CameraFaceGraphicUniversal = CameraFaceGraphicUniversal(overlay)

    override fun onNewItem(faceId: Int, detections: Detection<PersonEntity>) {
        graphicRender.setId(faceId)
    }

    /**
     * The graphic is added on every update because onMissing removes it, so a face that reappears
     * is shown again.
     */
    override fun onUpdate(detections: Detection<PersonEntity>) {
        overlay.addGraphic(graphicRender)
        graphicRender.updateFace(detections.item)
    }

    override fun onMissing(detections: DetectResult<PersonEntity>) {
        overlay.removeGraphic(graphicRender)
    }

    override fun onDone() {
        overlay.removeGraphic(graphicRender)
    }
}
