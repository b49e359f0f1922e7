/*
 * Callback object that, when invoked with no arguments, reports the charge target selection.
 */
package app.home.compose

import io.dalvevio.android.home.ui.HomeFragment.UserSelection

internal class ChargeTargetAction(
    private val onSelection: (UserSelection) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onSelection(UserSelection.CHARGE_TARGET)
    }
}
