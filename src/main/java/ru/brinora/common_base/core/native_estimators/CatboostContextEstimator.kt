/*
 * Contract for a context classifier: init prepares it, and detect maps a feature vector to a
 * ContextStyle.
 */
package ru.brinora.common_base.core.native_estimators

interface CatboostContextEstimator {
    fun init(): Boolean
    fun detect(features: FloatArray): ContextStyle
}
