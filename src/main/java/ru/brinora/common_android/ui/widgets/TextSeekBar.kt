/*
 * A SeekBar whose thumb is a bitmap drawn from an inflated layout that shows the current value,
 * mapped from raw progress onto the MIN..MAX range. Raw progress is treated as a 0..100
 * percentage. On attach it draws the first thumb and installs its own change listener, which
 * redraws the thumb on every change and passes user-made changes to OnProgressChangeListener. On
 * detach it removes that listener. setProgressRaw can suppress the notification for one change
 * through notifyProgress.
 */
package ru.brinora.common_android.ui.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import ru.brinora.common_android.R

class TextSeekBar : SeekBar {
    private var listener: OnProgressChangeListener? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    var MIN: Int = 0
    var MAX: Int = 100
    private var STEP: Int = 1

    private fun initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // getMin only exists from API 26, so on older devices MIN stays 0.
            MIN = super.getMin()
        }
        MAX = super.getMax()
        STEP = 1
    }

    /**
     * Cleared by setProgressRaw(notify = false) and set back to true after each change callback,
     * so it suppresses at most one notification.
     */
    private var notifyProgress: Boolean = true

    fun setProgressRaw(progress: Int, notify: Boolean = true) {
        notifyProgress = notify
        setProgress(progress)
    }

    fun setRange(min: Int, max: Int, step: Int) {
        MIN = min
        MAX = max
        STEP = step
    }

    fun getFraction(): Float {
        // Reads raw progress as a percentage, for example progress 25 gives 0.25, regardless of
        // MIN and MAX.
        return progress / 100f
    }

    fun setListener(listener: OnProgressChangeListener) {
        this.listener = listener
    }

    internal val thumbView: View by lazy {
        // Inflated once with no parent, so getThumb has to measure and lay it out by hand before
        // drawing it.
        LayoutInflater.from(context).inflate(R.layout.layout_seekbar_thumb, null, false)
    }

    private val thumbViewProgress by lazy {
        thumbView.findViewById<View>(R.id.tvProgress) as TextView
    }

    /**
     * Sets the label, measures the view unconstrained, lays it out at that size and draws it into
     * a new ARGB_8888 bitmap. A new bitmap is allocated on every call.
     */
    fun getThumb(progress: Int): Drawable {
        thumbViewProgress.text = progress.toString()
        thumbView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        val bitmap = Bitmap.createBitmap(
            thumbView.measuredWidth,
            thumbView.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        thumbView.layout(0, 0, thumbView.measuredWidth, thumbView.measuredHeight)
        thumbView.draw(canvas)

        return BitmapDrawable(resources, bitmap)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        setOnSeekBarChangeListener(null)
    }

    private fun makeAndSetThumb(progress: Int = super.getProgress()) {
        // For example, progress 50 with MIN 10 and MAX 30 gives 50 * 20 / 100 = 10, and the thumb
        // shows 10 + 10 = 20.
        val step = progress.toDouble() * (MAX - MIN) / 100.0
        thumb = getThumb(Math.round(step).toInt() + MIN)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        makeAndSetThumb()

        setOnSeekBarChangeListener(object :
            SeekbarChangeListenerWrapper() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Map the raw 0..100 progress onto the MIN..MAX range
                val step = progress.toDouble() * (MAX - MIN) / 100.0
                val value = Math.round(step).toInt() + MIN

                thumb = getThumb(value)

                // Programmatic changes never reach the listener, and user changes do not reach it
                // while a suppression is pending.
                if (notifyProgress && fromUser) listener?.onProgressChange(value)

                notifyProgress = true
            }
        })
    }

    interface OnProgressChangeListener {
        fun onProgressChange(progress: Int)
    }
}

/**
 * Inverse of the thumb mapping, truncated toward zero: value 20 with min 10 and max 30 gives 10 /
 * 20 * 100 = 50.
 */
fun calculateProgress(value: Int, min: Int, max: Int): Int = ((value - min).toDouble() / (max - min) * 100).toInt()
