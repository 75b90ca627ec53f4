package ru.brinora.drivesafe.core.camera

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

import ru.brinora.common_android.utils.AndroidUtils

/**
 * A view which renders a series of custom graphics to be overlayed on top of an associated preview
 * (i.e., the camera preview). The creator can add graphics objects, update the objects, and remove
 * them, triggering the appropriate drawing and invalidation within the view.
 *
 *
 * Supports scaling and mirroring of the graphics relative the camera's preview properties. The
 * idea is that detection items are expressed in terms of a preview size, but need to be scaled up
 * to the full view size, and also mirrored in the case of the front-facing camera.
 *
 * Associated with a [GraphicOverlayNew] instance, multiple instances of subclass of [Graphic] can be
 * made to provide the actual graphical content.
 *
 *  * [Graphic] instances should implement their own data model, and should only use the
 * following methods of [GraphicOverlayNew] to ensure the drawing and scaling only happens
 * inside the overlay:
 *  * [Graphic.scaleX] and [Graphic.scaleY] adjust the size of the
 * supplied value from the preview scale to the view scale.
 *  * [Graphic.translateX] and [Graphic.translateY] adjust the
 * coordinate from the preview's coordinate system to the view coordinate system.
 *
 *
 *
 *  * Use [GraphicOverlayNew.add] to add ur object, which will be associated with the
 * GraphicOverlay.
 *  * Call [GraphicOverlayNew.clear] to remove all graphics from the overlay.
 *  * Call [GraphicOverlayNew.remove] to remove the specified graphic object from the
 * overlay.
 *
 *
 *
 *  * Call [GraphicOverlayNew.setCameraInfo] with preview size and facing property to
 * inform how to adjust the image content when scaling and mirroring it
 *
 *
 *
 * Note that the graphics are only redrawn and properly scaled when onDraw() is called.
 */
class GraphicOverlayNew(context: Context, attrs: AttributeSet) : View(context, attrs) {
    /**
     * Guards the graphics set and the camera fields. onDraw iterates the set under this lock, so
     * add, remove and clear from another thread cannot change it mid-draw.
     */
    private val mLock = Any()
    private var mWidthScaleFactor = 1.0f
    private var mHeightScaleFactor = 1.0f
    private var mPreviewWidth = 0f
    private var mPreviewHeight = 0f
    /**
     * Defaults to 1, the value translateX mirrors, until setCameraInfo sets another facing.
     */
    private var mFacing = 1
    private var mScaleRatio = 1f
    private val mGraphics: MutableSet<Graphic> = HashSet()
    fun add(graphic: Graphic) {
        synchronized(mLock) { mGraphics.add(graphic) }
        // postInvalidate may be called from any thread, so graphics can be added off the UI
        // thread.
        postInvalidate()
    }

    fun remove(graphic: Graphic) {
        synchronized(mLock) { mGraphics.remove(graphic) }
        postInvalidate()
    }

    fun clear() {
        synchronized(mLock) { mGraphics.clear() }
        postInvalidate()
    }

    fun setCameraInfo(
        previewWidth: Int,
        previewHeight: Int,
        facing: Int,
        scaleRatio: Float = 1f
    ) {
        synchronized(mLock) {
            mScaleRatio = scaleRatio
            // Stored in the same units scaleX uses after dividing by mScaleRatio. For example,
            // 1280x720 with scaleRatio 2 becomes 640x360.
            mPreviewWidth = previewWidth / scaleRatio
            mPreviewHeight = previewHeight / scaleRatio
            mFacing = facing
        }
        postInvalidate()
    }

    /**
     * Adjust the frame size of the overlay to match camera view
     */
    fun setCameraInfoAdjustSize(
        context: Context,
        width: Int, height: Int, facing: Int
    ) {
        // Argument order does not matter: portrait always gets the short side as width and
        // landscape the long side.
        val min = minOf(width, height)
        val max = maxOf(width, height)
        if (AndroidUtils.isCurrentPortraitMode(context)) {
            // Horizontal swap here so overlay matches device view
            setCameraInfo(min, max, facing)
        } else {
            setCameraInfo(max, min, facing)
        }
    }

    /**
     * Written only in onDraw and read by Graphic. They stay 0 until a draw sees a nonzero preview
     * size, so scaleX returns 0 before then.
     */
    private var scale: Float = 0f
    private var fromX: Float = 0f
    private var fromY: Float = 0f

    /**
     * Draws the overlay with its associated graphic objects.
     */
    protected override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        synchronized(mLock) {
            // Skipped while the preview size is unset, because a zero divisor would give Infinity
            // or NaN factors. The previous scale and offsets are kept.
            if (mPreviewWidth != 0f && mPreviewHeight != 0f) {
                val viewWidth = canvas.width.toFloat()
                val viewHeight = canvas.height.toFloat()
                val prevRatio = viewWidth / viewHeight
                val videoRatio = mPreviewWidth / mPreviewHeight

                mWidthScaleFactor = viewWidth / mPreviewWidth
                mHeightScaleFactor = viewHeight / mPreviewHeight

                // scale down only when the preview does not fit the view, then center
                val previewExceedsView = mPreviewWidth > viewWidth || mPreviewHeight > viewHeight

                // The preview is shrunk to fit, never enlarged. For example, a 1080x1920 view
                // (ratio 0.5625) and a 1440x1920 preview (ratio 0.75) give scale 1080/1440 = 0.75,
                // a 1080x1440 preview and fromY = (1920-1440)/2 = 240.
                scale = if (previewExceedsView)
                    if (prevRatio < videoRatio)
                        mWidthScaleFactor
                    else
                        mHeightScaleFactor
                else
                    1f

                run {
                    val h = mPreviewHeight * scale
                    if (h < viewHeight)
                        fromY = (viewHeight - h) / 2
                    else
                        fromY = 0f
                }

                run {
                    val w = mPreviewWidth * scale
                    if (w < viewWidth)
                        fromX = (viewWidth - w) / 2
                    else
                        fromX = 0f
                }

            }
            // Graphics are drawn even when the preview size is zero, using the last computed
            // scale. HashSet order is unspecified, so overlapping graphics stack in no set order.
            for (graphic in mGraphics) {
                graphic.draw(canvas)
            }
        }
    }

    /**
     * Base class for a custom graphics object to be rendered within the graphic overlay. Subclass
     * this and implement the [Graphic.draw] method to define the graphics element. Add
     * instances to the overlay using [GraphicOverlayNew.add].
     */
    abstract class Graphic(private val mOverlay: GraphicOverlayNew) {
        /**
         * Draw the graphic on the supplied canvas. Drawing should use the following methods to
         * convert to view coordinates for the graphics that are drawn:
         *
         *  1. [Graphic.scaleX] and [Graphic.scaleY] adjust the size of
         * the supplied value from the preview scale to the view scale.
         *  1. [Graphic.translateX] and [Graphic.translateY] adjust the
         * coordinate from the preview's coordinate system to the view coordinate system.
         *
         *
         * @param canvas drawing canvas
         */
        abstract fun draw(canvas: Canvas)
        fun scaleX(horizontal: Float, onlyScale: Boolean = true): Float {
            // With onlyScale true the result is a length with no offset. With false it becomes a
            // position shifted by the centering offset. For example, scaleRatio 2, scale 0.75 and
            // 100 give 37.5, and with fromX 20 they give 57.5.
            return (if (onlyScale) 0f else mOverlay.fromX) + (horizontal / mOverlay.mScaleRatio) * mOverlay.scale
        }

        fun scaleY(vertical: Float, onlyScale: Boolean = true): Float {
            return (if (onlyScale) 0f else mOverlay.fromY) + (vertical / mOverlay.mScaleRatio) * mOverlay.scale
        }

        /**
         * Adjusts the x coordinate from the preview's coordinate system to the view coordinate
         * system, mirroring it horizontally when the overlay's facing is 1.
         */
        fun translateX(x: Float): Float {
            return if (mOverlay.mFacing == 1) {
                // The preview is centered, so the view width equals 2*fromX plus the preview
                // width. Reflecting across the view width therefore keeps the point inside the
                // preview area.
                mOverlay.width - scaleX(x, false)
            } else {
                scaleX(x, false)
            }
        }

        /**
         * Adjusts the y coordinate from the preview's coordinate system to the view coordinate
         * system.
         */
        fun translateY(y: Float): Float {
            return scaleY(y, false)
        }

        /**
         * Lets a graphic request a redraw after changing its own data.
         */
        fun postInvalidate() {
            mOverlay.postInvalidate()
        }

    }
}
