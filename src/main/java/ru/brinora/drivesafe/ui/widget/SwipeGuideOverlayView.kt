/*
 * Shows a swipe hint in its own overlay window. Construction inflates the layout, adds the view to
 * the window manager as a non-focusable, non-touchable window, and starts the gesture animation
 * straight away. The animation runs from the float bar's width to a share of the screen width that
 * depends on orientation. hideSwipeGuide stops the animation and hides the view, and detaching
 * from the window also stops it.
 */
package ru.brinora.drivesafe.ui.widget

import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import ru.brinora.common_android.utils.AndroidUtils
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.utils.UiUtils

class SwipeGuideOverlayView constructor(context: Context) : RelativeLayout(context) {
    /**
     * Looked up on every access, so it resolves only after the inflate call in init;
     * showSwipeGuide depends on that order.
     */
    private val swipeGestureView: SwipeGestureView get() = findViewById(R.id.swipeGestureView)

    /**
     * Created on first use, which is normally showSwipeGuide during construction.
     */
    private val swipeGesture by lazy { SwipeGestureAnimation() }

    init {
        this.isFocusable = false
        this.isFocusableInTouchMode = false
        this.filterTouchesWhenObscured = false
        // Setting WindowManager.LayoutParams up front keeps the cast in getLayoutParams valid even
        // before the view is added to a window.
        this.layoutParams = WindowManager.LayoutParams().apply {
            width = LayoutParams.MATCH_PARENT
            height = LayoutParams.MATCH_PARENT
            gravity = Gravity.CENTER_VERTICAL
        }

        inflate(context, R.layout.service_swipe_guide_overlay, this)

        // Runs after inflate, so the view is already attached to its window when the animation
        // starts.
        addOverlayView()

        visibility = VISIBLE

        showSwipeGuide()

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        swipeGesture.stopAnim()
    }

    // Touches are never consumed by the overlay
    override fun onTouchEvent(event: MotionEvent?): Boolean = false

    private fun showSwipeGuide() {
        swipeGestureView.visibility = View.VISIBLE
        val winManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Portrait ends the hint at 70% of the screen width, and landscape ends it at 50%.
        val relativeFrom = if (AndroidUtils.isCurrentPortraitMode(context.applicationContext)) {
            0.7f
        } else {
            0.5f
        }

        // Portrait on a 1080 px wide screen gives xTo = 756; with a 100 px bar, xFrom = 100, so
        // the hint moves from 100 to 756.
        val xTo = UiUtils.getWidthScreen(winManager) * relativeFrom
        val xFrom = resources.getDimensionPixelSize(R.dimen.service_float_bar_width).toFloat()

        // Takes the start point and the end point.
        swipeGesture.startAnim(swipeGestureView, xFrom, xTo)
    }

    /**
     * Only visibility changes here; the view stays added to the window manager.
     */
    fun hideSwipeGuide() {
        swipeGesture.stopAnim()
        swipeGestureView.clearAnimation()
        visibility = View.GONE
    }

    private fun addOverlayView() {
        // FLAG_NOT_TOUCHABLE lets touches reach the windows below, and FLAG_NOT_FOCUSABLE leaves
        // key input with other windows. The window wraps its content and sits vertically centred
        // at the left edge.
        val params = WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                windowOverlayType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
        val windowManager = context
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        windowManager!!.addView(this, params)
        super.setVisibility(View.VISIBLE)
    }

    /**
     * Narrows the return type so callers get window parameters without casting; any other params
     * type set on this view would fail here.
     */
    override fun getLayoutParams(): WindowManager.LayoutParams {
        return super.getLayoutParams() as WindowManager.LayoutParams
    }
}
