package ru.brinora.common_android.camera

import org.opencv.core.Mat
import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.core.prefs.IPreferenceManager
import ru.brinora.common_base.video.VideoMetaEventDrawer

/**
 * Critical-video frames with the plate, time and speed of the last event read drawn below the
 * image (VideoMetaEventDrawer).
 */
class CriticalMetaInfoDrawer(
    maxImageSize: Int,
    plateNumber: String,
    @Suppress("unused") private val preferenceManager: IPreferenceManager
) {

    private val videoMetaEventDrawer = VideoMetaEventDrawer(maxImageSize, plateNumber)

    @Volatile
    private var lastParams: PureEventParams? = null

    fun onReadPerson(params: PureEventParams) {
        lastParams = params
    }

    /** New Mat, released by the caller. */
    fun createPreviewOutputImage(mat: Mat): Mat = videoMetaEventDrawer.renderEventInfoOnMat(mat, lastParams)
}
