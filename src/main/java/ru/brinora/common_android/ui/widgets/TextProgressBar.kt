/*
 * A progress bar that paints its progress as red "N%" text, centred over the bar at a text size of
 * 15 passed through dpF. setProgress keeps progressText in step with the value, and onDraw
 * measures that text and draws it on top of the bar.
 */
package ru.brinora.common_android.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.ProgressBar
import ru.brinora.common_android.utils.dpF

class TextProgressBar : ProgressBar {

    private var textPaint: Paint
    /**
     * Reused for every measurement in onDraw instead of being allocated on each frame.
     */
    private val bounds = Rect()
    private var progressText = "0%"

    constructor(context: Context) : super(context) {
        textPaint = Paint().apply {
            color = Color.RED
            textSize = context.dpF(15f)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        textPaint = Paint().apply {
            color = Color.RED
            textSize = context.dpF(15f)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, attributeSetId: Int) : super(
        context,
        attrs,
        attributeSetId
    ) {
        textPaint = Paint().apply {
            color = Color.RED
            textSize = context.dpF(15f)
        }
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The bounds are relative to the text origin on the baseline, so top is negative for
        // glyphs above it.
        textPaint.getTextBounds(progressText, 0, progressText.length, bounds)

        // Shifts the origin so the glyph box centre lands on the view centre, e.g. width 200 with
        // bounds 0..40 gives centre 20 and x 80; height 100 with bounds -20..0 gives centre -10
        // and a baseline y of 60.
        val x: Float = width / 2f - bounds.exactCenterX()
        val y: Float = height / 2f - bounds.exactCenterY()
        canvas.drawText(progressText, x, y, textPaint)
    }

    override fun setProgress(progress: Int) {
        super.setProgress(progress)
        progressText = "$progress%"
    }
}
