/*
 * Turns the selection handler into a no-argument callback that reports PRICE_CAP each time it
 * runs.
 */
package app.home.compose

import io.dalvevio.android.home.ui.HomeFragment

internal class PriceCapSelection(
    private val onSelection: (HomeFragment.UserSelection) -> Unit
) : () -> Unit {
    override fun invoke() {
        onSelection(HomeFragment.UserSelection.PRICE_CAP)
    }
}
