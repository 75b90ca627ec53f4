/*
 * Builds a TimeEventFilter from the larger of the no-attention start and end detection times, the
 * value DistractionTimerNoAttention returns as periodDetect.
 */
package ru.brinora.common_base.danger_recognizer.distraction

import ru.brinora.common_base.danger_recognizer.assist_tools.DangerSetting
import ru.brinora.common_base.danger_recognizer.assist_tools.TimeEventFilter
import kotlin.math.max

class NoAttentionDistractionTimeEventFilter(dangerSetting: DangerSetting) : TimeEventFilter(
    max(
        dangerSetting.distractionNoAttentionIntervalTimeDetectStart,
        dangerSetting.distractionNoAttentionIntervalTimeDetectEnd
    )
)
