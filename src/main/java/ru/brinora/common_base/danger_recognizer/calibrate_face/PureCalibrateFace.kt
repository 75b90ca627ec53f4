/*
 * For one person, works out which frame edge the face, with a safety margin added, crosses. The
 * result is cached for the detection events.
 */
package ru.brinora.common_base.danger_recognizer.calibrate_face

import ru.brinora.common_base.camera.entity.PersonEntity

class PureCalibrateFace(personEntity: PersonEntity) {
    /**
     * Computed on first read and then cached. The constructor's personEntity is captured only by
     * this lambda.
     */
    val moveCameraDirection: MoveCamera by lazy {
        detectMove(personEntity)
    }

    fun detectMove(personEntity: PersonEntity): MoveCamera {
        if (!personEntity.hasFace()) return MoveCamera.NONE
        val faceArea = personEntity.face.faceArea
        // The margin is half the face width on each side and 35% of its height above and below.
        // Example: x=40, width=100 gives a left edge of 40-50=-10, so the result is LEFT.
        val faceAreaXOffset = faceArea.width * FACE_X_OFFSET
        val faceAreaYOffset = faceArea.height * FACE_Y_OFFSET
        val faceAreaLeft = faceArea.x - faceAreaXOffset
        val faceAreaTop = faceArea.y - faceAreaYOffset
        if (faceAreaLeft < 0) return MoveCamera.LEFT
        if (faceAreaTop < 0) return MoveCamera.TOP
        // Without an image size, only the left and top edges can be checked. Past this point, a
        // missing size gives NONE.
        val detectorImageSize = personEntity.detectorImageSize ?: return MoveCamera.NONE
        val faceAreaRight = (faceArea.x + faceArea.width + faceAreaXOffset)
        val faceAreaBottom = (faceArea.y + faceArea.height + faceAreaYOffset)
        if (faceAreaRight > detectorImageSize.width) return MoveCamera.RIGHT
        if (faceAreaBottom > detectorImageSize.height) return MoveCamera.BOTTOM
        return MoveCamera.NONE
    }

    companion object {
        private const val FACE_X_OFFSET = 0.5f
        private const val FACE_Y_OFFSET = 0.35f
    }

}
