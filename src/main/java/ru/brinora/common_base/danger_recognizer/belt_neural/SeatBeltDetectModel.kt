/*
 * Holds the weights and configuration strings that SeatBeltDetectorDarknetOpenCV passes to its
 * estimator's initialize.
 */
package ru.brinora.common_base.danger_recognizer.belt_neural

class SeatBeltDetectModel(val modelWeights: String, val modelConfiguration: String)
