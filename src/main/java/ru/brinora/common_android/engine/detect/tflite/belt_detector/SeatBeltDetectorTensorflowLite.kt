/*
 * Runs seat-belt recognition synchronously on an OpenCV Mat by converting it to a same-sized
 * bitmap, passing that to the TensorFlow wrapper and collecting each recognition into a
 * ScoreMapContainer. The wrapper is created lazily on first access, so init() both constructs and
 * initializes it, while deInit() destroys it. An empty container is never returned, because a
 * placeholder entry is added when nothing was recognized.
 */
package ru.brinora.common_android.engine.detect.tflite.belt_detector

import android.content.Context
import android.graphics.Bitmap

import org.opencv.android.Utils
import org.opencv.core.Mat

import ru.brinora.common_base.core.dangerstatecore.belt_danger.BeltState
import ru.brinora.common_base.danger_recognizer.belt_neural.SeatBeltDetectorBase
import ru.brinora.common_android.utils.lazyNonSafe
import ru.brinora.nativewrapper.Rect
import ru.brinora.nativewrapper.ScoreMapContainer

class SeatBeltDetectorTensorflowLite(private val context: Context) : SeatBeltDetectorBase<Mat> {

    companion object{
        /**
         * Shared placeholder rect with every coordinate set to -1, used only for the
         * zero-confidence fallback entry.
         */
        private val FAKE_BELT_RECT by lazyNonSafe { Rect(-1, -1, -1, -1) }
    }

    private val tensorFlowBeltDetector: AndroidTensorFlowSeatDetectWrapper by lazy {
        AndroidTensorFlowSeatDetectWrapper(context)
    }

    override fun init(): Boolean {
        tensorFlowBeltDetector.initDetector()
        return true
    }

    override fun deInit() {
        tensorFlowBeltDetector.destroy()
    }

    @Throws(IllegalAccessException::class, InterruptedException::class)
    override fun detectSeatBelt(retMat: Mat): ScoreMapContainer {
        val map = ScoreMapContainer()

        val bmp = Bitmap.createBitmap(retMat.cols(), retMat.rows(), Bitmap.Config.ARGB_8888)
        Utils.matToBitmap(retMat, bmp)
        val recognitions = tensorFlowBeltDetector.recognizeImage(bmp)

        for (r in recognitions){
            // Float location values are truncated to Int. For example, a left of 12.7 and a width
            // of 40.2 become 12 and 40.
            map.addScore(r.detectedClass, r.confidence, r.location?.left!!.toInt(), r.location!!.top!!.toInt(),
                r.location!!.width().toInt(), r.location!!.height().toInt()
            )
        }

        if (!bmp.isRecycled) {
            bmp.recycle()
        }

        // Nothing recognized: report a zero-confidence fastened belt with a placeholder rect
        if (map.scoresMap.isEmpty()){
            map.addScore(BeltState.FASTEN_FRONT.state,0.0f, FAKE_BELT_RECT)
        }

        return map
    }
}
