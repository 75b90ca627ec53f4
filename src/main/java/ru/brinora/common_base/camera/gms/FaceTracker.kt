package ru.brinora.common_base.camera.gms

import ru.brinora.common_base.camera.entity.EntityBase
import ru.brinora.common_base.models.DetectResult
import ru.brinora.common_base.models.Detection

/**
 * Every callback is a no-op by default, so subclasses override only what they need. onMissing
 * receives the whole, empty result rather than a single Detection.
 */
abstract class FaceTracker<T: EntityBase> {

    /**
     * Called to initialize the tracker when a new unidentified entity appears
     * in the Face Recognition.
     */
    open fun onNewItem(faceId: Int, detections: Detection<T>) {}

    /**
     * Called to notify that the entity may have moved to a new position in
     * the Face Recognition.
     */
    open fun onUpdate(detections: Detection<T>) {}

    /**
     * Called when the entity data is temporarily unavailable,
     * this is not a strong indication that the entity will not be recoveradbe.
     */
    open fun onMissing(detections: DetectResult<T>) {}

    /**
     * Called when the entity is missing for too long and will not be recovered.
     */
    open fun onDone() {}

}
