/*
 * Turns the selection handler into a no-argument callback that reports DYNAMIC_CHARGING_INFO each
 * time it is invoked.
 */
package app.home.compose

import io.dalvevio.android.home.ui.HomeFragment

internal class DynamicChargingInfoSelection(
    private val onSelection: (HomeFragment.UserSelection) -> Unit
) : () -> Unit {
    override fun invoke() {
        onSelection(HomeFragment.UserSelection.DYNAMIC_CHARGING_INFO)
    }
}
