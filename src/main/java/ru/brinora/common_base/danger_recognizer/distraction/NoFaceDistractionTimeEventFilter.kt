/*
 * Builds a TimeEventFilter from the larger of the no-face start and end detection times, the value
 * DistractionTimerNoFace returns as periodDetect.
 */
package ru.brinora.common_base.danger_recognizer.distraction

import ru.brinora.common_base.danger_recognizer.assist_tools.DangerSetting
import ru.brinora.common_base.danger_recognizer.assist_tools.TimeEventFilter
import kotlin.math.max

class NoFaceDistractionTimeEventFilter(dangerSetting: DangerSetting) : TimeEventFilter(
    max(
        dangerSetting.distractionNoFaceIntervalTimeDetectStart,
        dangerSetting.distractionNoFaceIntervalTimeDetectEnd
    )
)
