/*
 * Callback contract through which an implementer receives a PureEventParams value.
 */
package ru.brinora.drivesafe.engine

import ru.brinora.common_base.core.models.PureEventParams

interface OnReadPersonEntityParams {
    fun onReadPersonParams(params: PureEventParams)
}
