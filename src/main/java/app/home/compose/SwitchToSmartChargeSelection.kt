/*
 * Turns the selection handler into a no-argument callback that reports SWITCH_TO_SMART_CHARGE each
 * time it is invoked.
 */
package app.home.compose

import io.dalvevio.android.home.ui.HomeFragment

internal class SwitchToSmartChargeSelection(
    private val onSelection: (HomeFragment.UserSelection) -> Unit
) : () -> Unit {
    override fun invoke() {
        onSelection(HomeFragment.UserSelection.SWITCH_TO_SMART_CHARGE)
    }
}
