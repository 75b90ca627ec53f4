package ru.brinora.common_base.engine

import ru.brinora.common_base.core.models.PureEventParams

/** Sees, and may change, every event before the danger timers do. */
fun interface PureEventInterceptor {
    fun intercept(params: PureEventParams)
}
