/*
 * Adapts the BlazeFace classifier to FaceDetector. init loads it, and detectFaces turns an RGB Mat
 * into a bitmap, runs the model and converts its boxes to integer rectangles. close frees it.
 */
package ru.brinora.common_android.engine.detect.tflite.blazeface

import android.content.Context
import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc
import android.graphics.Bitmap
import ru.brinora.common_android.engine.detect.tflite.tools.Classifier
import ru.brinora.common_base.Timber
import ru.brinora.common_base.danger_recognizer.face_detector.FaceDetector
import ru.brinora.common_base.danger_recognizer.face_detector.FaceRecognition
import ru.brinora.common_base.danger_recognizer.face_detector.FaceRecognizer
import ru.brinora.nativewrapper.Rect

/**
 * Face boxes from the BlazeFace model on an RGB Mat. Without the model (init failed or not run)
 * it finds no faces.
 */
class BlazeFaceDetector(private val context: Context) : FaceDetector {

    @Volatile
    private var classifier: Classifier? = null

    override fun init(): Boolean {
        // A second init returns true without reloading.
        if (classifier != null) return true
        return try {
            classifier = TFLiteModelBlazefaceWrapper.create(context)
            true
        } catch (e: Exception) {
            Timber.e(e, "BlazeFace model is not loaded")
            false
        }
    }

    override fun detectFaces(retMat: Mat?): List<FaceRecognition> {
        val classifier = classifier ?: return FaceRecognizer.EMPTY_FACES
        // Null or empty input gives the shared empty list without running the model.
        if (retMat == null || retMat.empty()) return FaceRecognizer.EMPTY_FACES
        val rgba = Mat()
        // Converted to four channels to fill the ARGB_8888 bitmap.
        Imgproc.cvtColor(retMat, rgba, Imgproc.COLOR_RGB2RGBA)
        val bitmap = Bitmap.createBitmap(rgba.cols(), rgba.rows(), Bitmap.Config.ARGB_8888)
        Utils.matToBitmap(rgba, bitmap)
        // The temporary Mat, and later the bitmap, are freed as soon as each is no longer needed.
        rgba.release()
        val recognitions = classifier.recognizeImage(listOf(bitmap))
        bitmap.recycle()
        return recognitions.map {
            val box = it.location
            // Left and top are clamped at 0, and width and height are measured from the clamped
            // edges: a box from -5 to 20 becomes left 0, width 20. Right and bottom are not
            // clamped.
            val left = box.left.toInt().coerceAtLeast(0)
            val top = box.top.toInt().coerceAtLeast(0)
            FaceRecognition(it.confidence, Rect(left, top, box.right.toInt() - left, box.bottom.toInt() - top))
        }
    }

    override fun close() {
        classifier?.close()
        classifier = null
    }
}
