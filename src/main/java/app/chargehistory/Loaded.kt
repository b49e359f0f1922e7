/*
 * Carries a loaded sessions screen's title, optional subtitle and vehicle name, export-button
 * visibility, and an f_2 of ChargeSessionsState.
 */
package app.chargehistory

import app.charge.state.TextResource
import ea.f_2

data class Loaded(
    val title: TextResource,
    val subtitle: TextResource?,
    val showExportButton: Boolean,
    val chargeSessionsFlow: f_2<ChargeSessionsState>,
    val vehicleName: TextResource?,
) : SessionsState
