/*
 * Turns the selection handler into a no-argument callback that reports START_NEW_SESSION each time
 * it is invoked.
 */
package app.home.compose

import io.dalvevio.android.home.ui.HomeFragment

internal class StartNewSessionSelection(
    private val onSelection: (HomeFragment.UserSelection) -> Unit
) : () -> Unit {
    override fun invoke() {
        onSelection(HomeFragment.UserSelection.START_NEW_SESSION)
    }
}
