/*
 * Forwards frames from the fast threads into batch drowsiness processing, each paired with a face
 * rectangle. The rectangle comes either from the caller or from the one last stored through
 * setFaceRect. That stored rectangle lives in the companion and is shared by every instance.
 * Frames whose image or rectangle is empty are dropped before they reach
 * DrowsinessBatchProcessing.
 */
package ru.brinora.common_base.camera

import org.opencv.core.Mat

import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.danger_recognizer.drowsiness.DrowsinessBatchProcessing
import ru.brinora.nativewrapper.Rect

/**
 * Перехватчик для всех потоков fast_thread
 */
class CameraFastAsyncInterceptor {

    private var frameCounter1 = 0
    private var frameCounter2 = 0

    /**
     * Добавляет кадр в пакетную обработку сонливости, если кадр и зона лица не пусты
     */
    @JvmOverloads
    fun addImageForBatchProcessing(
        cloneOriginMat: Mat,
        originFaceRect: Rect = Companion.lastFaceRect
    ) {
        // The default rectangle is read at each call, so frames are skipped until setFaceRect
        // stores a non-empty one.
        if (originFaceRect.empty() || cloneOriginMat.empty()) {
            return
        }

        DrowsinessBatchProcessing.addImage(cloneOriginMat, originFaceRect)

        if (Constants.DEBUG)
            Timber.i("Add image for batch drowsiness")
    }

    companion object {

        private const val DEBUG_OUTPUT_IMG = false //only for debug
        private const val TEST_PATH = "/storage/emulated/0/Download/eyebatch/"

        /**
         * One value for the whole process, overwritten on each setFaceRect call.
         */
        private var lastFaceRect: Rect = Rect()

        fun setFaceRect(rect: Rect) {
            lastFaceRect = rect
        }
    }
}
