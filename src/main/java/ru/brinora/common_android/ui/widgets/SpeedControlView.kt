/*
 * A frame holding a speed seek bar and a label that shows the bar's value through a format string.
 * speedInside reads the progress straight from the bar, and its setter moves the bar and refreshes
 * the label itself. The listener registered in onFinishInflate keeps the label in step with later
 * drags. That hook runs only for XML inflation, so a view built in code updates its label only
 * through the setter.
 */
package ru.brinora.common_android.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import ru.brinora.common_android.R

class SpeedControlView : FrameLayout {

    var speedInside: Int
        get() = findViewById<AppCompatSeekBar>(R.id.sbSpeedLimit).progress
        set(speedLimit) {
            findViewById<AppCompatSeekBar>(R.id.sbSpeedLimit).progress = speedLimit
            // Called directly because the seek bar does not notify its listener when the progress
            // is unchanged, and no listener exists before onFinishInflate.
            updateSpeedLimitText(speedLimit)
        }

    constructor(context: Context) : super(context) {
        inflateView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateView()
    }

    constructor(context: Context, attrs: AttributeSet?, attributeSetId: Int) : super(
        context,
        attrs,
        attributeSetId
    ) {
        inflateView()
    }

    private fun inflateView() {
        isFocusable = true
        isFocusableInTouchMode = true

        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        inflate(context, R.layout.widget_speed_control, this)
    }

    private fun updateSpeedLimitText(progress: Int) {
        findViewById<TextView>(R.id.tvSpeedValueRender).also {
            // The progress is put into the speed_limit_text format, so dragging to 60 formats the
            // value 60.
            it.text = String.format(context.getString(R.string.speed_limit_text), progress)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val sbSpeedLimit = findViewById<AppCompatSeekBar>(R.id.sbSpeedLimit)

        sbSpeedLimit.setOnSeekBarChangeListener(object : SeekbarChangeListenerWrapper() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                updateSpeedLimitText(progress)
            }
        })
    }
}
