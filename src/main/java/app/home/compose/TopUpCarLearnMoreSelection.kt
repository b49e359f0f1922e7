/*
 * Turns the selection handler into a no-argument callback that reports TOP_UP_CAR_LEARN_MORE each
 * time it is invoked.
 */
package app.home.compose

import io.dalvevio.android.home.ui.HomeFragment

internal class TopUpCarLearnMoreSelection(
    private val onSelection: (HomeFragment.UserSelection) -> Unit
) : () -> Unit {
    override fun invoke() {
        onSelection(HomeFragment.UserSelection.TOP_UP_CAR_LEARN_MORE)
    }
}
