/*
 * Holds everything the charging section of the home screen draws, rebuilt on each emission of
 * ChargingViewModel.observeChargingState.
 */
package app.charge

import app.charge.state.Outcome as ChargeState
import app.charge.state.TextResource
import io.dalvevio.android.common.viewmodel.RemovableButtonState
import io.dalvevio.android.home.compose.ChargeSectionColoring
import io.dalvevio.android.home.domain.BatteryTextBrush

/**
 * The nullable fields stay null when the charge status carries no matching value, or, for
 * batteryPercentage, whenever the car is unplugged.
 */
data class ChargingUIState(
    val greyOutAndDisable: Boolean,
    val batteryText: String,
    val batteryPercentage: Float?,
    val targetPercentage: Float,
    val rangeText: TextResource?,
    val energyText: TextResource?,
    val horseshoeNotPurpleMesh: Boolean,
    val chargeSectionColoring: ChargeSectionColoring,
    val batteryTextBrush: BatteryTextBrush,
    val approvePlugInButtonState: RemovableButtonState,
    val currentChargeSectionTitle: TextResource,
    val currentChargingEnergy: String?,
    val chargingState: ChargeState
)
