/*
 * Tints the launch strip's background for alerts. Four 700 ms animators are built once, fading
 * from the normal colour to danger or warning and back. Each alert starts the fade to the alert
 * colour at once and schedules the fade back after 4200 ms.
 */
package ru.brinora.drivesafe.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import ru.brinora.drivesafe.R

class OverlayViewAnimation(
  private val context: Context,
  private val launchView: View
) {

  private val colorDangerTo = createColorAnimDanger(launchView, true)
  private val colorDangerFrom = createColorAnimDanger(launchView, false)
  private val colorWarningTo = createColorAnimWarning(launchView, true)
  private val colorWarningFrom = createColorAnimWarning(launchView, false)

  /**
   * Each animation frame writes a colour blended between from and to according to the animated
   * fraction.
   */
  private fun createColorAnim(launchView: View, from: Int, to: Int): ValueAnimator =
    ValueAnimator.ofFloat(0f, 1f).apply {
      duration = 700L
      addUpdateListener {
        launchView.setBackgroundColor(blendColors(from, to, it.animatedFraction))
      }
    }

  private fun createColorAnimWarning(launchView: View, isGreenToRed: Boolean) =
    createColorAnim(
      launchView,
      when {
        isGreenToRed -> ContextCompat.getColor(context, R.color.overlay_state_normal)
        else -> ContextCompat.getColor(context, R.color.overlay_state_warning)
      },
      when {
        isGreenToRed -> ContextCompat.getColor(context, R.color.overlay_state_warning)
        else -> ContextCompat.getColor(context, R.color.overlay_state_normal)
      }
    )

  private fun createColorAnimDanger(launchView: View, isGreenToRed: Boolean) =
    createColorAnim(
      launchView,
      when {
        isGreenToRed -> ContextCompat.getColor(context, R.color.overlay_state_normal)
        else -> ContextCompat.getColor(context, R.color.overlay_state_danger)
      },
      when {
        isGreenToRed -> ContextCompat.getColor(context, R.color.overlay_state_danger)
        else -> ContextCompat.getColor(context, R.color.overlay_state_normal)
      }
    )

  /**
   * Linear blend per channel, truncated to an int. The result is always opaque, because Color.rgb
   * drops alpha. For example, blending (0,200,0) toward (200,0,0) at 0.25 gives (50,150,0).
   */
  private fun blendColors(from: Int, to: Int, ratio: Float): Int {
    val inverseRatio = 1f - ratio
    val r: Float = (Color.red(to)) * ratio + Color.red(from) * inverseRatio
    val g: Float = (Color.green(to)) * ratio + Color.green(from) * inverseRatio
    val b: Float = (Color.blue(to)) * ratio + Color.blue(from) * inverseRatio
    return Color.rgb(r.toInt(), g.toInt(), b.toInt())
  }

  /**
   * Cancelling every animator, including the delayed fade back, stops an earlier cycle from
   * repainting over the new one.
   */
  private fun cancelAnim() {
    launchView.clearAnimation()
    colorDangerTo.cancel()
    colorDangerFrom.cancel()
    colorWarningTo.cancel()
    colorWarningFrom.cancel()
  }

  /**
   * A call is ignored only while the fade to danger is running. A call during the hold before the
   * delayed fade back restarts the whole cycle from the normal colour.
   */
  fun animDangerColor() {
    if (colorDangerTo.isRunning) return
    cancelAnim()
    colorDangerTo.start()
    colorDangerFrom.startDelay = 4200L
    colorDangerFrom.start()
  }

  fun animWarningColor() {
    if (colorWarningTo.isRunning) return
    cancelAnim()
    colorWarningTo.start()
    colorWarningFrom.startDelay = 4200L
    colorWarningFrom.start()
  }
}
