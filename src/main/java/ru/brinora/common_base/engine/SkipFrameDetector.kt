package ru.brinora.common_base.engine

import ru.brinora.common_base.core.models.FrameStatus
import ru.brinora.common_base.models.ImageSettings

/** Tells frames too dark or badly exposed to read a face from. */
class SkipFrameDetector {

    fun detectSkip(imageSettings: ImageSettings): FrameStatus {
        val brightness = imageSettings.imageBrightness
        if (brightness.hasValue() && !brightness.isBright) return FrameStatus.SKIP_BRIGHT
        val exposure = imageSettings.imageExposure
        if (exposure.hasValue() && !exposure.isValidExposure()) return FrameStatus.SKIP_EXPOSURE
        return FrameStatus.NORMAL
    }
}
