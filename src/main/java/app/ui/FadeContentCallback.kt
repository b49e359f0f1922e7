/*
 * Fades the snackbar content view in and out over the delay and duration supplied by the bar,
 * resetting alpha first so each animation starts from fully hidden or fully shown.
 */
package app.ui

import android.view.View
import com.google.android.material.snackbar.ContentViewCallback

class FadeContentCallback(private val content: View) : ContentViewCallback {
    override fun animateContentIn(delay: Int, duration: Int) {
        content.alpha = 0f
        content.animate()
                .alpha(1f)
                .setDuration(duration.toLong())
                .setStartDelay(delay.toLong())
                .start()
    }

    override fun animateContentOut(delay: Int, duration: Int) {
        content.alpha = 1f
        content.animate()
                .alpha(0f)
                .setDuration(duration.toLong())
                .setStartDelay(delay.toLong())
                .start()
    }
}
