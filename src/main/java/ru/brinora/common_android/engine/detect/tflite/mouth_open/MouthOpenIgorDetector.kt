/*
 * Scores how open the mouth is in one frame. The first face rectangle is cropped to a bitmap and
 * run through the classifier made by init, and the confidence of the highest class index becomes
 * the state. init must succeed before detect can give a valid state. deInit closes the classifier,
 * after which init can load it again.
 */
package ru.brinora.common_android.engine.detect.tflite.mouth_open

import android.content.Context
import org.opencv.core.Mat
import ru.brinora.common_android.engine.detect.tflite.tools.Classifier
import ru.brinora.common_android.engine.detect.tflite.tools.TensorFlowImageUtils
import ru.brinora.common_base.Timber
import ru.brinora.common_base.danger_recognizer.yawn.MouthCloseDetector
import ru.brinora.common_base.danger_recognizer.yawn.MouthCloseState
import ru.brinora.nativewrapper.Rect

/**
 * Mouth-open confidence from the yawn model on the face crop (score of its last class). Without
 * the model (init failed or not run) every state is invalid.
 */
class MouthOpenIgorDetector(private val context: Context) : MouthCloseDetector {

    @Volatile
    private var classifier: Classifier? = null

    override fun init(): Boolean {
        if (classifier != null) return true
        return try {
            classifier = TFLiteModelMouthOpenIgorWrapper.create(context)
            true
        } catch (e: Exception) {
            Timber.e(e, "Mouth state model is not loaded")
            false
        }
    }

    override fun deInit() {
        classifier?.close()
        classifier = null
    }

    override fun detect(matList: Mat, faceRectList: List<Rect>): MouthCloseState {
        val classifier = classifier ?: return MouthCloseState.invalidState
        // Only the first face is used; a missing rectangle, or one that clips to nothing outside
        // the frame, gives the invalid state.
        val crop = faceRectList.firstOrNull()?.let { TensorFlowImageUtils.cropToBitmap(matList, it) }
            ?: return MouthCloseState.invalidState
        val open = classifier.recognizeImage(listOf(crop)).maxByOrNull { it.detectedClass }
        // The classifier does not keep the crop, so it is freed right after inference.
        crop.recycle()
        return if (open == null) MouthCloseState.invalidState else MouthCloseState(open.confidence)
    }
}
