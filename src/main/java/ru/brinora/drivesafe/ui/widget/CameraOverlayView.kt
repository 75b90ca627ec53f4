/*
 * Builds a floating window over other apps: a collapsed launch strip on the left edge that expands
 * into camera previews, driver readouts and control buttons. Construction inflates the layout,
 * wires the buttons and the secondary preview's video callback, then adds the view to the
 * WindowManager. Touch handling expands the view on a long enough horizontal drag and collapses it
 * on a touch outside the window, and isShownCameraOverlay records which state is current. Callers
 * push data in through setPersonEntity, setSpeed, setHeartRate and onPreviewImage. The
 * show*Warning methods always tint the launch strip and add the image animation only while the
 * view is expanded.
 */
package ru.brinora.drivesafe.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams

import kotlin.math.abs

import ru.brinora.common_android.camera.OnPreviewImageListener
import ru.brinora.common_android.camera.gms.CameraGraphicOverlay
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager
import ru.brinora.common_android.image_tools.ImageUtils
import ru.brinora.common_android.ui.widgets.Toaster
import ru.brinora.common_android.utils.clearAndSetBitmapNoRefresh
import ru.brinora.common_android.utils.Log
import ru.brinora.common_android.utils.ViewUtils
import ru.brinora.common_base.Timber
import ru.brinora.common_base.camera.entity.PersonEntity
import ru.brinora.common_base.core.Constants.DEBUG
import ru.brinora.common_base.core.dangerstatecore.ExpireTimer
import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.danger_recognizer.drowsiness.BatchOutput
import ru.brinora.common_base.danger_recognizer.yawn.YawningTimer
import ru.brinora.common_base.utils.lazyNonSafe
import ru.brinora.common_base.utils.round
import ru.brinora.common_base.utils.DateUtils.getCurrentDateInMs
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.core.camera.gms.CrossPlatformCameraLayout
import ru.brinora.drivesafe.core.camera.gms.VideoRecordCallback
import ru.brinora.drivesafe.core.sensors.Vibrate
import ru.brinora.drivesafe.ui.DangerEventsImageAnimation
import ru.brinora.drivesafe.ui.activities.TrackerApp

/**
 * Overlay window type chosen by API level: TYPE_SYSTEM_ERROR below Android O, and
 * TYPE_APPLICATION_OVERLAY from O on, where apps must use that type for windows drawn over other
 * apps.
 */
val windowOverlayType: Int = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
  WindowManager.LayoutParams.TYPE_SYSTEM_ERROR
} else {
  WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
}

/**
 * Receives camera frames through OnPreviewImageListener and reports button clicks to
 * overlayListener. The constructor already attaches the view to the window, so creating an
 * instance is enough to show it.
 */
class CameraOverlayView(context: Context, private val overlayListener: IOverlayListener) :
    RelativeLayout(context), OnPreviewImageListener {

  /**
   * When true, expanding also slides the button panel in from the left.
   */
  private var launchAnim = true
  /**
   * Set only by expandView. During an animated hide it stays true until the slide-out animation
   * ends and expandView(false) runs.
   */
  private var isShownCameraOverlay = false
  /**
   * Notified at the start of every expand, before any layout change.
   */
  var expandCameraListener: ExpandCameraListener? = null

  private val windowManager: WindowManager? = context.applicationContext
      .getSystemService(Context.WINDOW_SERVICE) as WindowManager?

  private val preferenceManager by lazy { AndroidPreferenceManager(context.applicationContext) }
  private val androidDebugPrefs by lazy {
    AndroidToolkitPreferenceManager(context.applicationContext).debugPrefs }
  private val toaster by lazyNonSafe { Toaster(context.applicationContext) }

  /**
   * Touch state is written on ACTION_DOWN and read on MOVE and UP, so that a short tap can be told
   * apart from a drag that expands the view.
   */
  private var pressStartTime: Long = 0
  private var stayedWithinClickDistance: Boolean = false
  private var clickDownEventX: Float = 0.toFloat()

  /**
   * Screen-location buffer passed to ViewUtils.isInsideView. It is reused on every move event
   * instead of being allocated each time.
   */
  private val outLocation = IntArray(2)
  /**
   * Horizontal drag needed to expand, equal to 1.5 times the float bar width in pixels. For
   * example, a 40 px bar requires a drag of more than 60 px from the down point.
   */
  private val moveShowMinDistance: Float by lazyNonSafe {
    (resources.getDimensionPixelSize(R.dimen.service_float_bar_width) * 1.5f)
  }

  private lateinit var overlayAnimation: OverlayViewAnimation
  private val vibrator: Vibrate by lazy { Vibrate(TrackerApp.getInstance()!!) }

  /**
   * Sliding window of head samples. Each call to calcAndShowAverageHead drops samples older than
   * UPDATE_DATA_INTEVAL_MS.
   */
  private val avgHeadParams: MutableList<HeadRotateAvg> = mutableListOf()
  internal val flashRecordAnimation by lazy { FlashRecordAnimation() }

  /**
   * Looked up with findViewById on every access.
   */
  val cameraPreviewMain: CrossPlatformCameraLayout
    get() = findViewById<CrossPlatformCameraLayout>(R.id.cameraPreview)

  /**
   * Each access also updates visibility. When the debug preference recordVideoDashCamSecondary is
   * set, it shows the secondary preview and the record layout and returns the preview. Otherwise
   * it hides both and returns null.
   */
  val cameraPreviewSecondary: CrossPlatformCameraLayout?
    get() {
      if (preferenceManager.debugPrefs.recordVideoDashCamSecondary) {
        findViewById<CrossPlatformCameraLayout>(R.id.cameraPreviewSecondary).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.recordLayout).visibility = View.VISIBLE
        return findViewById<CrossPlatformCameraLayout>(R.id.cameraPreviewSecondary)
      }
      findViewById<FrameLayout>(R.id.recordLayout).visibility = View.GONE
      findViewById<CrossPlatformCameraLayout>(R.id.cameraPreviewSecondary).visibility = View.GONE
      return null
    }

  /**
   * Safe to read after construction, because initViewComponents assigns dangerEventsImageAnimation
   * from the init block.
   */
  val isDangerAnimActive: Boolean get() = dangerEventsImageAnimation.isDangerActive

  // ms
  companion object {
    private const val UPDATE_DATA_INTEVAL_MS = 1000L
    private const val MAX_CLICK_DURATION_MS = 1000L
  }

  class HeadRotateAvg(val headRotate: Float, val headTilt: Float, val timestamp: Long)
  /**
   * Eye and head readouts use separate timers, so each refreshes its labels on its own schedule.
   */
  private val expireTimerUpdateEyeProb by lazy { ExpireTimer(UPDATE_DATA_INTEVAL_MS) }
  private val expireTimerUpdateHeadProb by lazy { ExpireTimer(UPDATE_DATA_INTEVAL_MS) }
  /**
   * Sliding window of eye-open confidences, trimmed the same way as avgHeadParams.
   */
  private val avgEyeParams: MutableList<EyeCloseAvg> = mutableListOf()

  class EyeCloseAvg(val eyeRatio: Float, val timestamp: Long)

  private lateinit var dangerEventsImageAnimation: DangerEventsImageAnimation

  /**
   * The layout is inflated and wired before addOverlayView, so the window receives the full
   * content when it is added.
   */
  init {
    setupView(context)
  }

  private fun setupView(context: Context) {
    initViewComponents(context)
    addOverlayView()
    visibility = View.VISIBLE
  }

  @SuppressLint("SetTextI18n")
  fun setPersonEntity(params: PureEventParams) {
    // params.detectedRet.item must be a PersonEntity, otherwise the cast throws
    // ClassCastException.
    val personEntity = params.detectedRet.item as PersonEntity
    val leftOpen = preferenceManager.recognizePrefs.leftEyeOpenProbability
    val rightOpen = preferenceManager.recognizePrefs.rightEyeOpenProbability
    // The mean of the two per-eye thresholds from preferences. For example, 0.6 and 0.8 give 0.7,
    // which is passed to BatchOutput.getEyeOpenConfidences.
    val eyeOpenBothConfidence = (leftOpen + rightOpen) / 2.0f
    val gazeRadioProbability = preferenceManager.recognizePrefs.gazeRadioProbability

    // Eye data from the face is preferred. The eye-close batch output is used only when face.eyes
    // is null.
    val eyes = personEntity.face.eyes ?: personEntity.eyeCloseBatch.eyesOutput
    val rawEyeConf = BatchOutput.getEyeOpenConfidences(
        eyes, eyeOpenBothConfidence, gazeRadioProbability)
    // When no confidences come back, -1f is passed as a marker, and calcAndShowAverageEyeProb
    // returns without recording a sample.
    calcAndShowAverageEyeProb(if (rawEyeConf.isEmpty()) -1f else rawEyeConf.average().toFloat())

    // The head readout updates only when a pose was detected. The angles themselves come from the
    // calibrated yaw and pitch in params.pureDistraction, not from the pose object.
    personEntity.face.pose?.let {
      val headRotate = params.pureDistraction.yawHead.angleHead.calibratedAngle
      val headTilt = params.pureDistraction.pitchHead.angleHead.calibratedAngle
      calcAndShowAverageHead(headRotate, headTilt)
    }
  }

  @SuppressLint("SetTextI18n")
  private fun calcAndShowAverageEyeProb(eyeOpenConfidence: Float) {
    // Matches the -1f marker sent by setPersonEntity when there are no confidences.
    if (eyeOpenConfidence == -1f) return

    val now = getCurrentDateInMs()
    avgEyeParams.add(EyeCloseAvg(eyeOpenConfidence, now))

    // In-place compaction that keeps samples no older than UPDATE_DATA_INTEVAL_MS, in their
    // original order. For example, with samples at now-1500, now-800 and now, the first is
    // skipped, the other two move to indexes 0 and 1, and j ends at 2.
    var j = 0
    for (i in 0..avgEyeParams.lastIndex) {
      if (abs(now - avgEyeParams[i].timestamp) > UPDATE_DATA_INTEVAL_MS) continue
      if (j != i) {
        avgEyeParams[j] = avgEyeParams[i]
      }
      j++
    }
    // The leftover tail is removed from the end backwards, so each removeAt index is still valid
    // and no elements shift.
    if (j < avgEyeParams.size) {
      for (i in avgEyeParams.lastIndex downTo j) {
        avgEyeParams.removeAt(i)
      }
    }

    // The sample just added has age 0 and is always kept, so avgEyeParams is non-empty here and
    // the division cannot be by zero. setNow after the refresh means the labels change at most
    // once per timer period.
    if (expireTimerUpdateEyeProb.isExpire()) {
      var avgEyeOpen = 0f
      avgEyeParams.forEach {
        avgEyeOpen += it.eyeRatio
      }
      avgEyeOpen /= avgEyeParams.size
      // The window average is rounded to two places by round, scaled to a percentage, and then
      // truncated by toInt.
      val pct = round(avgEyeOpen, 2) * 100
      findViewById<TextView>(R.id.tvEyeProb).text = pct.toInt().toString()

      // The observation period is stored in seconds and converted to milliseconds, for example 30
      // s gives 30000 ms. The yawn count refreshes together with the eye label.
      val yawnTimeObservableMs = preferenceManager.recognizePrefs.yawnObservablePeriodSec * 1000L
      val validYawnCount = YawningTimer.countValidYawns(yawnTimeObservableMs)
      findViewById<TextView>(R.id.tvYawnCount).text = validYawnCount.toString()

      expireTimerUpdateEyeProb.setNow()
    }
  }

  @SuppressLint("SetTextI18n")
  private fun calcAndShowAverageHead(headRotate: Float, headTilt: Float) {
    val now = getCurrentDateInMs()
    avgHeadParams.add(HeadRotateAvg(headRotate, headTilt, now))

    // Same windowing as calcAndShowAverageEyeProb. The new sample always survives, so
    // avgHeadParams.size is at least 1 below.
    var j = 0
    for (i in 0..avgHeadParams.lastIndex) {
      if (abs(now - avgHeadParams[i].timestamp) > UPDATE_DATA_INTEVAL_MS) continue
      if (j != i) {
        avgHeadParams[j] = avgHeadParams[i]
      }
      j++
    }
    if (j < avgHeadParams.size) {
      for (i in avgHeadParams.lastIndex downTo j) {
        avgHeadParams.removeAt(i)
      }
    }

    if (expireTimerUpdateHeadProb.isExpire()) {
      var avgHeadRotate = 0f
      var avgHeadTilt = 0f
      avgHeadParams.forEach {
        avgHeadRotate += it.headRotate
        avgHeadTilt += it.headTilt
      }
      avgHeadRotate /= avgHeadParams.size
      avgHeadTilt /= avgHeadParams.size
      // toInt truncates toward zero, so an average of -12.7 degrees shows as -12.
      findViewById<TextView>(R.id.tvHeadRotate).text = avgHeadRotate.toInt().toString()
      findViewById<TextView>(R.id.tvHeadTilt).text = avgHeadTilt.toInt().toString()
      expireTimerUpdateHeadProb.setNow()
    }
  }

  fun setSpeed(speed: Int) {
    findViewById<TextView>(R.id.tvSpeedIndicator).text = speed.toString()
  }

  /**
   * Turns the heart-rate layout on as a side effect, so a single reading is enough to make it
   * appear.
   */
  fun setHeartRate(pulse: Int) {
    enableHeartRate(true)
    findViewById<TextView>(R.id.tvHeartRate).visibility = View.VISIBLE
    findViewById<TextView>(R.id.tvHeartRate).text = pulse.toString()
  }

  fun enableHeartRate(isEnable: Boolean) {
    findViewById<FrameLayout>(R.id.heartRateLayout).visibility =
        if (isEnable) View.VISIBLE else View.GONE
  }

  private fun showSpeed(isShow: Boolean = true) {
    findViewById<TextView>(R.id.tvSpeedIndicator).visibility =
        if (isShow) View.VISIBLE else View.GONE
  }

  /**
   * Sets up the initial collapsed state. Counters show "0", speed and lux are hidden, debug icons
   * follow showCameraDebugIcons, and both camera previews are collapsed.
   */
  private fun initViewComponents(context: Context) {
    isFocusable = true
    isFocusableInTouchMode = true
    // Touches are dropped while another window covers this one.
    filterTouchesWhenObscured = true
    // Inflates the layout directly into this RelativeLayout, so every findViewById below searches
    // its children.
    View.inflate(context, R.layout.service_camera_image_float_overlay, this)
    findViewById<TextView>(R.id.tvSpeedIndicator).text = "0"
    showSpeed(false)

    if (androidDebugPrefs.showCameraDebugIcons) {
      findViewById<LinearLayout>(R.id.debugCameraIconsLayout).visibility = View.VISIBLE
    } else {
      findViewById<LinearLayout>(R.id.debugCameraIconsLayout).visibility = View.GONE
    }
    findViewById<TextView>(R.id.tvEyeProb).text = "0"
    findViewById<TextView>(R.id.tvHeadRotate).text = "0"
    findViewById<TextView>(R.id.tvHeadTilt).text = "0"
    findViewById<TextView>(R.id.tvHeartRate).text = "0"
    findViewById<FrameLayout>(R.id.flYawning).visibility = View.VISIBLE
    findViewById<TextView>(R.id.tvYawnCount).text = "0"
    findViewById<TextView>(R.id.tvLuxValue).visibility = View.GONE

    // Pins the tools panel and the launch strip to the left edge, which matches the window's left
    // gravity.
    findViewById<RelativeLayout>(R.id.toolsImageLayout).updateLayoutParams<RelativeLayout.LayoutParams> {
      addRule(RelativeLayout.ALIGN_PARENT_LEFT)
    }

    findViewById<View>(R.id.launchView).updateLayoutParams<RelativeLayout.LayoutParams> {
      addRule(RelativeLayout.ALIGN_PARENT_LEFT)
    }

    updateCameraLayoutSize(true)

    val ivWarning = findViewById<ImageView>(R.id.ivWarning)
    val ivWarning2 = findViewById<ImageView>(R.id.ivWarning2)
    val tvDanger = findViewById<TextView>(R.id.ivDangerTextGeneral)
    val tvWarning = findViewById<TextView>(R.id.ivWarningTextGeneral)
    // Must be assigned here: isDangerAnimActive, the show*Warning methods and onDetachedFromWindow
    // all read this lateinit field.
    dangerEventsImageAnimation = DangerEventsImageAnimation(ivWarning, ivWarning2, tvDanger,
        tvWarning)
    findViewById<ImageView>(R.id.btnClose).setOnClickListener {
      overlayListener.onClickClose()
    }
    findViewById<ImageView>(R.id.btnCollapse).setOnClickListener {
      overlayListener.onClickMin()
    }
    findViewById<ImageView>(R.id.btnSettings).setOnClickListener {
      overlayListener.onClickSettings()
    }
    // Colour feedback always targets the launch strip, so alerts stay visible while the view is
    // collapsed.
    overlayAnimation = OverlayViewAnimation(context, findViewById<View>(R.id.launchView))
    findViewById<AppCompatImageView>(R.id.btnRecord).isVisible = true

    // Video events from the secondary preview drive the blinking record button. UI changes are
    // posted with ViewUtils.runOnUiThread, and errors are only logged in DEBUG builds.
    findViewById<CrossPlatformCameraLayout>(R.id.cameraPreviewSecondary).videoCallback =
        object : VideoRecordCallback {
          override fun onVideoStart() {
            if (DEBUG) {
              Timber.i("VIDEO start")
            }
            ViewUtils.runOnUiThread {
              // bringToFront keeps the record button drawn above the preview while it blinks.
              findViewById<AppCompatImageView>(R.id.btnRecord).bringToFront()
              flashRecordAnimation.startAnim(findViewById<AppCompatImageView>(R.id.btnRecord))
            }
          }

          override fun onVideoStop(videoFile: String) {
            if (DEBUG) {
              Timber.i("VIDEO stop")
            }
            ViewUtils.runOnUiThread {
              flashRecordAnimation.stopAnim()
            }
          }

          override fun onVideoError(error: String) {
            if (DEBUG) {
              Timber.i("VIDEO error ${error}")
            }
          }
        }
  }

  /**
   * Clears the static preview image and stops both animations, so nothing keeps animating views
   * that are no longer in a window.
   */
  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    findViewById<ImageView>(R.id.staticCameraImagePreview).setImageResource(0)
    dangerEventsImageAnimation.stop()
    flashRecordAnimation.stopAnim()
  }

  /**
   * Narrows the type so window flags and gravity can be read directly. It relies on the params
   * that addOverlayView passed to addView.
   */
  override fun getLayoutParams(): WindowManager.LayoutParams {
    return super.getLayoutParams() as WindowManager.LayoutParams
  }

  /**
   * Stores the params on the view and then pushes them to the WindowManager, so the window is laid
   * out again around the changed content. Failures, such as calling this while the view is not
   * attached, are only logged.
   */
  private fun updateLayoutParams(layoutParams: ViewGroup.LayoutParams?) {
    try {
      this.setLayoutParams(layoutParams)
      windowManager?.updateViewLayout(this, layoutParams)
    } catch (e: Exception) {
      Log.e(e)
    }
  }

  /**
   * The window takes no key focus, lets touches outside it reach the apps below, keeps the screen
   * on, and receives ACTION_OUTSIDE for outside touches, which onTouchOutside uses to collapse the
   * view. If addView throws, the error is logged and the view stays detached.
   */
  private fun addOverlayView() {
    try {
      val params = WindowManager.LayoutParams(
          WindowManager.LayoutParams.WRAP_CONTENT,
          WindowManager.LayoutParams.WRAP_CONTENT,
          windowOverlayType,
          WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
              WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
              WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
              WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
          PixelFormat.TRANSLUCENT)

      params.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
      windowManager?.addView(this, params)
    } catch (e: Exception) {
      Timber.e(e)
    }
  }

  /**
   * Slides the view horizontally for 225 ms. The shared animationHideEnd listener collapses the
   * overlay when the slide finishes.
   */
  private fun animateHideView(view: View, startX: Float, endX: Float) {
    val animation = TranslateAnimation(startX, endX, 0f, 0f)
    animation.duration = 225
    animation.setAnimationListener(animationHideEnd)
    view.startAnimation(animation)
  }

  /**
   * Completes an animated hide by calling expandView(false). Until then isShownCameraOverlay
   * remains true.
   */
  private val animationHideEnd = object : Animation.AnimationListener {

    override fun onAnimationEnd(p0: Animation?) {
      expandView(false)
    }

    override fun onAnimationRepeat(p0: Animation?) {
    }

    override fun onAnimationStart(p0: Animation?) {
    }
  }

  /**
   * Switches between the expanded panels and the launch strip. recordLayout is changed only when
   * secondary dash-cam recording is enabled in preferences. The window params are re-applied
   * before the shown state is recorded.
   */
  private fun expandView(isExpand: Boolean) {
    findViewById<FrameLayout>(R.id.secondaryLayout).visibility =
        if (isExpand) View.VISIBLE else View.GONE
    findViewById<View>(R.id.launchView).visibility = if (!isExpand) View.VISIBLE else View.GONE
    findViewById<RelativeLayout>(R.id.toolsImageLayout).visibility =
        if (isExpand) View.VISIBLE else View.GONE

    if (preferenceManager.debugPrefs.recordVideoDashCamSecondary) {
      findViewById<FrameLayout>(R.id.recordLayout).visibility =
        if (isExpand) View.VISIBLE else View.GONE
    }
    showSpeed(isExpand)
    updateLayoutParams(layoutParams)
    isShownCameraOverlay = isExpand
  }

  /**
   * The panel slides between minus its width and 0. For example, with a 120 px panel, showing goes
   * from -120 to 0, and hiding goes from 0 to -120 and then collapses through animateHideView.
   */
  private fun animateShowViewBtnsMove(isShow: Boolean) {
    val startX =
      if (isShow) -findViewById<LinearLayout>(R.id.btnControlPanel).width.toFloat() else 0f
    val endX =
      if (isShow) 0f else -findViewById<LinearLayout>(R.id.btnControlPanel).width.toFloat()
    if (isShow) {
      val animation = TranslateAnimation(startX, endX, 0f, 0f)
      animation.duration = 225
      findViewById<LinearLayout>(R.id.btnControlPanel).startAnimation(animation)
      findViewById<LinearLayout>(R.id.btnControlPanel).visibility = View.VISIBLE
    } else {
      animateHideView(findViewById<LinearLayout>(R.id.btnControlPanel), startX, endX)
    }

  }

  /**
   * Order of the expand: notify the listener, re-apply the window params, slide the buttons in,
   * enlarge both previews, then reveal the panels and mark the view as shown.
   */
  private fun showView() {
    expandCameraListener?.onExpand()
    updateLayoutParams(layoutParams)
    if (launchAnim) {
      animateShowViewBtnsMove(true)
    }
    updateCameraLayoutSize(false)
    expandView(true)
  }

  private fun updateCameraLayoutSize(sizeMinimized: Boolean) {
    if (sizeMinimized) {
      findViewById<CrossPlatformCameraLayout>(R.id.cameraPreview).collapse()
      findViewById<CrossPlatformCameraLayout>(R.id.cameraPreviewSecondary).collapse()
    } else {
      findViewById<CrossPlatformCameraLayout>(R.id.cameraPreview).expand()
      findViewById<CrossPlatformCameraLayout>(R.id.cameraPreviewSecondary).expand()
    }
  }

  /**
   * Always returns true, so onTouchOutside consumes the outside touch. With animation, the
   * collapse finishes only when the slide-out ends. Without it, the view collapses immediately.
   */
  @JvmOverloads
  fun hideView(isAnimated: Boolean = true): Boolean {
    updateCameraLayoutSize(true)
    if (isAnimated) {
      animateShowViewBtnsMove(false)
    } else {
      expandView(false)
    }
    return true
  }

  /**
   * DOWN records the start of a gesture, MOVE may expand, UP or CANCEL may count as a tap, and
   * OUTSIDE collapses an expanded view.
   */
  override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
    var needConsume = false
    when (motionEvent.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        onTouchDown(motionEvent)
      }

      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        onTouchUp()
      }

      MotionEvent.ACTION_OUTSIDE -> {
        needConsume = onTouchOutside()
      }

      MotionEvent.ACTION_MOVE -> {
        onMove(motionEvent)
      }
    }
    // The event counts as handled if the outside touch collapsed the view. Otherwise the result of
    // RelativeLayout's own handling decides.
    return needConsume || super.onTouchEvent(motionEvent)
  }

  /**
   * Counts as a tap only while collapsed, when the press lasted under MAX_CLICK_DURATION_MS and no
   * drag expanded the view. A tap shows a hint toast instead of expanding.
   */
  private fun onTouchUp() {
    val pressDuration = getCurrentDateInMs() - pressStartTime
    if (!isShownCameraOverlay &&
        pressDuration < MAX_CLICK_DURATION_MS && stayedWithinClickDistance) {
      performClick()
      toaster.showToast(context.getString(R.string.tip_click_bar_open_camera))
    }
  }

  /**
   * True when the pointer has left the launch strip and has moved more than minXCoefficiency
   * horizontally from the down point. Vertical movement is ignored.
   */
  private fun canShowView(
      view: View, event: MotionEvent, location: IntArray, minXCoefficiency: Float
  ): Boolean {
    return !ViewUtils.isInsideView(view, event, location) && abs(
        clickDownEventX - event.x) > minXCoefficiency
  }

  /**
   * Clearing stayedWithinClickDistance before expanding stops the following UP from also being
   * treated as a tap.
   */
  private fun onMove(motionEvent: MotionEvent) {
    if (!isShownCameraOverlay &&
        canShowView(
            findViewById<View>(R.id.launchView), motionEvent, outLocation, moveShowMinDistance)) {
      stayedWithinClickDistance = false
      showView()
    }
  }

  /**
   * Vibration on press is feedback given only while the view is collapsed.
   */
  private fun onTouchDown(motionEvent: MotionEvent) {
    clickDownEventX = motionEvent.x
    pressStartTime = getCurrentDateInMs()
    stayedWithinClickDistance = true
    if (!isShownCameraOverlay) {
      vibrator.vibrate()
    }
  }

  /**
   * Only an expanded view reacts. The touch is then consumed through hideView's true result.
   */
  private fun onTouchOutside(): Boolean {
    if (isShownCameraOverlay) {
      return hideView()
    }
    return false
  }

  /**
   * The strip colour animation runs in both states. The image animation is added only when
   * expanded.
   */
  fun showDrowsinessWarning() {
    overlayAnimation.animDangerColor()
    if (isShownCameraOverlay) {
      dangerEventsImageAnimation.animateDrowsiness()
    }
  }

  fun showDistractionWarning() {
    overlayAnimation.animDangerColor()
    if (isShownCameraOverlay) {
      dangerEventsImageAnimation.animateDistraction()
    }
  }

  /**
   * Uses the warning colour. The other three alert methods use the danger colour.
   */
  fun  showWarning(text: String) {
    overlayAnimation.animWarningColor()
    if (isShownCameraOverlay) {
      dangerEventsImageAnimation.animateWarningGeneral(text)
    }
  }

  fun showGeneralText(text: String) {
    overlayAnimation.animDangerColor()
    if (isShownCameraOverlay) {
      dangerEventsImageAnimation.animateGeneralText(text)
    }
  }

  interface IOverlayListener {
    fun onClickClose()
    fun onClickMin()
    fun onClickSettings()
  }

  interface ExpandCameraListener {
    fun onExpand()
  }

  val graphicOverlay: CameraGraphicOverlay
    get() = findViewById<CameraGraphicOverlay>(R.id.graphicOverlay)

  /**
   * When the graphic overlay mirrors its output, the frame is flipped horizontally. If the flip
   * returns null, the original frame is shown instead. Drawing is always posted to the UI thread.
   */
  override fun onPreviewImage(bitmap: Bitmap?) {
    var targetBitmap = bitmap
    if (bitmap != null && graphicOverlay.isMirrorOutput()) {
      targetBitmap = ImageUtils.createHorizontalBitmap(bitmap) ?: bitmap
    }
    ViewUtils.runOnUiThread {
      setImageBitmap(targetBitmap)
    }
  }

  /**
   * Stored as a lambda so the posted block from onPreviewImage can call it.
   */
  private val setImageBitmap: (Bitmap?) -> Unit = { bitmap: Bitmap? ->
    val imgView = findViewById<ImageView>(R.id.staticCameraImagePreview)
    imgView.clearAndSetBitmapNoRefresh(bitmap)
  }
}
