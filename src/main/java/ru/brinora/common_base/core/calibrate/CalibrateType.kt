/*
 * Stages of AutoAverageValueCalibrator: initial averaging, then periodic refinement.
 */
package ru.brinora.common_base.core.calibrate

enum class CalibrateType {
    CALIBRATE,
    REFINE
}
