/*
 * Carries a detection verdict together with its danger frame count, its total frame count and the
 * frame count a setting requires, and derives danger ratios from them. The companion factories
 * copy the counts from another result while forcing the verdict to false or true. toString renders
 * the fields plus the plain ratio as a JSON-like object.
 */
package ru.brinora.common_base.core.dangerstatecore

import kotlin.math.max

class EventResult
constructor(
    val isDetected: Boolean, // -|- Один из результатов - произошло ли событие или нет
    val dangerFrames: Int, // -|- кадры, в которых найдена опасность
    val totalFrames: Int, // -|- Всего допустимых (не нашкипанных кадров)
    val settingRequiredFrames: Int // -|- Кадры, требуемые настройкой
) {
    override fun toString(): String {
        val json = StringBuilder()
        json.append("{")
        json.append("\"isDetect\":").append(isDetected)
        json.append(", \"dangerFrames\":").append(dangerFrames)
        json.append(", \"totalFrames\":").append(totalFrames)
        json.append(", \"settingReqFrames\":").append(settingRequiredFrames)
        json.append(", \"dangerRatio\":").append(dangerFramesRatioCalculated())
        json.append("}")
        return json.toString()
    }

    // Доля опасных событий от всех не нашкипанных
    fun dangerFramesRatioCalculated(): Float {
        // Zero total frames gives 0 instead of dividing by zero; for example, 3 danger frames of 4
        // total gives 0.75.
        return if (totalFrames == 0) 0F else dangerFrames.toFloat() / totalFrames
    }

    // Доля опасных событий от требуемых и не нашкипанных
    fun absoluteDangerFramesRatioCalculated(): Float {
        // Divides by the larger of the actual and required frame counts, so a short batch cannot
        // reach a high ratio: 3 danger, 4 total and 10 required gives 0.3.
        val available = max(totalFrames, settingRequiredFrames)
        return if (available == 0) 0F else dangerFrames.toFloat() / available
    }

    companion object {
        /**
         * Shared all-zero result, created on first use and returned by noDetections() when no
         * source result is given.
         */
        private val noDetectionsResult: EventResult by lazy { noDetections(0, 0, 0) }

        fun noDetections(
            dangerFrames: Int,
            totalFrames: Int,
            settingRequiredFrames: Int
        ): EventResult {
            return EventResult(false, dangerFrames, totalFrames, settingRequiredFrames)
        }

        /**
         * Создание события с отменой любой опасности
         */
        fun noDetections(eventResult: EventResult? = null) = if (eventResult == null) noDetectionsResult
        else noDetections(
            eventResult.dangerFrames,
            eventResult.totalFrames,
            eventResult.settingRequiredFrames
        )

        fun allDanger(eventResult: EventResult): EventResult {
            return allDanger(
                eventResult.dangerFrames,
                eventResult.totalFrames,
                eventResult.settingRequiredFrames
            )
        }

        fun allDanger(
            dangerFrames: Int,
            totalFrames: Int,
            settingRequiredFrames: Int
        ): EventResult {
            return EventResult(true, dangerFrames, totalFrames, settingRequiredFrames)
        }
    }
}
