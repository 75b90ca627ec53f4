/*
 * Seek bar that offsets its progress by a nonnegative minimum: it reports raw progress plus
 * minimumValue, and setUninterpolatedValue subtracts that minimum before setting progress.
 * Listeners set through setOnSeekBarChangeListener receive the offset value.
 */
package ru.brinora.common_android.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatSeekBar

class ExtendedSeekBar: AppCompatSeekBar {
    private var minimumValue = 0
    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int): super(context, attrs, defStyle)

    fun setMinValue(nMin: Int) {
        // Negative input clamps to 0, so the offset never lowers the raw progress.
        minimumValue = if (nMin < 0) 0 else nMin
    }

    fun getProgressInterpolated(currentProgress: Int): Int {
        return if (minimumValue < 1) {
            currentProgress
        } else {
            currentProgress + minimumValue
        }
    }

    fun setUninterpolatedValue(value: Int) {
        // With minimum 10, the value 25 sets raw progress 15, which getProgressInterpolated
        // reports as 25 again.
        this.progress = value - minimumValue
    }

    fun getProgressInterpolated(): Int {
        return getProgressInterpolated(super.getProgress())
    }

    override fun setOnSeekBarChangeListener(l: OnSeekBarChangeListener?) {
        super.setOnSeekBarChangeListener(object : SeekbarChangeListenerWrapper() {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                l?.onProgressChanged(seekBar, getProgressInterpolated(progress), fromUser)
            }
        })
    }
}
