package ru.brinora.common_base.engine

import ru.brinora.common_base.core.models.PureEventParams

fun interface OnCalibrateHeadFinishListener {
    /** [params] is the first event whose head angles are calibrated. */
    fun onCalibrateHead(params: PureEventParams)
}
