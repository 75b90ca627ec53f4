/*
 * Draws a single detected face as a rectangle on a GraphicOverlayNew. updateFace swaps in the
 * latest FaceEntity and requests a redraw. draw reads that face once and maps its area from frame
 * space to view space with the overlay's translate and scale helpers. Before the first update,
 * draw returns without drawing.
 */
package ru.brinora.drivesafe.core.camera

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import ru.brinora.common_base.Timber
import ru.brinora.common_base.camera.entity.FaceEntity
import ru.brinora.common_base.core.Constants

/**
 * File-private sizes and palette shared by every FaceGraphicViaOpenCV instance.
 */
private val ID_TEXT_SIZE = 40.0f
private val BOX_STROKE_WIDTH = 5.0f

private val COLOR_CHOICES = intArrayOf(
    Color.BLUE,
    Color.CYAN,
    Color.GREEN,
    Color.MAGENTA,
    Color.RED,
    Color.WHITE,
    Color.YELLOW
)

/**
 * Graphic instance for rendering face position within an associated
 * graphic overlay view.
 */
class FaceGraphicViaOpenCV(overlay: GraphicOverlayNew) :
    GraphicOverlayNew.Graphic(overlay) {

    // Each instance starts at 0, so init always selects index 1 of COLOR_CHOICES, Color.CYAN.
    private var mCurrentColorIndex = 0

    private val mFacePositionPaint: Paint
    private val mIdPaint: Paint
    private val mBoxPaint: Paint
    private val mEyeOpenOutlinePaint: Paint
    private val mEyeClosedOutlinePaint: Paint

    // Written by updateFace and read by draw, which may run on different threads; volatile makes
    // the newest face visible to the reader.
    @Volatile
    private var mFace: FaceEntity? = null

    private var mFaceId: Int = 0

    init {
        mCurrentColorIndex = (mCurrentColorIndex + 1) % COLOR_CHOICES.size
        val selectedColor = COLOR_CHOICES[mCurrentColorIndex]

        mFacePositionPaint = Paint()
        mFacePositionPaint.color = selectedColor

        mIdPaint = Paint()
        mIdPaint.color = selectedColor
        mIdPaint.textSize = ID_TEXT_SIZE

        mBoxPaint = Paint()
        mBoxPaint.color = selectedColor
        mBoxPaint.style = Paint.Style.STROKE
        mBoxPaint.strokeWidth = BOX_STROKE_WIDTH

        mEyeOpenOutlinePaint = Paint()
        mEyeOpenOutlinePaint.color = Color.GREEN
        mEyeOpenOutlinePaint.style = Paint.Style.STROKE
        mEyeOpenOutlinePaint.strokeWidth = BOX_STROKE_WIDTH
        mEyeClosedOutlinePaint = Paint()
        mEyeClosedOutlinePaint.color = Color.RED
        mEyeClosedOutlinePaint.style = Paint.Style.STROKE
        mEyeClosedOutlinePaint.strokeWidth = BOX_STROKE_WIDTH
    }

    fun setId(id: Int) {
        mFaceId = id
    }

    fun updateFace(face: FaceEntity) {
        mFace = face
        postInvalidate()
    }

    /**
     * Draws the face annotations for position on the supplied canvas.
     */
    override fun draw(canvas: Canvas) {

        // Copying into a local means a concurrent updateFace cannot swap the face halfway through
        // drawing.
        val face = mFace ?: return
        if (Constants.DEBUG) Timber.i("DETECTED FACE $face")
        val x = translateX((face.faceArea.x + face.faceArea.width / 2).toFloat())
        val y = translateY((face.faceArea.y + face.faceArea.height / 2).toFloat())

        // Half-sizes go through scaleX/scaleY only; for example, a width of 80 gives a frame-space
        // half-width of 40 before scaling, and the box spans the centre plus or minus that.
        val xOffset = scaleX(face.faceArea.width / 2.0f)
        val yOffset = scaleY(face.faceArea.height / 2.0f)
        val left = x - xOffset
        val top = y - yOffset
        val right = x + xOffset
        val bottom = y + yOffset
        canvas.drawRect(left, top, right, bottom, mBoxPaint)
    }
}
