/*
 * Turns the selection handler into a no-argument callback that reports TARIFF each time it runs.
 */
package app.home.compose

import io.dalvevio.android.home.ui.HomeFragment

internal class TariffSelection(
    private val onSelection: (HomeFragment.UserSelection) -> Unit
) : () -> Unit {
    override fun invoke() {
        onSelection(HomeFragment.UserSelection.TARIFF)
    }
}
