package ru.brinora.common_base.core.dangerstatecore

import ru.brinora.common_base.core.models.PureEventParams

/**
 * При поступлении сигнала с помощью интерфейса
 */
interface PureEventDangerSignalListener {
    /**
     * Слушатель сигнала
     */
    fun onReadDangerSignalEventParams(params: PureEventParams)
}
