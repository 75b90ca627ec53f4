/*
 * Makes a view blink by animating its alpha from 1 to 0 and back, repeating without end. startAnim
 * does nothing while a blink is running and otherwise builds a fresh animator. stopAnim cancels
 * the current one.
 */
package ru.brinora.drivesafe.ui.widget

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

class FlashRecordAnimation {

  private var alphaAnimation: ObjectAnimator? = null

  private val durationAnim = 1000L

  fun startAnim(view: View) {
    if (alphaAnimation != null) {
      if (alphaAnimation!!.isRunning) {
        return
      } else {
        alphaAnimation?.removeAllListeners()
      }
    }
    view.clearAnimation()
    view.visibility = View.VISIBLE

    alphaAnimation = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).apply {
      duration = durationAnim
      repeatMode = ObjectAnimator.REVERSE
      // Each half-cycle lasts durationAnim, so one fade out and back takes 2000 ms.
      repeatCount = ObjectAnimator.INFINITE
      interpolator = AccelerateDecelerateInterpolator()
      start()
    }
  }

  fun stopAnim() {
    alphaAnimation?.cancel()
    alphaAnimation?.removeAllListeners()
  }
}
