/*
 * Holds a Float parameter and flags low light when the actual value falls below the preferred one.
 */
package ru.brinora.common_base.danger_recognizer.low_light

import ru.brinora.common_base.core.models.Parameter

class PureLowLight(
    val lowLightParameter: Parameter<Float>
) {

    companion object {
        val EMPTY: PureLowLight by lazy { PureLowLight(Parameter(0f, 0f)) }
    }

    /**
     * PureLowLight does not override equals, so this compares references: only the shared EMPTY
     * instance counts as empty.
     */
    val isEmpty by lazy { this == EMPTY }
    val isDetected by lazy {
        !isEmpty && lowLightParameter.actualValue < lowLightParameter.prefValue
    }
}
