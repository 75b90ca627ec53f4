/*
 * Shows one danger indicator at a time. animate hides all four views, then plays a shared fade-in
 * plus fade-out set on the chosen view. isDangerActive follows that set through its listener, and
 * stop cancels the latest set and clears the flag. The public animate methods differ only in which
 * view they target, and the two text variants set the text first.
 */
package ru.brinora.drivesafe.ui

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

/**
 * Класс для анимации индикаторов опасности:
 * отвлечение, сонливость, а также общий текст опасности и предупреждения.
 */
class DangerEventsImageAnimation(
    private val ivDistractionWarning: View,
    private val ivDrowsinessWarning: View,
    private val ivDangerTextGeneral: TextView,
    private val ivWarningTextGeneral: TextView
) {

    var isDangerActive = false
    var animation: AnimationSet? = null
    /**
     * One run's timeline: fade in over 0–500 ms, stay opaque until 2000 ms (500 + 1500), then fade
     * out over 6000 ms, ending at 8000 ms.
     */
    private val fadeInDuration: Long = 500
    private val timeBetween: Long = 1500
    private val fadeOutDuration: Long = 6000
    private val fadeIn: AlphaAnimation
    private val fadeOut: AlphaAnimation

    /**
     * Both alpha animations are built once, and every set that animate creates reuses the same two
     * instances.
     */
    init {
        fadeIn = AlphaAnimation(0.0F, 1.0F).apply {
            interpolator = DecelerateInterpolator()
            duration = fadeInDuration
        }
        fadeOut = AlphaAnimation(1.0F, 0.0F).apply {
            interpolator = AccelerateInterpolator()
            startOffset = fadeInDuration + timeBetween
            duration = fadeOutDuration
        }
    }

    fun animateDistraction() {
        animate(ivDistractionWarning)
    }

    fun animateDrowsiness() {
        animate(ivDrowsinessWarning)
    }

    fun animateGeneralText(text: String) {
        ivDangerTextGeneral.text = text
        animate(ivDangerTextGeneral)
    }

    fun animateWarningGeneral(text: String) {
        ivWarningTextGeneral.text = text
        animate(ivWarningTextGeneral)
    }

    /**
     * Общий код анимации для всех индикаторов опасности.
     * Все индикаторы скрываются, затем у выбранного запускается
     * появление и последующее затухание.
     */
    private fun animate(dangerView: View) {
        // Drops any animation still on the target so the new set replaces it instead of stacking.
        dangerView.clearAnimation()
        isDangerActive = true
        ivDistractionWarning.visibility = View.INVISIBLE
        ivDrowsinessWarning.visibility = View.INVISIBLE
        ivDangerTextGeneral.visibility = View.INVISIBLE
        ivWarningTextGeneral.visibility = View.INVISIBLE
        dangerView.visibility = View.INVISIBLE
        // Passing false to AnimationSet lets each child keep its own interpolator: decelerate for
        // the fade-in, accelerate for the fade-out. The set is kept in the field so stop can
        // cancel it.
        animation = AnimationSet(false).apply {
            addAnimation(fadeIn)
            addAnimation(fadeOut)
            repeatCount = 1
            setAnimationListener(animListener)
        }
        dangerView.startAnimation(animation)
    }

    /**
     * Declared after animate but initialised at construction, before any call to animate can use
     * it.
     */
    private val animListener: Animation.AnimationListener = object : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation) {
            isDangerActive = false
        }

        override fun onAnimationStart(animation: Animation) {
            isDangerActive = true
        }

        override fun onAnimationRepeat(animation: Animation) {}
    }

    /**
     * Остановка текущей анимации и сброс признака опасности.
     */
    fun stop() {
        // The flag is cleared here as well because a cancelled set may not reach the listener's
        // end callback before the next check.
        isDangerActive = false
        animation?.cancel()
        animation = null
    }

}
