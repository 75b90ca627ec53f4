package ru.brinora.common_base.core.calibrate

import ru.brinora.common_base.core.prefs.RecognizePrefs

/**
 * Reports a new average to the listener on every addValue call.
 */
class AutoAverageValueCalibrator(
        private val recognizePrefs: RecognizePrefs,
        private val listener: OnComputerCalibrateValueListener
    ) {

    private var lastTimeSecondaryAngleComputed: Long = -1L

    /**
     * Отслеживается подсчет в 2 этапа.
     * Первый - усреднение всех значений, пока не пройдет первый период.
     * Второй участок-это постоянное усреднение. Раз в какой-то интервал времени происходит.
    */
    private var type = CalibrateType.CALIBRATE

    /**
     * Кол-во суммарного времени работы калибровки
     */
    private var totalTimeElapsed: Long = 0
    /**
     *  Сумма значений из всех значений, что получили начиная с начала калибровки. Усредняем его вместе с [calibrateCount]
     */
    private var calibrateSum: Float = 0F
    /**
     * Кол-вои значений (проходов анализа) с [calibrateSum]
     */
    private var calibrateCount: Int = 0

    private var refineSum: Float = 0F
    private var refineCount: Int = 0

    /**
     * Усредненное значение, вычисленное по окончании первого этапа
     */
    private var prevRefinedAverageAngle: Float = 0F

    /**
     * Сумма и кол-во значений для второго этапа усреднения
     */
    private var bufferSum: Float = 0F
    private var bufferCount: Int = 0

    fun canDetectDangerousStates() = CalibrateType.REFINE == type

    /**
     * Stage switches and window resets depend only on the summed durations, not wall clock.
     */
    fun addValue(timeEventDuration: Long, value: Float) {
        totalTimeElapsed += timeEventDuration

        calibrateSum += value
        calibrateCount++

        if (CalibrateType.CALIBRATE == type) {
            onCalibrate()
        } else {
            onRefine(value)
        }
    }

    private fun onCalibrate() {
        // Первая итерация усреднения
        if (totalTimeElapsed >= recognizePrefs.autoCalibrateFirstPeriodMs) {
            val computedAverageAngle = calibrateSum / calibrateCount
            listener.onComputeCalibrateValue(computedAverageAngle)

            // Переходим к Refine способу
            type = CalibrateType.REFINE
            prevRefinedAverageAngle = computedAverageAngle
            // Because this is at least the refine interval, the first window reset never comes
            // before total time reaches twice that interval, matching refinePeriodMs below.
            lastTimeSecondaryAngleComputed = totalTimeElapsed.coerceAtLeast(recognizePrefs.autoCalibrateRefineIntervalMs)
        } else {
            val computedAverageAngle = calibrateSum / calibrateCount
            listener.onComputeCalibrateValue(computedAverageAngle)
        }
    }

    private fun onRefine(angle: Float) {
        val refineIntervalMs = recognizePrefs.autoCalibrateRefineIntervalMs
        val refinePeriodMs = 2 * refineIntervalMs

        // Уточняем
        refineCount++
        refineSum += angle

        // Набор значений с последнего уточнения
        bufferCount++
        bufferSum += angle
        val lastRefineSum = bufferSum
        val lastRefineCount = bufferCount
        // The value that triggers a reset ends the old window and also starts the new one, so it
        // is counted in both.
        if (totalTimeElapsed - lastTimeSecondaryAngleComputed >= refineIntervalMs) {
            // Сбрасываем буфер, начиная новый интервал с текущего значения
            refineSum = lastRefineSum
            refineCount = lastRefineCount

            bufferSum = angle
            bufferCount = 1
            lastTimeSecondaryAngleComputed = totalTimeElapsed
        }

        // Until twice the interval has passed, the plain running average is still reported.
        if (totalTimeElapsed < refinePeriodMs) {
            val computedAverageAngle = calibrateSum / calibrateCount

            listener.onComputeCalibrateValue(computedAverageAngle)
            return
        }

        // И присваиваем для следующих этапов уточнения.
        val computedAverageAngle = refineSum / refineCount

        // From here on only values since the previous reset are averaged, e.g. with a 1000 ms
        // interval roughly the last one to two seconds.
        listener.onComputeCalibrateValue(computedAverageAngle)

        calibrateCount = refineCount
        calibrateSum = refineSum
    }

    interface OnComputerCalibrateValueListener {

        fun onComputeCalibrateValue(angle: Float)
    }
}
