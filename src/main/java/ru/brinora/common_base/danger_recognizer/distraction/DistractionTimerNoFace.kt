/*
 * Recognises the no-face distraction state by applying NoFaceRule to the speed-dependent event
 * window of the base class. All intervals, speed bounds, the minimum speed and the frame ratio are
 * read from the no-face settings. It mirrors the no-attention detector but has no turn suppression
 * and no head-direction check.
 */
package ru.brinora.common_base.danger_recognizer.distraction

import ru.brinora.common_base.core.dangerstatecore.EventResult
import ru.brinora.common_base.core.dangerstatecore.ExpireTimer
import ru.brinora.common_base.core.dangerstatecore.rules.NoFaceRule
import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.danger_recognizer.assist_tools.SettingsProvider
import ru.brinora.common_base.models.DangerState
import kotlin.math.max
import kotlin.math.min

class DistractionTimerNoFace(
    timer: ExpireTimer,
    settingsProvider: SettingsProvider
) : DistractionTimerBase(
    timer,
    settingsProvider,
    NoFaceDistractionTimeEventFilter(settingsProvider.dangerSetting),
    DistractionIntervalBetweenDetector(
        settingsProvider.dangerSetting.distractionNoFaceIntervalSpeedStart,
        settingsProvider.dangerSetting.distractionNoFaceIntervalTimeDetectStart,
        settingsProvider.dangerSetting.distractionNoFaceIntervalSpeedEnd,
        settingsProvider.dangerSetting.distractionNoFaceIntervalTimeDetectEnd
    )
) {
    // Shortest configured detection interval, falling back to the longest one if it is zero
    override fun getTimeToDetectSpeed(): Long {
        // For example, start 4000 ms and end 0 ms give a min of 0, so the max, 4000 ms, becomes
        // the speed-averaging window.
        return min(
            settingsProvider.dangerSetting.distractionNoFaceIntervalTimeDetectStart,
            settingsProvider.dangerSetting.distractionNoFaceIntervalTimeDetectEnd
        ).let {
            if (it == 0L) {
                max(
                    settingsProvider.dangerSetting.distractionNoFaceIntervalTimeDetectStart,
                    settingsProvider.dangerSetting.distractionNoFaceIntervalTimeDetectEnd
                )
            } else {
                it
            }
        }
    }

    /**
     * Returns the longest configured interval, the value NoFaceDistractionTimeEventFilter is built
     * with.
     */
    override val periodDetect: Long get() {
        return max(
            settingsProvider.dangerSetting.distractionNoFaceIntervalTimeDetectStart,
            settingsProvider.dangerSetting.distractionNoFaceIntervalTimeDetectEnd
        )
    }

    override val minSpeedDetect: Int get() = settingsProvider.dangerSetting.minSpeedDistractionNoFace

    /**
     * The frame ratio is the no-face one, while the minimum frame count is the same
     * minFramesDetectDistraction used by the no-attention detector.
     */
    override fun calculateDistractionState(events: List<PureEventParams>): EventResult = calcEventResult(
        events,
        settingsProvider.dangerSetting.ratioFramesDistractionNoFace,
        settingsProvider.dangerSetting.minFramesDetectDistraction,
        NoFaceRule
    )

    override val dangerState: DangerState get() = DangerState.DISTRACTION_NO_FACE
}
