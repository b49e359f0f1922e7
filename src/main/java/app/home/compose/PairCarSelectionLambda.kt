/*
 * Wraps a selection callback as a no-argument action that always sends PAIR_CAR.
 */
package app.home.compose

import io.dalvevio.android.home.ui.HomeFragment

internal class PairCarSelectionLambda(
    private val onSelection: (HomeFragment.UserSelection) -> Unit
) : () -> Unit {
    override fun invoke() {
        onSelection(HomeFragment.UserSelection.PAIR_CAR)
    }
}
