/*
 * Turns a selection callback into a no-argument action that always reports MANAGE_EVS.
 */
package app.home.compose

import io.dalvevio.android.home.ui.HomeFragment

internal class ManageEvsSelectionLambda(
    private val onSelection: (HomeFragment.UserSelection) -> Unit
) : () -> Unit {
    override fun invoke() {
        onSelection(HomeFragment.UserSelection.MANAGE_EVS)
    }
}
