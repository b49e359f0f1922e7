/*
 * Turns the selection handler into a no-argument callback that reports SET_TARIFF each time it
 * runs.
 */
package app.home.compose

import io.dalvevio.android.home.ui.HomeFragment

internal class SetTariffAltSelection(
    private val onSelection: (HomeFragment.UserSelection) -> Unit
) : () -> Unit {
    override fun invoke() {
        onSelection(HomeFragment.UserSelection.SET_TARIFF)
    }
}
