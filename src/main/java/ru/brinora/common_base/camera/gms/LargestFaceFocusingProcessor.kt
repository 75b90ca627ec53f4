package ru.brinora.common_base.camera.gms

import ru.brinora.common_base.camera.entity.PersonEntity
import ru.brinora.common_base.models.DetectResult

/**
 * Face tracking processor that uses the entity's face width as a means of
 * deciding which entity to focus on: the widest face wins, the first one on a tie.
 */
class LargestFaceFocusingProcessor(tracker: FaceTracker<PersonEntity>):
    FocusingProcessor<PersonEntity>(tracker) {

    override fun selectFocus(detections: DetectResult<PersonEntity>): Int {
        val facesArray = detections.detectedItems
        // Throws on an empty list. FocusingProcessor only calls this with at least one item.
        var largestFace: PersonEntity = facesArray.firstOrNull() ?: throw IllegalArgumentException("No faces for selectFocus.")
        var largestIndex = 0
        for (i in 1 until facesArray.size) {
            val face = facesArray[i]
            // Strict comparison keeps the earliest on ties. Example: widths 40, 60, 60 give index
            // 1.
            if (face.face.faceArea.width <= largestFace.face.faceArea.width) continue
            largestFace = face
            largestIndex = i
        }
        return largestIndex
    }
}
