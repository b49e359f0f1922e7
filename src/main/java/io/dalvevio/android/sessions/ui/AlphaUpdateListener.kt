package io.dalvevio.android.sessions.ui

import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView

/**
 * Animation update listener that makes the view visible and sets its alpha.
 */
internal class AlphaUpdateListener(private val view: TextView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(fadeInAnim: ValueAnimator) {
        // Visibility is set on every frame, so a view left hidden appears as soon as the fade
        // starts.
        view.visibility = View.VISIBLE
        val alpha = fadeInAnim.animatedValue as Float
        view.alpha = alpha
    }
}
