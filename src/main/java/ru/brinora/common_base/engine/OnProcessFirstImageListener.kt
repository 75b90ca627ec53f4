/*
 * Callback given the event parameters of the first processed image.
 */
package ru.brinora.common_base.engine

import ru.brinora.common_base.core.models.PureEventParams

fun interface OnProcessFirstImageListener {
    fun onProcessFirstImage(params: PureEventParams)
}
