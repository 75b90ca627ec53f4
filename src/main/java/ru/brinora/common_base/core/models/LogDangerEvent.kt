/*
 * Pairs a dangerous state with where it happened; location may be null.
 */
package ru.brinora.common_base.core.models

import ru.brinora.common_base.models.DangerousState
import ru.brinora.common_base.models.GeocodeLocation

class LogDangerEvent(
    val state: DangerousState,
    val location: GeocodeLocation?
)
