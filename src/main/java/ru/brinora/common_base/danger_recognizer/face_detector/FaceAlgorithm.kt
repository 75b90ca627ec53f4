/*
 * Names the face detection algorithms by lower-case string value and looks them up from that
 * string.
 */
package ru.brinora.common_base.danger_recognizer.face_detector

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

enum class FaceAlgorithm(val value: String) {
    NONE("none"), DLIB("dlib"), FACEBOXES("faceboxes"), DS_FACEBOXES("ds_faceboxes"),
    ULTRAFACE("ultraface");

    /**
     * True only for FACEBOXES, DS_FACEBOXES and ULTRAFACE; NONE and DLIB give false.
     */
    fun useStandaloneModel(): Boolean {
        return this != NONE && (this == FACEBOXES || this == DS_FACEBOXES || this == ULTRAFACE)
    }

    companion object {
        val enumMap: ConcurrentHashMap<String, FaceAlgorithm>
            get() = map
        val map = ConcurrentHashMap<String, FaceAlgorithm>()
        private val ENUM_MAP: Map<String, FaceAlgorithm>

        @JvmStatic
        operator fun get(value: String): FaceAlgorithm? {
            return ENUM_MAP[value]
        }

        /**
         * Fills map from every constant's value before ENUM_MAP wraps it as a read-only view.
         */
        init {
            for (instance in values()) {
                map[instance.value] = instance
            }
            ENUM_MAP = Collections.unmodifiableMap(map)
        }
    }
}
