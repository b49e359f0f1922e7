/*
 * Turns the selection handler into a no-argument callback that reports DISMISS_MULTICAR_TOOLTIP
 * each time it is invoked.
 */
package app.home.compose

import io.dalvevio.android.home.ui.HomeFragment

internal class DismissMulticarTooltip(
    private val onSelection: (HomeFragment.UserSelection) -> Unit
) : () -> Unit {
    override fun invoke() {
        onSelection(HomeFragment.UserSelection.DISMISS_MULTICAR_TOOLTIP)
    }
}
