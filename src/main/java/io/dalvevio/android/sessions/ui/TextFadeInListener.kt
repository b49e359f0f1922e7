/*
 * Once the animation it listens to ends, it swaps in the new text and fades the view back to full
 * opacity, with AlphaUpdateListener applying each frame's alpha.
 */
package io.dalvevio.android.sessions.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView

/**
 * Animator listener that sets the new text when the animation ends and then fades the view back in.
 */
class TextFadeInListener(
    private val view: TextView,
    private val text: String,
    private val duration: Long
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        view.text = text
        // Starting from the current alpha rather than 0 lets a partly faded view continue
        // smoothly.
        val fadeInAnimator = ValueAnimator.ofFloat(view.alpha, 1f)
        fadeInAnimator.addUpdateListener(AlphaUpdateListener(view))
        fadeInAnimator.interpolator = AccelerateDecelerateInterpolator()
        // Long division truncates, so 301 ms gives a 150 ms fade-in.
        fadeInAnimator.duration = duration / 2
        fadeInAnimator.start()
    }

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
