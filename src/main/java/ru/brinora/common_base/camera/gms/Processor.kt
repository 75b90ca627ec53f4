package ru.brinora.common_base.camera.gms

/**
 * FocusingProcessor implements this, and its release forwards to the tracker's onDone.
 */
interface Processor<T> {

    /**
     * Receive the latest detected entities.  Detected entities include information about the
     * location and contours of each entity in the current visual frame.
     *
     * This method should be fast and non-blocking, so that detections can be rapidly processed.
     */
    fun receiveDetections(personDetection: PersonDetection<T>)

    /**
     * Releases any resources associated with this processor.
     *
     * Clients should call this method when the processor will no longer be used.
     */
    fun release()

}
