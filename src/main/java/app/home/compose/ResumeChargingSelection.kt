/*
 * Turns the selection handler into a no-argument callback that reports RESUME_CHARGING each time
 * it runs.
 */
package app.home.compose

import io.dalvevio.android.home.ui.HomeFragment

internal class ResumeChargingSelection(
    private val onSelection: (HomeFragment.UserSelection) -> Unit
) : () -> Unit {
    override fun invoke() {
        onSelection(HomeFragment.UserSelection.RESUME_CHARGING)
    }
}
