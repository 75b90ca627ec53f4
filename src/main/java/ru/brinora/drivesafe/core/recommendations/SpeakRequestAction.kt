package ru.brinora.drivesafe.core.recommendations

/**
 * Действие
 * @param speakText Текст для отображения
 */
abstract class SpeakRequestAction(val speakText: String) {

    /**
     * текст отображаемый при начале слушания ответов
     */
    abstract val strQuestion: String

    /**
     * Callbacks for the three outcomes of the question: declined, accepted, or an unexpected
     * state.
     */
    abstract fun onDeclineRec()

    abstract fun onAcceptRec()

    abstract fun onWrongState()
}
