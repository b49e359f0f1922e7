package io.dalvevio.android.sessions.ui

import android.view.MenuItem
import app.chargehistory.UsageViewModel

internal class MenuTitleHandler(
    private val fragment: ChargeStatsFragment
) : (MenuItem) -> Unit {

    /**
     * Passes the title of the selected menu item to the view model.
     *
     * @param menuItem clicked menu item.
     */
    fun applyMenuItemTitle(menuItem: MenuItem) {
        val viewModel: UsageViewModel = fragment.usageViewModel
        // The title text is passed as the month to select. The cast fails if the title is null or
        // a CharSequence that is not a String.
        viewModel.selectMonth(menuItem.title as String)
    }

    override fun invoke(menuItem: MenuItem) {
        applyMenuItemTitle(menuItem)
    }
}
