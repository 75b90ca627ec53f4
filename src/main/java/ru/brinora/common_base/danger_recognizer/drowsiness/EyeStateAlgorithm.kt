package ru.brinora.common_base.danger_recognizer.drowsiness

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * Доступные алгоритмы распознавания состояния глаз
 */
enum class EyeStateAlgorithm(val value: String) {
    /**
     * Упрощенный алгоритм распознавания с помощью dlib
     */
    DLIB("dlib"),

    /**
     * Нейросеть, возвращающая один класс
     */
    NEURAL("neural"),

    /**
     * Нейросеть, возвращающая несколько классов
     */
    NEURAL_4CLASSES("neural_4classes"),

    /**
     * Нейросеть, возвращающая несколько классов
     */
    NEURAL_MOBILENET("mobilenet_4classes");

    /**
     * Относится ли выбранный алгоритм к нейросетевым
     */
    fun isNeural(): Boolean = (this == NEURAL || this == NEURAL_4CLASSES || this == NEURAL_MOBILENET)

    /**
     * Возвращает ли нейросеть выбранного алгоритма несколько классов
     */
    fun isMultiClass() = (this == NEURAL_4CLASSES || this == NEURAL_MOBILENET)

    companion object {
        // Keys are the value strings, not enum names; e.g. "mobilenet_4classes" maps to
        // NEURAL_MOBILENET.
        val map: ConcurrentHashMap<String, EyeStateAlgorithm> = run {
            val tempMap: ConcurrentHashMap<String, EyeStateAlgorithm> = ConcurrentHashMap()
            enumValues<EyeStateAlgorithm>().forEach { v ->
                tempMap[v.value] = v
            }
            tempMap
        }
        // Read-only view over the same map, so changes made through map or enumMap are seen by
        // get.
        private val ENUM_MAP: Map<String, EyeStateAlgorithm> = Collections.unmodifiableMap(map)

        val enumMap: ConcurrentHashMap<String, EyeStateAlgorithm>
            get() = map

        // Returns null for an unknown name.
        fun get(name: String?): EyeStateAlgorithm? {
            return name?.let { ENUM_MAP[it] }
        }
    }
}
