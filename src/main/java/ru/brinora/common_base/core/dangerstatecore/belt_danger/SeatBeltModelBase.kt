/*
 * Holds the belt detector output for one frame as a map from raw class id to ScoreDetection,
 * together with a processing status and time. Raw ids are remapped to BeltState keys through
 * getBeltState. The remapped score map, the detection map and the strongest detection are each
 * computed lazily and only once, on first read. EMPTY and DISABLED are shared instances with no
 * detections, while create builds a PROCESSED one.
 */
package ru.brinora.common_base.core.dangerstatecore.belt_danger

import ru.brinora.common_base.core.dangerstatecore.belt_danger.BeltState.FASTEN_BACK
import ru.brinora.common_base.core.dangerstatecore.belt_danger.BeltState.FASTEN_FRONT
import ru.brinora.common_base.core.dangerstatecore.belt_danger.BeltState.PHONE_USE
import ru.brinora.common_base.core.dangerstatecore.belt_danger.BeltState.EATING
import ru.brinora.common_base.core.dangerstatecore.belt_danger.BeltState.SMOKING
import ru.brinora.common_base.models.Node
import ru.brinora.nativewrapper.ScoreMapContainer
import ru.brinora.nativewrapper.ScoreMapContainer.ScoreDetection

class SeatBeltModelBase constructor(
    val beltStatus: BeltStatus,
    val timeProcess: Long = -1L,
    private val scoreMap: Map<Int, ScoreDetection> = emptyPredictions
) {
    companion object {
        /**
         * Shared empty default, so instances built without detections reuse one map.
         */
        private val emptyPredictions: Map<Int, ScoreDetection> by lazy {
            mapOf()
        }

        /**
         * A frame still waiting for results: WAIT_NEXT_FRAME status, time -1, no detections.
         */
        val EMPTY by lazy {
            SeatBeltModelBase(BeltStatus.WAIT_NEXT_FRAME)
        }

        val DISABLED by lazy {
            SeatBeltModelBase(BeltStatus.DISABLED)
        }

        /**
         * Фабрика создания модели работы распознавания ремня безопасности
         */
        fun create(
            timeProcess: Long = 0,
            scoreMap: Map<Int, ScoreMapContainer.ScoreDetection>
        ) = SeatBeltModelBase(BeltStatus.PROCESSED, timeProcess, scoreMap)

        /**
         * Matches a raw id against each class's state field; any unknown id, for example 7,
         * becomes EMPTY.
         */
        private fun getBeltState(classId: Int) = when (classId) {
            FASTEN_FRONT.state -> FASTEN_FRONT
            FASTEN_BACK.state -> FASTEN_BACK
            PHONE_USE.state -> PHONE_USE
            EATING.state -> EATING
            SMOKING.state -> SMOKING
            else -> BeltState.EMPTY
        }
    }

    /**
     * Лениво созданная карта вероятностей по переназначенным классам
     */
    val rawScoreMap by lazy {
        createRawScoreMap()
    }

    /**
     * Лениво созданная карта детекций по переназначенным классам
     */
    val rawStateMap by lazy {
        getRawModelMap()
    }

    /**
     * Лениво взятые класс и детекция с максимальной вероятностью
     */
    val maxConfidence by lazy {
        getMaxConfidenceScore()
    }

    /**
     * Лениво взятый класс с максимальной вероятностью
     */
    val maxConfidenceState by lazy { maxConfidence.key }

    /**
     * True when no raw detections were given, as for EMPTY and DISABLED.
     */
    fun isEmptyDetectors() = scoreMap.isEmpty()

    /**
     * Взять вероятность с максимальным параметром
     */
    private fun getMaxConfidenceScore(): Node<BeltState, ScoreDetection> {
        // Starting from 0 means only a detection with confidence above zero is chosen; if there is
        // none, the result pairs EMPTY with null.
        var maxState = BeltState.EMPTY
        var maxConfidence = 0f
        var maxDetect: ScoreDetection? = null

        scoreMap.forEach { (classId, detection) ->
            val confidence = detection.confidence
            // The strict comparison keeps the first of equal maxima in map iteration order, so
            // with two classes at 0.8 the one met first wins.
            if (detection.confidence > maxConfidence) {
                maxConfidence = confidence
                maxDetect = detection
                maxState = getBeltState(classId)
            }
        }

        return Node(maxState, maxDetect)
    }

    /**
     * Проверить, обработан ли кадр
     */
    fun isProcessed(): Boolean = beltStatus == BeltStatus.PROCESSED

    /**
     * Получить распределение от модели по уже переназначенным классам
     */
    private fun getRawModelMap() = mutableMapOf<BeltState, ScoreDetection>().also {
        // All unknown ids collapse into the EMPTY key, so if two of them occur, only the last one
        // iterated is kept.
        scoreMap.forEach { (classId, detecion) ->
            it[getBeltState(classId)] = detecion
        }
    }

    /**
     * Получить карту вероятностей по переназначенным классам
     */
    private fun createRawScoreMap() = mutableMapOf<BeltState, Float>().also {
        scoreMap.forEach { (classId, detecion) ->
            it[getBeltState(classId)] = detecion.confidence
        }
    }

    /**
     * Keys are each class's str name and values are each detection's toString text; reading
     * rawStateMap here forces that lazy map.
     */
    fun getSendStatMap(): Map<String, Any> = HashMap<String, Any>().also {
        rawStateMap.forEach { (t, u) -> it[t.str] = u.toString() }
    }
}
