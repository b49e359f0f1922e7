/*
 * Applies a navigation animation set to a transaction: all four animations when available, else
 * only enter and exit, and nothing for null or when neither check holds.
 */
package app.support

import androidx.fragment.app.FragmentTransaction
import app.navigation.NavigationHandler

fun FragmentTransaction.applyAnimations(animations: NavigationHandler.FragmentAnimationSet?) {
    if (animations == null) return

    when {
        animations.hasAllAnimations() -> setCustomAnimations(
            animations.animateIn!!,
            animations.animateOut!!,
            animations.popAnimateIn!!,
            animations.popAnimateOut!!
        )

        animations.hasEnterAnimations() -> setCustomAnimations(
            animations.animateIn!!,
            animations.animateOut!!
        )
    }
}
