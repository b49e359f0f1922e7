/*
 * Turns the selection handler into a no-argument callback that reports SET_TARIFF each time it is
 * invoked.
 */
package app.home.compose

import io.dalvevio.android.home.ui.HomeFragment

internal class SetTariffSelection(
    private val onSelection: (HomeFragment.UserSelection) -> Unit
) : () -> Unit {
    override fun invoke() {
        onSelection(HomeFragment.UserSelection.SET_TARIFF)
    }
}
