/*
 * A view drawn over a camera preview that paints caller-supplied Graphic objects and, when
 * enabled, a bounding face overlay on top of them. Callers first report the frame size through
 * setAndroidViewSize or setExternalCameraViewSize, then add or remove graphics, and each change
 * posts an invalidate. On each draw, per-axis scale factors are recomputed from the canvas and
 * frame sizes. Each Graphic then uses its scale and translate helpers to map frame coordinates
 * into view pixels, mirroring horizontally when mirrorOutput is set. The graphics set, frame size
 * and mirror flag are shared under one lock between callers and the drawing thread.
 */
package ru.brinora.common_android.camera.gms

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import ru.brinora.common_android.R
import ru.brinora.common_android.image_tools.FpsMeterDrawer
import ru.brinora.common_android.utils.AndroidUtils
import ru.brinora.common_android.utils.dpToPx
import ru.brinora.common_base.utils.lazyNonSafe
import kotlin.math.max
import kotlin.math.min

class CameraGraphicOverlay : View {
    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs)
    }

    /**
     * Guards mGraphics, the frame size, the scale factors and mirrorOutput, so onDraw never sees a
     * half-applied update.
     */
    private val lock = Any()
    /**
     * Stays 1.0 until a non-zero frame size is known; written only in onDraw and read by Graphic
     * helpers while that draw holds the lock.
     */
    private var mWidthScaleFactor = 1.0f
    private var mHeightScaleFactor = 1.0f
    private var mPreviewWidth = 0
    private var mPreviewHeight = 0

    private var enableFpsMeter = false
    private var useBoundFaceOverlay = false
    private var useDeviceOrientation = false
    private var fpsMeter: FpsMeterDrawer? = null
    var gravity = 0
    private var mirrorOutput = true

    private val fpsOffset by lazy { context.dpToPx(14f).toFloat() }

    /**
     * A HashSet, so adding the same graphic twice keeps one entry, and draw order does not follow
     * insertion order.
     */
    private val mGraphics = HashSet<Graphic>()
    private val boundFaceOverlay by lazyNonSafe { BoundFaceOverlay() }

    /**
     * Attributes are read only when inflated with an AttributeSet; the single-argument constructor
     * leaves every flag false.
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.CameraGraphicOverlay)
            enableFpsMeter =
                ta.getBoolean(R.styleable.CameraGraphicOverlay_ds_show_fps, false)
            useBoundFaceOverlay =
                ta.getBoolean(R.styleable.CameraGraphicOverlay_ds_show_bound_overlay, false)
            useDeviceOrientation =
                ta.getBoolean(R.styleable.CameraGraphicOverlay_ds_use_device_orientation, false)
            ta.recycle()
        }
    }

    fun clearGraphics() {
        synchronized(lock) { mGraphics.clear() }
        postInvalidate()
    }

    fun addGraphic(graphic: Graphic) {
        synchronized(lock) { mGraphics.add(graphic) }
        postInvalidate()
    }

    fun removeGraphic(graphic: Graphic) {
        synchronized(lock) { mGraphics.remove(graphic) }
        postInvalidate()
    }

    private fun setCameraInfo(previewWidth: Int, previewHeight: Int, mirrorOutput: Boolean) {
        synchronized(lock) {
            mPreviewWidth = previewWidth
            mPreviewHeight = previewHeight
            fpsMeter?.setResolution(previewWidth, previewHeight)
            this.mirrorOutput = mirrorOutput
        }
        // The lazy overlay is touched here only when enabled.
        if (useBoundFaceOverlay) boundFaceOverlay.requestInvalidate()
        postInvalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        boundFaceOverlay.requestInvalidate()
    }

    /**
     * The caller's orientation flag decides the axis order, not the argument order: width 1080,
     * height 1920, isPortrait false gives setCameraInfo(1920, 1080).
     */
    fun setAndroidViewSize(width: Int, height: Int, mirrorOutput: Boolean, isPortrait: Boolean) {
        val min = min(width, height)
        val max = max(width, height)
        if (isPortrait) {
            setCameraInfo(min, max, mirrorOutput)
        } else {
            setCameraInfo(max, min, mirrorOutput)
        }
    }

    fun setAndroidViewSize(context: Context, width: Int, height: Int, mirrorOutput: Boolean) {
        setAndroidViewSize(width, height, mirrorOutput, AndroidUtils.isCurrentPortraitMode(context))
        // Drops all graphics after the size change, so nothing is drawn again until new graphics
        // are added.
        clearGraphics()
    }

    fun setExternalCameraViewSize(width: Int, height: Int) {
        // Sizes are taken as given and output is never mirrored.
        setCameraInfo(width, height, false)
        clearGraphics()
    }

    fun updateBoundOverlaySize(left: Float, top: Float, right: Float, bottom: Float) {
        boundFaceOverlay.setViewSize(left, top, right, bottom)
    }

    fun updateBoundOverlaySize(availableWidth: Int, availableHeight: Int) {
        boundFaceOverlay.setViewSize(availableWidth, availableHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        synchronized(lock) {
            // Skipping a zero size avoids division by zero and keeps the previous factors; canvas
            // width 1080 with frame width 480 gives a factor of 2.25.
            if (mPreviewWidth != 0 && mPreviewHeight != 0) {
                mWidthScaleFactor = canvas.width.toFloat() / mPreviewWidth.toFloat()
                mHeightScaleFactor = canvas.height.toFloat() / mPreviewHeight.toFloat()
            }
            for (graphic in mGraphics) graphic.draw(canvas)
            drawFps(canvas)

            // Drawn after the graphics so the overlay sits on top, and it receives the same set to
            // inspect.
            if (useBoundFaceOverlay) boundFaceOverlay.drawOverlay(canvas, mGraphics)
        }
    }

    fun isMirrorOutput() = mirrorOutput

    val faceOverlayState: BoundFaceOverlay.FaceOverlayState
        get() = if (useBoundFaceOverlay) {
            synchronized(lock) { boundFaceOverlay.detectState(mGraphics) }
        } else {
            BoundFaceOverlay.FaceOverlayState.DEFAULT
        }

    // FPS drawing is disabled.
    private fun drawFps(canvas: Canvas) {
    }

    /**
     * Base for items drawn by the overlay; its helpers read the owning view's current scale
     * factors and mirror flag, so they give view coordinates only once a frame size has been set.
     */
    abstract class Graphic(private val mOverlay: CameraGraphicOverlay) {

        val bounds = RectF()

        abstract val boundsFace: RectF

        /**
         * True only when the given rectangle fully contains boundsFace.
         */
        fun isInsideUpBound(bounds: RectF): Boolean {
            return bounds.contains(boundsFace)
        }

        fun scaleX(horizontal: Float): Float {
            return horizontal * mOverlay.mWidthScaleFactor
        }

        fun scaleY(vertical: Float): Float {
            return vertical * mOverlay.mHeightScaleFactor
        }

        /**
         * Mirroring uses the view width: with width 1080 and factor 2.25, x = 100 scales to 225
         * and mirrors to 855.
         */
        fun translateX(x: Float, mirrorApply: Boolean = true): Float {
            return if (mOverlay.mirrorOutput && mirrorApply) mOverlay.width - scaleX(x) else scaleX(
                x
            )
        }

        fun translateY(y: Float): Float {
            return scaleY(y)
        }

        /**
         * These overloads divide by scale before mapping, so x = 200 with scale 2 maps exactly
         * like x = 100.
         */
        fun translateX(x: Float, scale: Float, mirrorApply: Boolean = true): Float {
            return translateX(x / scale, mirrorApply)
        }

        fun translateY(y: Float, scale: Float): Float {
            return translateY(y / scale)
        }

        fun scaleX(x: Float, scale: Float): Float {
            return scaleX(x / scale)
        }

        fun scaleY(y: Float, scale: Float): Float {
            return scaleY(y / scale)
        }

        fun postInvalidate() {
            mOverlay.postInvalidate()
        }

        abstract fun draw(canvas: Canvas)
    }
}
