/*
 * Draws a text line in green over a black strip along the bottom of a copy of a bitmap. Its paints
 * and rectangles are created lazily and reused by every call.
 */
package ru.brinora.common_android.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect

import kotlin.math.max

import ru.brinora.common_android.utils.lazyNonSafe

class WriteMetaInfoOnImageSingle(context: Context) {
    private val greenColor: Paint by lazyNonSafe {
        val density: Float = context.resources.displayMetrics.density
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.rgb(0, 255, 0)
            // Text size follows screen density, so density 2 gives 10 px text.
            textSize = 5 * density
        }
    }
    private val bgBlackColor: Paint by lazyNonSafe {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.rgb(0, 0, 0)
            style = Paint.Style.FILL
        }
    }
    private val textBounds: Rect by lazyNonSafe {
        Rect()
    }
    private val bgRect: Rect by lazyNonSafe {
        Rect()
    }

    fun drawMeta(text: String, context: Context, bitmap: Bitmap): Bitmap {
        // Draws on a mutable copy, so the caller's bitmap stays unchanged.
        val temp = bitmap.copy(bitmap.config, true)
        val canvas = Canvas(temp)
        val density: Float = context.resources.displayMetrics.density
        greenColor.getTextBounds(text, 0, text.length, textBounds)
        val xPos = textBounds.left + density
        val yPos = temp.height.toFloat()
        // The strip is as tall as the measured text and is clamped at the top when the text is
        // taller than the image. The text baseline sits on the bottom edge.
        bgRect.set(0, max(0, temp.height - textBounds.height()), temp.width, temp.height)
        canvas.drawRect(bgRect, bgBlackColor)
        canvas.drawText(text, xPos, yPos, greenColor)
        return temp
    }
}
