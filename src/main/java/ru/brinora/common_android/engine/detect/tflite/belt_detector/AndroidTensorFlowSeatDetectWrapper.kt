/*
 * Holds one seat-belt classifier, loaded by initDetector and released by destroy; recognizeImage
 * runs it on a single bitmap.
 */
package ru.brinora.common_android.engine.detect.tflite.belt_detector

import android.content.Context
import android.graphics.Bitmap
import ru.brinora.common_android.engine.detect.tflite.tools.Classifier
import ru.brinora.common_android.engine.detect.tflite.tools.Recognition
import ru.brinora.common_base.Timber

/**
 * The seat-belt model behind init/recognize/destroy. Without the model (init failed or not run)
 * it recognizes nothing.
 */
class AndroidTensorFlowSeatDetectWrapper(private val context: Context) {

    @Volatile
    private var classifier: Classifier? = null

    fun initDetector() {
        // Once the model is loaded, later calls do nothing; after a failed load the classifier
        // stays null, so a later call tries again.
        if (classifier != null) return
        try {
            classifier = TFLiteModelBeltModelWrapper.create(context)
        } catch (e: Exception) {
            Timber.e(e, "Seat belt model is not loaded")
        }
    }

    /**
     * The bitmap is passed as a one-element list.
     */
    fun recognizeImage(bitmap: Bitmap): List<Recognition> =
        classifier?.recognizeImage(listOf(bitmap)) ?: emptyList()

    fun destroy() {
        classifier?.close()
        classifier = null
    }
}
