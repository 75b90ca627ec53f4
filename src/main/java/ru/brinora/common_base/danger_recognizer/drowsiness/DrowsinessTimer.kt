/*
 * Evaluates drowsiness over a list of frame events, using either a single-frame rule or the batch
 * detector depending on the algorithm. Whichever path runs, a detected smile turns the result into
 * noDetections. Event filtering is delegated to DrowsinessTimeEventFilter. Minimum speed, period
 * and danger state all come from the settings.
 */
package ru.brinora.common_base.danger_recognizer.drowsiness

import ru.brinora.common_base.core.dangerstatecore.EventDetector
import ru.brinora.common_base.core.dangerstatecore.EventResult
import ru.brinora.common_base.core.dangerstatecore.ExpireTimer
import ru.brinora.common_base.core.dangerstatecore.rules.EyesCloseRule
import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.danger_recognizer.assist_tools.BaseDangerEventTimer
import ru.brinora.common_base.danger_recognizer.assist_tools.SettingsProvider
import ru.brinora.common_base.danger_recognizer.assist_tools.WaitNextFrame
import ru.brinora.common_base.models.DangerState

/**
 * Отслеживание эвентов сна и оценка их для выдачи результата определения опасных событий.
 */
class DrowsinessTimer(
    val drowsinessAlgorithm: DrowsinessAlgorithm,
    sharedTimer: ExpireTimer,
    private val settingsProvider: SettingsProvider,
) : BaseDangerEventTimer(
    sharedTimer,
    WaitNextFrame.createWait(settingsProvider.dangerSetting.periodDetectDrowsiness)) {

    /**
     * Lazy, so the batch detector is built only when the non-SINGLE path first runs.
     */
    private val drowsinessBatchDetector: DrowsinessBatchDetector by lazy {
        DrowsinessBatchDetector(settingsProvider)
    }

    private val timeFilter: DrowsinessTimeEventFilter by lazy {
        DrowsinessTimeEventFilter(settingsProvider)
    }

    /**
     * Определить опасное поведение, опираясь на полученную последовательность кадров.
     * @param events кадры в виде последовательности
     * @return [EventResult] результат обнаружения опасных событий
     */
    override fun detectDangerBehavior(events: List<PureEventParams>): EventResult {
        // This early return also guards events.last() and the division by events.size in
        // isSmiling.
        if (events.isEmpty()) {
            return EventResult.noDetections()
        }
        // Any algorithm other than SINGLE takes the batch path.
        val eventResult = if (drowsinessAlgorithm == DrowsinessAlgorithm.SINGLE) {
            detectSingleFrameSequence(events)
        } else {
            drowsinessBatchDetector.detectBatchFrameSequence(events)
        }
        // The computed result is passed to noDetections instead of being returned directly.
        if (isSmilingState(events)) {
            return EventResult.noDetections(eventResult)
        }
        return eventResult
    }

    /** Обработка одиночных последовательных кадров */
    private fun detectSingleFrameSequence(events: List<PureEventParams>): EventResult {
        val params = events.last()
        val detectPeriodFrames: Int = settingsProvider.dangerSetting.minFramesDetectDrowsiness
        // The PERCLOS threshold is read from the newest event only.
        val perclosMax: Float = params.pureDrowsiness.state.perclosPref
        val eventResult: EventResult = EventDetector.calcEventResult(
            events, perclosMax, detectPeriodFrames, EyesCloseRule)
        // Even when a result is computed, fewer events than minFramesDetectDrowsiness yields
        // noDetections.
        if (events.size < detectPeriodFrames) {
            return EventResult.noDetections(eventResult)
        }
        return eventResult
    }

    /**
     * Определяется находится ли водитель в состоянии смеха
     */
    private fun isSmiling(
        events: List<PureEventParams>,
        calibratedMouthWidth: Float,
        ratioToRise: Float,
    ): Boolean {
        // Zero means no calibration is available, and returning here avoids dividing by zero
        // below.
        if (calibratedMouthWidth == 0f) {
            return false
        }
        // Mean raw mouth width across all events.
        val mouthWidthRaw = events.fold(0f) { result, params ->
            result + params.pureDrowsiness.smileWidthParameter.smileWidthRaw
        } / events.size.toFloat()

        // Smiling state detection
        if (mouthWidthRaw < calibratedMouthWidth) {
            return false
        }
        // This is the relative widening. For example, with a calibrated width of 40 and a mean of
        // 50, the value is 0.25, which counts as a smile if ratioToRise is 0.2.
        val percentShiftInWidth = (mouthWidthRaw - calibratedMouthWidth) / calibratedMouthWidth
        // Written in negated form, so a NaN ratio also returns false.
        if (!(percentShiftInWidth >= ratioToRise)) {
            return false
        }
        // There have been changes in mouth width
        return true
    }

    /**
     * Находится ли история событий в состоянии смеха
     */
    private fun isSmilingState(events: List<PureEventParams>): Boolean {
        val params = events.last()

        // Width-based smile detection runs only when auto calibration is enabled.
        val enableAutoSmileDetection = settingsProvider.dangerSetting.autoCalibrationEnabled
        params.pureDrowsiness.run {


            if (enableAutoSmileDetection) {
                val ratioToRise = params.pureDrowsiness.smileWidthParameter.smileWidthRatioPref
                val calibratedMouthWidth = smileWidthParameter.calibratedSmileWidth

                val smiling = this@DrowsinessTimer.isSmiling(
                    events,
                    calibratedMouthWidth,
                    ratioToRise)
                // Stores the result on the newest event's isSmiling flag, so the loop below and
                // later calls see it.
                isSmiling = smiling
                if (smiling) {
                    return true
                }
            }
            // Any event already flagged as smiling suppresses detection, even without auto
            // detection.
            for (event in events) {
                if (event.pureDrowsiness.isSmiling) {
                    return true
                }
            }
        }

        return false
    }

    override fun filterOutDangerousEvents(
        events: MutableList<PureEventParams>,
        timeLastEventOccurred: Long,
    ) {
        // Delegates to the shared time filter, which is created lazily on first use.
        timeFilter.filterOutDangerousEvents(events, timeLastEventOccurred)
    }

    override val minSpeedDetect: Int get() {
        return settingsProvider.dangerSetting.minSpeedDrowsiness
    }

    override val periodDetect: Long get() {
        return settingsProvider.dangerSetting.periodDetectDrowsiness
    }

    override val dangerState: DangerState get() {
        return DangerState.DROWSINESS
    }
}
