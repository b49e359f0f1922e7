/*
 * Immutable state for the estimated cost tile: flags, cost text and optional savings.
 */
package app.charge

import app.charge.state.TextResource

data class EstimatedCostTileState(
    val visible: Boolean,
    val enabled: Boolean,
    val costEstimate: String,
    val savings: TextResource?,
    val setTariffCtaVisible: Boolean,
)
