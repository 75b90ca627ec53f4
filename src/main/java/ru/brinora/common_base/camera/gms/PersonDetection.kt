package ru.brinora.common_base.camera.gms

import ru.brinora.common_base.models.DetectResult

/**
 * Keeps a result paired with the frame it came from. Because T is out, a PersonDetection of a
 * subtype can be used as one of its supertype.
 */
class PersonDetection<out T>(

        /**
         * An object carrying the detected objects along with metadata
         * about a recognize operation.
         */
        val detectResult: DetectResult<T>,

        /**
         * The recognized frame.
         */
        val cameraFrame: CameraFrame
)
