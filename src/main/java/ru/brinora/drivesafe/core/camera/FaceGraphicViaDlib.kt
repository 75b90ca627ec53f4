/*
 * Draws one detected face on a GraphicOverlayNew. updateFace stores the face, its pose and its
 * landmark points from a PersonEntity and asks the overlay to redraw. draw later renders a
 * rectangle around the face area plus a dot for each landmark. Coordinates arrive in the
 * detector's frame space and are mapped to view space through the overlay's translate and scale
 * helpers. Nothing is drawn until the first updateFace.
 */
package ru.brinora.drivesafe.core.camera

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import ru.brinora.common_android.utils.Log
import ru.brinora.common_base.Timber
import ru.brinora.common_base.camera.entity.EulerPose
import ru.brinora.common_base.camera.entity.FaceEntity
import ru.brinora.common_base.camera.entity.PersonEntity
import ru.brinora.common_base.core.Constants
import ru.brinora.nativewrapper.Point

/**
 * Graphic instance for rendering face position and landmarks within an associated
 * graphic overlay view.
 */

class FaceGraphicViaDlib(overlay: GraphicOverlayNew) :
    GraphicOverlayNew.Graphic(overlay) {
    private val ID_TEXT_SIZE = 14.0f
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
     * Starts at 0 for every instance, so the init block always picks index 1, Color.CYAN.
     */
    private var mCurrentColorIndex = 0

    private val mFacePositionPaint: Paint
    private val mIdPaint: Paint
    private val mBoxPaint: Paint
    private val mIrisPaint: Paint
    private val mProjection1: Paint
    private val mProjection2: Paint
    private val mProjection3: Paint
    private val mProjectionPaint: Paint
    private val mEyeOpenOutlinePaint: Paint
    private val mEyeClosedOutlinePaint: Paint

    private var face: FaceEntity? = null
    private var pose: EulerPose? = null

    /**
     * Replaced as a whole on each update and never edited in place.
     */
    private var landmarks: List<Point> = mutableListOf()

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

        // The iris, projection and eye-outline paints use fixed colors, whatever the selected
        // color is.
        mIrisPaint = Paint()
        mIrisPaint.color = Color.RED
        mIrisPaint.style = Paint.Style.FILL
        mProjection1 = Paint()
        mProjection1.color = Color.RED
        mProjection1.style = Paint.Style.FILL
        mProjection2 = Paint()
        mProjection2.color = Color.BLUE
        mProjection2.style = Paint.Style.FILL
        mProjection3 = Paint()
        mProjection3.color = Color.GREEN
        mProjection3.style = Paint.Style.FILL
        mProjectionPaint = Paint()
        mProjectionPaint.color = Color.RED
        mProjectionPaint.style = Paint.Style.FILL
        mProjectionPaint.strokeWidth = 4.0f

        mEyeOpenOutlinePaint = Paint()
        mEyeOpenOutlinePaint.color = Color.GREEN
        mEyeOpenOutlinePaint.style = Paint.Style.STROKE
        mEyeOpenOutlinePaint.strokeWidth = BOX_STROKE_WIDTH
        mEyeClosedOutlinePaint = Paint()
        mEyeClosedOutlinePaint.color = Color.RED
        mEyeClosedOutlinePaint.style = Paint.Style.STROKE
        mEyeClosedOutlinePaint.strokeWidth = BOX_STROKE_WIDTH
    }


    /**
     * entity.face must be non-null; otherwise the !! throws before any field is changed.
     */
    fun updateFace(entity: PersonEntity) {
        landmarks = entity.face!!.faceLandmarkPoints
        face = entity.face
        pose = entity.face!!.pose
        postInvalidate()
    }

    /**
     * Draws the face annotations for position on the supplied canvas.
     */
    override fun draw(canvas: Canvas) {

        if (face == null) {
            return
        }
        if (Constants.DEBUG) Timber.i("DETECTED FACE $face")

        Log.e("$face")
        // This is the centre of faceArea in view space: for x = 100 and width = 60 the frame-space
        // centre is 130, which translateX then maps.
        val x = translateX((face!!.faceArea.x + face!!.faceArea.width / 2).toFloat())
        val y = translateY((face!!.faceArea.y + face!!.faceArea.height / 2).toFloat())

        // Half-sizes go through scaleX/scaleY only, because they are lengths rather than
        // positions; the box is then the centre plus or minus these.
        val xOffset = scaleX(face!!.faceArea.width / 2.0f)
        val yOffset = scaleY(face!!.faceArea.height / 2.0f)
        val left = x - xOffset
        val top = y - yOffset
        val right = x + xOffset
        val bottom = y + yOffset
        canvas.drawRect(left, top, right, bottom, mBoxPaint)

        // Each landmark gets an outlined circle of radius 4, because mBoxPaint is a stroke paint;
        // the radius is not scaled.
        for (point in landmarks) {
            canvas.drawCircle(
                translateX(point.x.toFloat()),
                translateY(point.y.toFloat()),
                4f,
                mBoxPaint
            )
        }
    }
}
