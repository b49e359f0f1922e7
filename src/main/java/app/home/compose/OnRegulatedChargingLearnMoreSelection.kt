/*
 * Wraps the selection handler as a no-argument callback, and each call forwards
 * ON_REGULATED_CHARGING_LEARN_MORE to the caller.
 */
package app.home.compose

import io.dalvevio.android.home.ui.HomeFragment

internal class OnRegulatedChargingLearnMoreSelection(
    private val onSelection: (HomeFragment.UserSelection) -> Unit
) : () -> Unit {
    override fun invoke() {
        onSelection(HomeFragment.UserSelection.ON_REGULATED_CHARGING_LEARN_MORE)
    }
}
