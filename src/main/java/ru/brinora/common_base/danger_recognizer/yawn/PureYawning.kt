/*
 * Derives lazily whether a mouth-ratio parameter is empty and whether its actual value reaches the
 * preferred value.
 */
package ru.brinora.common_base.danger_recognizer.yawn

import ru.brinora.common_base.core.models.Parameter

class PureYawning(val mouthRatio: Parameter<Float>) {
    companion object {
        private const val UNCOMPUTED_PROBABILITY = -1f
        val EMPTY by lazy {
            PureYawning(mouthRatio = Parameter(UNCOMPUTED_PROBABILITY, 0f))
        }
    }

    val isEmpty: Boolean by lazy {
        mouthRatio.actualValue == UNCOMPUTED_PROBABILITY ||
                (mouthRatio.actualValue == 0f && mouthRatio.prefValue == 0f) ||
                this == EMPTY
    }

    /**
     * With actual 0.6 and pref 0.5 a yawn is detected; with actual 0 and pref 0 the result counts
     * as empty, so nothing is detected.
     */
    val isDetected: Boolean by lazy {
        !isEmpty && mouthRatio.actualValue >= mouthRatio.prefValue
    }
}
