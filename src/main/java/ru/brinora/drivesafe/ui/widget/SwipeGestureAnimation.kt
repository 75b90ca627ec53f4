/*
 * Loops a hint gesture: after a 900 ms delay, a view fades from opaque to transparent while
 * sliding from fromX to toX over 1600 ms. Then the set restarts itself from its end callback,
 * until stopAnim sets the stop flag and cancels it.
 */
package ru.brinora.drivesafe.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

class SwipeGestureAnimation {

  private var anim: AnimatorSet? = null

  // Set by stopAnim so that the end callback fired by cancel() does not restart the loop
  private var stopped = false

  private val durationAnim = 1600L
  private val delayAnim = 900L

  /**
   * The animator set is built once, for the first view and coordinates given. Later calls reuse
   * it, ignore their arguments, and return early while it runs.
   */
  fun startAnim(view: View, fromX: Float, toX: Float) {
    if (anim == null) {
      val objectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, fromX, toX).apply {
        duration = durationAnim
      }
      val alphaAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).apply {
        duration = durationAnim
      }

      anim = AnimatorSet().apply {
        startDelay = delayAnim
        addListener(object : AnimatorListenerAdapter() {
          override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            view.visibility = View.VISIBLE
          }

          override fun onAnimationEnd(animation: Animator) {
            if (!stopped) anim?.start()
          }
        })
        play(alphaAnimator).with(objectAnimator)
      }
    } else {
      if (anim!!.isRunning) return
    }
    stopped = false
    view.clearAnimation()
    anim?.start()
  }

  fun stopAnim() {
    stopped = true
    anim?.cancel()
  }
}
