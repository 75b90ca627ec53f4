/*
 * Feeds head yaw, head pitch and mouth width into three AutoAverageValueCalibrator instances,
 * whose listeners write each new average into recognizePrefs. makeAutoCalibrate filters frames
 * first, so only accepted frames advance the calibrators' clocks.
 */
package ru.brinora.common_base.core.calibrate

import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.core.prefs.RecognizePrefs

/**
 * Занимается расчетом основания параметров углов наклона и повора головы.
 * Также рассчитывает основание ширины рта
 */
class HeadAngleCalibratorWrapper(private val recognizePrefs: RecognizePrefs) {

    companion object {
        /**
         * Кол-во первых кадров с лицом, которые пропускаются перед калибровкой.
         */
        private const val SKIP_FIRST_FACE_FRAMES_COUNT = 10
    }

    /**
     * Counts frames with a mouth or pose, including those later rejected for low speed.
     */
    private var framesCount = 0

    /**
     * Each call overwrites the stored yaw offset; in the first stage this happens on every added
     * value.
     */
    private val autoAngleRotateCalibrator = object : AutoAverageValueCalibrator.OnComputerCalibrateValueListener {
        override fun onComputeCalibrateValue(angle: Float) {
            if (Constants.DEBUG) {
                Timber.d("Calibrate rotate angle changed: $angle")
            }
            recognizePrefs.headRotateYawOffset = angle
        }
    }

    private val autoAngleTiltCalibrator = object : AutoAverageValueCalibrator.OnComputerCalibrateValueListener {
        override fun onComputeCalibrateValue(angle: Float) {
            if (Constants.DEBUG) {
                Timber.d("Calibrate pitch angle changed: $angle")
            }
            recognizePrefs.headTiltPitchOffset = angle
        }
    }

    /**
     * Калибровка угла поворота головы
     */
    private val autoHeadRotateAngleCalibrator by lazy { AutoAverageValueCalibrator(recognizePrefs, autoAngleRotateCalibrator) }

    /**
     * Калибровка угла наклона головы
     */
    private val autoHeadPitchAngleCalibrator by lazy { AutoAverageValueCalibrator(recognizePrefs, autoAngleTiltCalibrator) }

    /**
     * Frames below autoCalibrateSpeed are dropped, so their time does not count toward calibration
     * periods.
     */
    private fun isSpeedSatisfyCalibrate(pureParams: PureEventParams) : Boolean {
        val minAutoCalibrateSpeed = recognizePrefs.autoCalibrateSpeed
        return pureParams.getSpeedKphOrZero() >= minAutoCalibrateSpeed
    }

    /**
     * Метод для авто расчета калибровки на ходу.
     * Если не обнаружены ни рот, ни положение головы, то ничего не делаем
     */
    fun makeAutoCalibrate(pureParams: PureEventParams) {
        if (!pureParams.hasMouth && !pureParams.hasPose) {
            return
        }
        // Пропускаем первые кадры с лицом
        if (framesCount++ < SKIP_FIRST_FACE_FRAMES_COUNT) {
            // The post-increment compares the old count, so counts 0 to 9 return and the eleventh
            // frame with a face is the first used.
            return
        }

        if (!isSpeedSatisfyCalibrate(pureParams)) {
            return
        }

        // Calibrators sum these durations as elapsed time; with 50 ms events a 10000 ms first
        // period ends after 200 accepted values.
        val timeEventDuration = pureParams.eventProcessingTimeMs

        // Yaw and pitch are added together, so both head calibrators advance in step; mouth width
        // advances only on frames with a mouth.
        if (pureParams.hasPose) {
            val angleCalcHeadRotate = pureParams.pureDistraction.yawHead.angleHead.detectedAngleValue
            autoHeadRotateAngleCalibrator.addValue(timeEventDuration, angleCalcHeadRotate)

            val angleCalcHeadTilt = pureParams.pureDistraction.pitchHead.angleHead.detectedAngleValue
            autoHeadPitchAngleCalibrator.addValue(timeEventDuration, angleCalcHeadTilt)
        }
        if (pureParams.hasMouth) {
            autoMouthWidthAngleCalibrator.addValue(timeEventDuration, pureParams.pureDrowsiness.smileWidthParameter.smileWidthRaw)
        }
    }

    /**
     * Reading the lazy calibrators creates any not yet used; true once any one has reached REFINE.
     */
    fun canDetectDangerousStates() =
            autoHeadRotateAngleCalibrator.canDetectDangerousStates()
                    || autoHeadPitchAngleCalibrator.canDetectDangerousStates()
                    || autoMouthWidthAngleCalibrator.canDetectDangerousStates()

    //region Mouth Width Calculation
    /**
     * Сохраняет откалиброванную ширину рта
     */
    private val autoMouthWidthCalibrator = object : AutoAverageValueCalibrator.OnComputerCalibrateValueListener {
        // Set during construction, before the lazy mouth calibrator below can first read it.
        override fun onComputeCalibrateValue(angle: Float) {
           if (Constants.DEBUG) Timber.d("Calibrate mouth width changed: $angle")
           recognizePrefs.mouthWidthCalibrated = angle
        }
    }

    /**
     * Калибровка ширины рта
     */
    private val autoMouthWidthAngleCalibrator by lazy { AutoAverageValueCalibrator(recognizePrefs, autoMouthWidthCalibrator) }
    //endregion
}
