/*
 * Combines a WelmeRelSummaryState with flags for the extra-info and view-rates links.
 */
package app.electricity.tariff

import welmerel.WelmeRelSummaryState

data class WelmeRelTileState(
    val welmeRelSummaryState: WelmeRelSummaryState,
    val showExtraInfoLink: Boolean,
    val showViewRatesLink: Boolean
)
