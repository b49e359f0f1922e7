/*
 * Callback object that, when invoked with no arguments, reports the car section selection.
 */
package app.home.compose

import io.dalvevio.android.home.ui.HomeFragment.UserSelection

internal class CarSectionAction(
    private val onSelection: (UserSelection) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onSelection(UserSelection.CAR_SECTION)
    }
}
