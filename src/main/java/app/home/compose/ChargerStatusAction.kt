/*
 * Callback object that, when invoked with no arguments, reports the charger status selection.
 */
package app.home.compose

import io.dalvevio.android.home.ui.HomeFragment.UserSelection

internal class ChargerStatusAction(
    private val onSelection: (UserSelection) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onSelection(UserSelection.CHARGER_STATUS)
    }
}
