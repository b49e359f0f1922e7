/*
 * Carries the summary row: a currency symbol, a preformatted total, the energy/currency toggle
 * state, and flags for the energy unit and the cost tooltip.
 */
package app.chargehistory

import app.charge.state.TextResource
import io.dalvevio.android.common.compose.DualSegmentedButtonState

data class UsageSummaryRow(
    val currencySymbol: String,
    val usageTotal: String,
    val energyCurrencySwitchState: DualSegmentedButtonState,
    val showEnergyUnit: Boolean,
    val showCostInfoTooltip: Boolean,
    val usageSubtitle: TextResource,
)
