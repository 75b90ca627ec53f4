package ru.brinora.common_base.core.dangerstatecore.belt_danger

import ru.brinora.common_base.core.dangerstatecore.belt_danger.BeltState.*

/**
 * Определения для флоу распознавания детекции ремня безопасности
 */
class BeltEventDanger(
    private val unfilteredScores: Map<BeltState, Float>,
    private val confidenceBackBeltTop: Float = 0f,
    private val confidenceBackBeltBottom: Float = 0f,
    private val confidenceFrontBeltTop: Float = 0f,
    private val confidenceFrontBeltBottom: Float = 0f,
    private val confidenceDetectPhone: Float = 0f,
    private val confidenceDetectEating: Float = 0f,
    private val confidenceDetectSmoking: Float = 0f
) {

    companion object {
        /**
         * With an empty score map every state of this model resolves to NO_DATA.
         */
        val emptyModel = BeltEventDanger(emptyMap())
    }

    /**
     * Состояние кадра о детекции пользования телефоном
     */
    val phoneState = resolvePhoneState()

    /**
     * Состояние кадра о детекции кушанья во время движения
     */
    val eatingState = resolveEatState()

    /**
     * Состояние кадра о детекции курения во время движения
     */
    val smokeState = resolveSmokeState()

    /**
     * Состояние кадра о ремне, пристегнутом за спиной
     */
    val onlyBackBeltState = resolveOnlyBackBeltState()

    /**
     * Состояние ремня кадра о ремне, отсутствующего на водителе
     */
    val notFastenBeltState: BeltFrameState by lazy {
        // Lazy, so it runs on first access, after onlyBackBeltState, which it reads, is set.
        val isBeltFound = isBeltFrontDetected()
        // A low front score is danger even without a back score, but no danger needs both scores:
        // front found with no FASTEN_BACK score gives NO_DATA.
        if (isBeltFound == BeltImageState.BELT_NOT_FOUND) {
            BeltFrameState.DANGER_DETECTED
        } else if (isBeltFound != BeltImageState.NO_DATA && onlyBackBeltState != BeltFrameState.NO_DATA) {
            BeltFrameState.NO_DANGER_DETECTED
        } else {
            BeltFrameState.NO_DATA
        }
    }

    /**
     * Определить отдельно детекцию телефона отдельным методом
     */
    private fun resolvePhoneState(): BeltFrameState {
        // A missing class gives NO_DATA, and a score equal to the threshold is danger. With the
        // default threshold 0f, any non-negative score is danger.
        return unfilteredScores[PHONE_USE]?.let { confidencePhone ->
            if (confidencePhone >= confidenceDetectPhone) {
                BeltFrameState.DANGER_DETECTED
            } else {
                BeltFrameState.NO_DANGER_DETECTED
            }
        } ?: BeltFrameState.NO_DATA
    }

    /**
     * Определить отдельно детекцию кушанья отдельным методом
     */
    private fun resolveEatState(): BeltFrameState {
        // Same rule as the phone state, with the eating threshold.
        return unfilteredScores[EATING]?.let { confidenceEating ->
            if (confidenceEating >= confidenceDetectEating) {
                BeltFrameState.DANGER_DETECTED
            } else {
                BeltFrameState.NO_DANGER_DETECTED
            }
        } ?: BeltFrameState.NO_DATA
    }

    /**
     * Определить отдельно детекцию курения отдельным методом
     */
    private fun resolveSmokeState(): BeltFrameState {
        return unfilteredScores[SMOKING]?.let { confidenceSmoking ->
            if (confidenceSmoking >= confidenceDetectSmoking) {
                BeltFrameState.DANGER_DETECTED
            } else {
                BeltFrameState.NO_DANGER_DETECTED
            }
        } ?: BeltFrameState.NO_DATA
    }

    /**
     * Проверить кадр на наличие ремня
     * BELT_FOUND, если был детект ремня на фронтальной части водителя
     * BELT_NOT_FOUND, если он отсутствует
     * NO_DATA, если результат детекции не содержит фронтального класса
     */
    private fun isBeltFrontDetected(): BeltImageState {
        // The front score is checked against confidenceFrontBeltBottom. With bottom 0.3, a front
        // score of 0.25 gives BELT_NOT_FOUND.
        unfilteredScores[FASTEN_FRONT]?.let { confidenceFront ->
            return if (confidenceFront >= confidenceFrontBeltBottom) {
                BeltImageState.BELT_FOUND
            } else {
                BeltImageState.BELT_NOT_FOUND
            }
        }
        return BeltImageState.NO_DATA
    }

    /**
     * Определить кадр на то, что водитель пристегнут одним задним ремнем
     */
    private fun resolveOnlyBackBeltState(): BeltFrameState {
        // Needs both FASTEN_BACK and FASTEN_FRONT scores. The returns inside let leave the whole
        // function.
        return unfilteredScores[FASTEN_BACK]?.let { confidenceBack ->
            unfilteredScores[FASTEN_FRONT]?.let { confidenceFront ->
                return if (confidenceBack >= confidenceBackBeltTop && confidenceFront < confidenceBackBeltBottom) {
                    // Needs a high back score and a low front one. With backTop 0.6 and backBottom
                    // 0.3, back 0.7 with front 0.2 is danger, but front 0.4 is not.
                    BeltFrameState.DANGER_DETECTED
                } else {
                    BeltFrameState.NO_DANGER_DETECTED
                }
            }
            // Reached when the back score exists but the front score does not.
            return BeltFrameState.NO_DATA
        } ?: BeltFrameState.NO_DATA
    }
}
