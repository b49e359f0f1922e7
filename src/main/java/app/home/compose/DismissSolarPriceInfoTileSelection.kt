/*
 * Turns the selection handler into a no-argument callback, and each call reports
 * DISMISS_SOLAR_PRICE_INFO_TILE once to the caller.
 */
package app.home.compose

import io.dalvevio.android.home.ui.HomeFragment

internal class DismissSolarPriceInfoTileSelection(
    private val onSelection: (HomeFragment.UserSelection) -> Unit
) : () -> Unit {
    override fun invoke() {
        onSelection(HomeFragment.UserSelection.DISMISS_SOLAR_PRICE_INFO_TILE)
    }
}
