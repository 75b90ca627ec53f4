package ru.brinora.common_base.danger_recognizer.assist_tools

import ru.brinora.common_base.core.models.PureEventParams

/**
 * Проверяет рассчитанные детекторы по всему кадру
 */
interface EmbedPureDangerEventParamsCommand {
    /**
     * Вложить поток событий, которые могут в конечном итоге привести к распознаванию данных опасных ситуации и на основе этого
     * отправить уведомления об опасностях
     */
    fun embedPureDangerEvent(params: PureEventParams)
}
