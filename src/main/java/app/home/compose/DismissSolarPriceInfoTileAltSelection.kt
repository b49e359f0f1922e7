/*
 * Wraps the selection handler as a no-argument callback that reports DISMISS_SOLAR_PRICE_INFO_TILE
 * to the caller each time it runs.
 */
package app.home.compose

import io.dalvevio.android.home.ui.HomeFragment

internal class DismissSolarPriceInfoTileAltSelection(
    private val onSelection: (HomeFragment.UserSelection) -> Unit
) : () -> Unit {
    override fun invoke() {
        onSelection(HomeFragment.UserSelection.DISMISS_SOLAR_PRICE_INFO_TILE)
    }
}
