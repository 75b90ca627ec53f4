/*
 * Shows a floating record button in its own overlay window and turns a tap into a delayed record
 * request. The constructor inflates the layout and adds the view to the WindowManager at the right
 * edge, vertically centred. A tap starts a one-second countdown on the button text, and when the
 * countdown reaches zero RecordClickBtnListener.onClickRecordBtn is called. The overlay window
 * type depends on the Android version.
 */
package ru.brinora.drivesafe.phrase_recorder

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import ru.brinora.common_android.utils.Log
import ru.brinora.common_android.utils.ViewUtils
import ru.brinora.common_base.Timber
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.ui.widget.FlashRecordAnimation

class RecordOverlayButton(context: Context,
                          internal val overlayListener: RecordClickBtnListener): RelativeLayout(context) {

    companion object {
        private const val REPEAT_TIMES = 3

        private const val MAX_CLICK_DURATION = 1000
        private const val MAX_CLICK_DISTANCE = 10

        /**
         * Android O and later accept only TYPE_APPLICATION_OVERLAY for app overlay windows; older
         * versions use TYPE_SYSTEM_ERROR.
         */
        val windowOverlayType: Int =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR
            } else {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            }
    }

    private var windowsParams: WindowManager.LayoutParams? = null

    private val flashRecordAnimation: FlashRecordAnimation by lazy { FlashRecordAnimation() }
    private val windowManager: WindowManager? by lazy { context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager? }

    private var initialTouchX: Float = 0F
    private var initialY: Int = 0
    private var initialTouchY: Float = 0F
    private var startMoveIcon: Boolean = false
    private var isShownCameraOverlay: Boolean = false
    private var pressStartTime: Long = 0
    private var pressedX: Float = 0F
    private var pressedY: Float = 0F
    private var stayedWithinClickDistance: Boolean = false

    init {
        setupView(context)
    }

    private fun setupView(context: Context) {
        initViewComponents(context)
        windowsParams = addOverlayView()
    }

    private fun initViewComponents(context: Context) {
        val view = View.inflate(context, R.layout.recording_overlay_button, this)

        // The countdown is shared by all taps and starts again from REPEAT_TIMES after each run.
        var timesCount = REPEAT_TIMES

        val repeatBtnText = "$timesCount"
        view.findViewById<TextView>(R.id.btnRecord).text = repeatBtnText

        // Counts down once per second on the button, then reports the click
        val repeatCallback: Runnable = object : Runnable {
            override fun run() {
                // Traced with REPEAT_TIMES = 3: the tap posts the first run after 1 s, which shows
                // 2 and reposts; at 2 s it shows 1; at 3 s it reaches 0, shows 0, resets the
                // counter to 3 and reports the click. The text stays 0 until the next countdown
                // writes 2.
                timesCount--

                if (timesCount == 0) {
                    ViewUtils.cancelCallback(this)

                    val repeatBtnText = "$timesCount"
                    view.findViewById<TextView>(R.id.btnRecord).text = repeatBtnText
                    timesCount = REPEAT_TIMES
                    overlayListener.onClickRecordBtn()
                } else {
                    val repeatBtnText = "$timesCount"
                    view.findViewById<TextView>(R.id.btnRecord).text = repeatBtnText
                    ViewUtils.runOnUiThread(this, 1000L)
                }
            }
        }

        view.setOnClickListener {
            // The first decrement happens only after one second, so the number on the button holds
            // still for that long after a tap.
            ViewUtils.runOnUiThread(repeatCallback, 1000L)
        }
        // Children are not clipped, so content drawn beyond the button's bounds stays visible.
        clipChildren = false
        clipToPadding = false
        visibility = View.VISIBLE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        flashRecordAnimation.stopAnim()
    }

    /**
     * Valid only after addOverlayView has attached the view with WindowManager.LayoutParams;
     * before that the cast fails.
     */
    override fun getLayoutParams(): WindowManager.LayoutParams =
        super.getLayoutParams() as WindowManager.LayoutParams

    private fun updateLayoutParams(params: ViewGroup.LayoutParams) {
        try {
            setLayoutParams(params)
            windowManager?.updateViewLayout(this, params)
        } catch (ex: Exception) {
            Log.e(ex)
        }
    }

    private fun addOverlayView(): WindowManager.LayoutParams? {
        try {
            // NOT_FOCUSABLE leaves key input to the app below, NOT_TOUCH_MODAL lets touches
            // outside the button reach the windows behind it, and KEEP_SCREEN_ON holds the display
            // on while the button is shown.
            val windowParams = WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                windowOverlayType,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                PixelFormat.TRANSLUCENT)

            windowParams.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
            // The second assignment wins: the window is anchored top right, so x counts from the
            // right edge and y from the top.
            windowParams.gravity = Gravity.RIGHT or Gravity.TOP

            windowParams.x = 0
            windowParams.y = getYCenterScreen()
            windowManager?.addView(this, windowParams)

            return windowParams
        } catch (ex: Exception) {
            Timber.e(ex)
        }

        return null
    }

    private fun getYCenterScreen(): Int {
        val displayMetrics = DisplayMetrics()
        windowManager?.defaultDisplay?.getMetrics(displayMetrics)

        val btnHeight = context.resources.getDimension(R.dimen.round_overlay_record).toInt()

        // Example: a 1920 px display and a 120 px button give 960 - 60 = 900, which centres the
        // button vertically. With no window manager the metrics stay zero, and the result is minus
        // half the button height.
        return displayMetrics.heightPixels / 2 - (btnHeight / 2)
    }

    interface RecordClickBtnListener {
        fun onClickRecordBtn()
    }
}
