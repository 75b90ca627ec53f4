/*
 * Draws a right-arrow bitmap at the view's top-left corner, tinted by a lighting filter. The
 * measurement hooks report the arrow's size as a minimum size.
 */
package ru.brinora.drivesafe.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LightingColorFilter
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import ru.brinora.common_base.utils.lazyNonSafe
import ru.brinora.drivesafe.R

class SwipeGestureView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

  /**
   * The filter multiplies the bitmap's colour channels by the almost_black colour, which darkens
   * the arrow.
   */
  private val circlePaint: Paint by lazyNonSafe {
    Paint().apply {
      style = Paint.Style.FILL
      isAntiAlias = true
      isFilterBitmap = true
      colorFilter =
        LightingColorFilter(ContextCompat.getColor(context, R.color.almost_black), 1)
    }
  }

  /**
   * ic_right_arrow must resolve to a BitmapDrawable, otherwise the cast in drawable throws
   * ClassCastException. Bounds are set to the intrinsic size.
   */
  private val drawableArrow: BitmapDrawable by lazyNonSafe {
    drawable(
      context,
      R.drawable.ic_right_arrow
    )
  }

  private var initialized = true

  private fun drawable(context: Context, drawableRes: Int): BitmapDrawable =
    (ContextCompat.getDrawable(context, drawableRes) as BitmapDrawable)
      .apply {
        setBounds(
          0,
          0,
          this.intrinsicWidth,
          this.intrinsicHeight
        )
      }

  /**
   * View's default onMeasure uses this minimum only when the parent's measure spec is UNSPECIFIED.
   * Under AT_MOST or EXACTLY it takes the spec size.
   */
  override fun getSuggestedMinimumWidth(): Int {
    val original = super.getSuggestedMinimumWidth()
    return if (initialized) {
      Math.max(original, drawableArrow.minimumWidth)
    } else {
      original
    }
  }

  override fun getSuggestedMinimumHeight(): Int {
    val original = super.getSuggestedMinimumHeight()
    return if (initialized) {
      Math.max(original, drawableArrow.minimumHeight)
    } else {
      original
    }
  }

  /**
   * The raw bitmap is drawn at (0,0), unscaled. The drawable's bounds are not used for drawing.
   */
  override fun onDraw(canvas: Canvas) {
    if(initialized) {
    canvas.drawBitmap(drawableArrow.bitmap, 0f, 0f, circlePaint)
    }
  }
}
