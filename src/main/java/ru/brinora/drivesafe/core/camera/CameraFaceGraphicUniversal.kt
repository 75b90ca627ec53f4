/*
 * Keeps the latest PersonEntity passed to updateFace. On each overlay redraw it maps that person's
 * face area to view coordinates, strokes a green box around it and writes the id just above.
 */
package ru.brinora.drivesafe.core.camera

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import ru.brinora.common_android.camera.gms.CameraGraphicOverlay
import ru.brinora.common_base.camera.entity.PersonEntity

/**
 * Draws the tracked person's face box and id on a CameraGraphicOverlay.
 */
class CameraFaceGraphicUniversal(overlay: CameraGraphicOverlay) : CameraGraphicOverlay.Graphic(overlay) {

    private val boxPaint = Paint().apply {
        color = Color.GREEN
        style = Paint.Style.STROKE
        strokeWidth = 5f
    }
    private val idPaint = Paint().apply {
        color = Color.GREEN
        textSize = 40f
    }

    override val boundsFace = RectF()

    private var faceId = 0

    /**
     * updateFace and draw may run on different threads; draw reads this field once per pass.
     */
    @Volatile
    private var person: PersonEntity? = null

    fun setId(id: Int) {
        faceId = id
    }

    fun updateFace(person: PersonEntity) {
        this.person = person
        // Requests an overlay redraw so the new face gets drawn.
        postInvalidate()
    }

    override fun draw(canvas: Canvas) {
        // When the person, face or face area is missing, nothing is drawn.
        val area = person?.face?.faceArea ?: return
        if (area.empty()) return
        val x1 = translateX(area.x.toFloat())
        val x2 = translateX((area.x + area.width).toFloat())
        val top = translateY(area.y.toFloat())
        val bottom = translateY((area.y + area.height).toFloat())
        // minOf and maxOf keep the rectangle valid even if translateX reverses left and right.
        // boundsFace then holds the last drawn box.
        boundsFace.set(minOf(x1, x2), top, maxOf(x1, x2), bottom)
        canvas.drawRect(boundsFace, boxPaint)
        // The text baseline sits 10 px above the top of the box.
        canvas.drawText("id: $faceId", minOf(x1, x2), top - 10f, idPaint)
    }
}
