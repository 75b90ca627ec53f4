/*
 * Holds one exposure estimate with its LED state, camera exposure and timing.
 */
package ru.brinora.common_base.danger_recognizer.cam_exposure

data class ImageExposure(
    val estimatedExposure: Float,
    val ledState: Int,
    val cameraExposure: Int,
    val timeElapsed: Long
) {

    /**
     * Only an estimate in [0, 0.2) or above 0.8 counts as invalid. Negative values, including
     * INVALID_EXPOSURE, pass, so check hasValue() as well.
     */
    fun isValidExposure(): Boolean = !((estimatedExposure >= 0.0f) && ((estimatedExposure < 0.2f) || (estimatedExposure > 0.8f)))

    fun hasValue(): Boolean = estimatedExposure != INVALID_EXPOSURE

    companion object {
        const val INVALID_EXPOSURE = -1f
        val defaultImageExposure = ImageExposure(INVALID_EXPOSURE, 0, 0, -1L)
    }
}
