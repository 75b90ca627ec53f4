/*
 * Declares drawing onto an OpenCV Mat in place: outlining a Rect in a colour and thickness, and
 * writing meta text from a seat belt model and optional event parameters.
 */
package ru.brinora.common_base.video

import org.opencv.core.Mat
import org.opencv.core.Scalar
import ru.brinora.common_base.core.dangerstatecore.belt_danger.SeatBeltModelBase
import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.nativewrapper.Rect

interface VideoMetaDrawer {
    fun drawRectangle(mat: Mat, roiRect: Rect, scalar: Scalar, thickness: Int)
    fun drawMetaInformation(
        mat: Mat,
        startX: Int,
        startY: Int,
        lastProcessedSeatModel: SeatBeltModelBase,
        eventParams: PureEventParams?
    )
}
