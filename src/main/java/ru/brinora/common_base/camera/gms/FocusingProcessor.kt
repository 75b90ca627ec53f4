package ru.brinora.common_base.camera.gms

import ru.brinora.common_base.Timber
import ru.brinora.common_base.camera.entity.EntityBase
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.models.DetectResult
import ru.brinora.common_base.models.Detection

/**
 * The tracker follows at most one entity, identified only by its index in detectedItems.
 */
abstract class FocusingProcessor<T: EntityBase>(private val tracker: FaceTracker<T>): Processor<T> {

    /**
     * The index of the entity that is currently in focus.
     */
    private var focusIndex: Int = 0

    /**
     * While false, the next non-empty result picks a fresh focus through selectFocus.
     */
    private var validFocusIndex: Boolean = false

    /**
     * Counts consecutive empty results. Any non-empty result resets it to 0.
     */
    private var gapFrame = 0

    /**
     * With 2, empty results one and two call onMissing and the third calls onDone. Further empties
     * return to onMissing until a non-empty result arrives.
     */
    private var maxGapFrames = 2

    /**
     * Allow the tracker to clean up when the processor is done receiving detect.  This
     * tears down tracking so that the tracker will recognize any entities
     * received subsequently as new.
     */
    override fun release() {
        tracker.onDone()
        validFocusIndex = false
    }

    /**
     * Processes the PersonDetection and notifies the tracker about new, updated, and disappeared detections.
     */
    override fun receiveDetections(personDetection: PersonDetection<T>) {
        perceiveFaceItem(personDetection.detectResult)
    }

    /**
     * Updates the focused entity from the detection result and notifies the tracker.
     */
    private fun perceiveFaceItem(detectResult: DetectResult<T>) {
        val detectedItems = detectResult.detectedItems
        val processedTimeMs = detectResult.processedTimeMs
        if (detectedItems.isEmpty()) {
            // Compares with equality, so onDone fires exactly once per run of empty results.
            if (gapFrame == maxGapFrames) {
                tracker.onDone()
                validFocusIndex = false
            } else {
                tracker.onMissing(detectResult)
            }
            gapFrame++
            return
        }
        gapFrame = 0
        if (validFocusIndex) {
            // Focus is held by position only. If the detector reorders items, a different entity
            // at the same index is reported through onUpdate.
            val focusedItem = detectedItems.getOrNull(focusIndex)
            if (focusedItem != null) {
                tracker.onUpdate(Detection(focusedItem, processedTimeMs))
                return
            }
            // The old focus is ended before a new one is chosen, so onDone always precedes the
            // next onNewItem.
            tracker.onDone()
            validFocusIndex = false
        }
        // Reached only with a non-empty list, which LargestFaceFocusingProcessor requires.
        val selectedFocusIndex = selectFocus(detectResult)
        val item = detectedItems.getOrNull(selectedFocusIndex)
        // An out-of-range choice sends no callbacks and leaves focus invalid, so selection is
        // retried on the next result.
        if (item == null) {
            if (Constants.DEBUG)
                Timber.d("FocusingProcessor, Invalid focus selected: $selectedFocusIndex")
            return
        }
        validFocusIndex = true
        focusIndex = selectedFocusIndex
        val detection = Detection(item, processedTimeMs)
        // A new focus gets onNewItem followed by onUpdate with the same detection.
        tracker.onNewItem(focusIndex, detection)
        tracker.onUpdate(detection)
    }

    /**
     * Chooses the entity that should be in focus based on the list of detected entities.
     */
    abstract fun selectFocus(detections: DetectResult<T>): Int

    /**
     * Defines the behavior in the event that a entity cannot be detected in a frame.
     * A maxGap of 0 indicates that the tracker should be shutdown as soon as a entity cannot be detected.
     * The maxGap indicates the number of frame gaps that cannot contain the focused entity,
     * before the tracker is shutdown.
     */
    protected fun setMaxGapFrames(gap: Int) {
        // 0 is allowed and makes the first empty result call onDone.
        if (gap < 0)
            throw IllegalArgumentException("Invalid max gap: $gap")
        maxGapFrames = gap
    }

}
