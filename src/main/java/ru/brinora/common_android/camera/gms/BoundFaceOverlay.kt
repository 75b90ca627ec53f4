/*
 * Draws a dimmed mask over a camera preview with a clear rectangular window, and colours the
 * window's outline by whether the face graphics fit inside it. drawOverlay classifies the graphics
 * with detectState and marks the cached frame stale when the state changes. updateOverlaySize then
 * recomputes the rectangles from the canvas size, and createWindowFrame repaints the frame bitmap
 * before it is blitted. The bitmap and its canvas are reused while the size is unchanged;
 * requestInvalidate forces a repaint, and release drops the bitmap so the next draw allocates one.
 */
package ru.brinora.common_android.camera.gms

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import ru.brinora.common_android.camera.gms.CameraGraphicOverlay.Graphic
import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.utils.lazyNonSafe

class BoundFaceOverlay {
    private val overlayMaxWidthRatio = 0.8f
    private val overlayMaxHeightRatio = 0.7f
    private val overlayMinSizeRatio = 0.22f
    /**
     * Starts true so the first drawOverlay builds the frame.
     */
    private var updateCutOverlay: Boolean = true
    private var lastState = FaceOverlayState.DEFAULT

    private var canvas: Canvas? = null
    private var windowFrame: Bitmap? = null
    /**
     * The -1 sentinels never equal a real canvas size, so the first getClearCanvas always
     * allocates.
     */
    private var canvasPrevW: Float = -1f
    private var canvasPrevH: Float = -1f

    private val viewRect = RectF()

    private val paintOutSemiTransparent: Paint by lazyNonSafe {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.argb(150, 0x00, 0x00, 0x00)
        }
    }

    /**
     * SRC_OUT with a transparent source leaves zero alpha, so drawing with this paint erases the
     * mask inside the shape.
     */
    private val paintReset: Paint by lazyNonSafe {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.TRANSPARENT
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        }
    }

    private val paintDefault: Paint by lazyNonSafe {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = 5.0f
            color = Color.WHITE
            style = Paint.Style.STROKE
        }
    }

    /**
     * Copies stroke width and style from paintDefault; only the colour differs.
     */
    private val paintCorrect: Paint by lazyNonSafe {
        Paint(paintDefault).apply {
            color = Color.GREEN
        }
    }

    private val paintIncorrect: Paint by lazyNonSafe {
        Paint(paintDefault).apply {
            color = Color.RED
        }
    }

    private val outerRectangle: RectF by lazyNonSafe { RectF() }

    private val innerRectangle: RectF by lazyNonSafe { RectF() }

    private val innerSmallRectangle: RectF by lazyNonSafe { RectF() }

    enum class FaceOverlayState {
        NORMAL,
        TOO_BIG,
        DEFAULT;

        /**
         * TOO_BIG is the only state treated as invalid.
         */
        fun isValid() = this == NORMAL || this == DEFAULT
    }

    fun requestInvalidate() {
        updateCutOverlay = true
    }

    /**
     * Правило:
     * 1. Все лица строго внутри границы квадрата
     * * */
    fun detectState(graphics: HashSet<Graphic>): FaceOverlayState {
        // The rectangles stay empty until updateOverlaySize first runs, so the first frame always
        // reports DEFAULT.
        return when {
            graphics.isEmpty() -> FaceOverlayState.DEFAULT
            innerRectangle.isEmpty -> FaceOverlayState.DEFAULT
            innerSmallRectangle.isEmpty -> FaceOverlayState.DEFAULT
            // 1
            graphics.any { !it.isInsideUpBound(innerRectangle) } -> FaceOverlayState.TOO_BIG
            else -> FaceOverlayState.NORMAL
        }
    }

    fun drawOverlay(canvas: Canvas, graphics: HashSet<Graphic>) {
        val state = detectState(graphics)
        if (graphics.isNotEmpty()) {
            graphics.first().let {
                val faceBound = it.isInsideUpBound(innerRectangle)
                if (Constants.DEBUG) Timber.i("FACET: ${it.bounds} \u2013 OVER: $innerRectangle $faceBound")
            }
        }
        // A state change forces a repaint so the outline colour follows the new state.
        if (lastState != state) updateCutOverlay = true
        lastState = state

        // Runs after detectState, so the state is judged against the previous frame's rectangles.
        updateOverlaySize(canvas)
        windowFrame?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }

    private fun updateOverlaySize(canvas: Canvas) {
        if (windowFrame == null || updateCutOverlay) {
            val viewW = canvas.width.toFloat()
            val viewH = canvas.height.toFloat()

            // Landscape views get a narrower frame
            val overlayMaxWidth =
                (viewW * overlayMaxWidthRatio).let { if (viewW > viewH) it * 0.7f else it }
            val overlayMaxHeight = viewH * overlayMaxHeightRatio
            // For a 1080x1920 portrait canvas the window is 864x1344 at (108, 288); for 1920x1080
            // landscape it is 1075.2x756 at (422.4, 162).
            val overlayLeft = (viewW / 2) - (overlayMaxWidth / 2f)
            val overlayTop = (viewH / 2) - (overlayMaxHeight / 2f)

            innerRectangle.set(
                overlayLeft,
                overlayTop,
                overlayLeft + overlayMaxWidth,
                overlayTop + overlayMaxHeight
            )

            // Minimal valid rect
            val overlaySmallMaxWidth = viewW * overlayMinSizeRatio
            val overlaySmallMaxHeight = viewH * overlayMinSizeRatio
            // This rectangle is 22% of each dimension and centred; for 1080x1920 it is
            // 237.6x422.4. Here it only serves as an emptiness guard in detectState.
            val overlaySmallLeft = (viewW / 2) - (overlaySmallMaxWidth / 2f)
            val overlaySmallTop = (viewH / 2) - (overlaySmallMaxHeight / 2f)

            innerSmallRectangle.set(
                overlaySmallLeft,
                overlaySmallTop,
                overlaySmallLeft + overlaySmallMaxWidth,
                overlaySmallTop + overlaySmallMaxHeight
            )

            outerRectangle.set(0f, 0f, viewW, viewH)

            createWindowFrame(viewW, viewH)
            // Cleared only after the frame has been repainted.
            updateCutOverlay = false
        }
    }

    private fun createWindowFrame(viewW: Float, viewH: Float) {
        val clearCanvas = getClearCanvas(viewW, viewH)

        // The order matters: dim everything, punch the hole, then stroke the border, so the reset
        // paint cannot erase the outline.
        clearCanvas.drawRect(outerRectangle, paintOutSemiTransparent)
        clearCanvas.drawRect(innerRectangle, paintReset)
        val paintNormal = when (lastState) {
            FaceOverlayState.DEFAULT -> paintDefault
            FaceOverlayState.NORMAL -> paintCorrect
            FaceOverlayState.TOO_BIG -> paintIncorrect
        }

        clearCanvas.drawRect(innerRectangle, paintNormal)
    }

    private fun getClearCanvas(viewW: Float, viewH: Float): Canvas {
        // The bitmap is reused only when the float size matches exactly and a canvas exists; CLEAR
        // mode wipes it to full transparency before repainting.
        return if (canvasPrevW == viewW && canvasPrevH == viewH && canvas != null) {
            canvas!!.also { canvas ->
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            }
        } else {
            canvasPrevW = viewW
            canvasPrevH = viewH
            // Fractional sizes are truncated by toInt.
            windowFrame = Bitmap.createBitmap(
                viewW.toInt(),
                viewH.toInt(),
                Bitmap.Config.ARGB_8888
            )
            Canvas(windowFrame!!)
                .also { this.canvas = it }
        }
    }

    fun release() {
        windowFrame?.let {
            if (!it.isRecycled) {
                it.recycle()
            }
        }
        // With the canvas nulled, the next getClearCanvas allocates a fresh bitmap.
        windowFrame = null
        canvas = null
    }

    /**
     * Specify real preview size on screen
     * */
    fun setViewSize(left: Float, top: Float, right: Float, bottom: Float) {
        // Only stores the rectangle; no shown method reads viewRect.
        viewRect.set(left, top, right, bottom)
    }

    fun setViewSize(width: Int, height: Int) {
        viewRect.set(0f, 0f, width.toFloat(), height.toFloat())
    }
}
