/*
 * Holds the data for the grid control settings screen as a ChargeViewState: two list item states,
 * two kW limits kept as display strings, and a message.
 */
package app.solar

import app.charge.state.MessageResource
import io.dalvevio.android.common.viewmodel.ListItemState

data class GridControlSettingsState(
    val zeroExportState: ListItemState,
    val pureSolarState: ListItemState,
    val minimumKwToChargeCar: String,
    val maximumKwDrawnFromGridUsingSolar: String,
    val notify: MessageResource
) : ChargeViewState {

    /**
     * Prints GridControlSettingsScreenLoaded instead of the class name.
     */
    override fun toString(): String {
        return "GridControlSettingsScreenLoaded(zeroExportState=$zeroExportState, pureSolarState=$pureSolarState, minimumKwToChargeCar=$minimumKwToChargeCar, maximumKwDrawnFromGridUsingSolar=$maximumKwDrawnFromGridUsingSolar, notify=$notify)"
    }
}
