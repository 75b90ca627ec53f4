/*
 * Feeds camera bitmaps and danger events into CriticalVideoMatWriter, which composes clips with
 * AndroidCriticalVideoComposer. Frames arrive through onObtainNewFrame, get metadata drawn on them
 * and are queued with a timestamp and the latest speed. writeCritical marks a danger moment, and
 * setPureParams stores the latest PureEventParams that both paths read. Both recording paths do
 * nothing when the critical-video debug preference is off.
 */
package ru.brinora.common_android.camera

import android.content.Context
import android.graphics.Bitmap

import org.opencv.android.Utils
import org.opencv.core.Mat

import ru.brinora.common_android.core.MediaPathProvider
import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.core.models.TimeLogEvent
import ru.brinora.common_base.core.prefs.IPreferenceManager
import ru.brinora.common_base.models.TimeDual
import ru.brinora.common_base.statsync.DsVideoType
import ru.brinora.common_base.utils.DateUtils
import ru.brinora.common_base.utils.SystemUtils
import ru.brinora.common_base.video.critical.CriticalVideoItem
import ru.brinora.common_base.video.critical.CriticalVideoMatWriter
import ru.brinora.common_base.video.critical.PersistCriticalVideoListener
import ru.brinora.common_base.core.Constants

class AndroidCriticalVideoWriter(
    context: Context,
    dsVideoType: DsVideoType,
    val preferenceManager: IPreferenceManager,
    val persistCriticalVideoListener: PersistCriticalVideoListener? = null,
    outputDir: String? = null
) {

    /**
     * Holds camera-off params made with 0 until setPureParams is first called.
     */
    private var lastPureParamsEvent: PureEventParams = PureEventParams.createCameraOff(0L)

    private val criticalMetaInfoDrawer by lazy {
        CriticalMetaInfoDrawer(
            preferenceManager.imagePrefs.maxImageSize,
            Constants.VEHICLE_PLATE_NUMBER,
            preferenceManager
        )
    }

    /**
     * Writes to outputDir when given, otherwise to the critical-video path for dsVideoType.
     */
    private val criticalVideoMatWriter =
        CriticalVideoMatWriter(
            dsVideoType,
            outputDir ?: MediaPathProvider.getVideoCriticalPath(context, dsVideoType),
            persistCriticalVideoListener,
            AndroidCriticalVideoComposer()
        )

    fun writeCritical(timeLogEvent: TimeLogEvent) {
        // Warning-level states never start a clip.
        if (timeLogEvent.dangerState.isWarning()) return
        if (!preferenceManager.debugPrefs.recordVideoCritical) return
        // The clip's first time is the location time from the last params, falling back to the
        // event's own date; for example, location 1000 and event 1500 give TimeDual(1000, 1500).
        val timeFirst = lastPureParamsEvent.geocodeLocation?.timeMs ?: timeLogEvent.date
        val timeDual = TimeDual(timeFirst, timeLogEvent.date)
        val identity = SystemUtils.getRandomGuid()
        val item = CriticalVideoItem(identity, timeDual, timeLogEvent.dangerState)
        criticalVideoMatWriter.writeCriticalState(item)
    }

    fun onObtainNewFrame(bitmap: Bitmap) {
        if (!preferenceManager.debugPrefs.recordVideoCritical) return

        val tmpMat = Mat()
        try {
            // tmpMat is released in finally even if conversion or drawing throws, while
            // showFrameMat is released only after writeImageAsync returns.
            Utils.bitmapToMat(bitmap, tmpMat)
            val showFrameMat = criticalMetaInfoDrawer.createPreviewOutputImage(tmpMat)
            val speedKphOrZero = lastPureParamsEvent.getSpeedKphOrZero()
            criticalVideoMatWriter.writeImageAsync(
                showFrameMat,
                DateUtils.getCurrentDateInMs(),
                speedKphOrZero
            )
            showFrameMat.release()
        } finally {
            tmpMat.release()
        }
    }

    fun flushData() {
        // Pending events are flushed synchronously before the writer is cleared and stopped.
        criticalVideoMatWriter.forceUploadAndFlushCriticalEventsSync()
        criticalVideoMatWriter.clearAndStop()
    }

    fun setPureParams(params: PureEventParams) {
        lastPureParamsEvent = params
        // This also creates the lazy drawer if no frame has done so yet.
        criticalMetaInfoDrawer.onReadPerson(params)
    }
}
