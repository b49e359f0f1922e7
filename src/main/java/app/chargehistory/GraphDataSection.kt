package app.chargehistory

import app.charge.state.TextResource
import chart.GraphData

/**
 * Represents a section of graph data with tooltip information.
 *
 * @property graphData The data used to render the graph.
 * @property selectedBar The currently selected bar in the graph.
 * @property tooltipTitle The title displayed in the graph tooltip.
 * @property tooltipChargingTimeInfo Charging time information for the selected bar.
 * @property tooltipEnergyConsumption Energy consumption details for the selected bar.
 * @property tooltipCost Cost details for the selected bar.
 * @property tooltipGridEnergy Grid energy usage details for the selected bar.
 * @property tooltipSolarEnergy Solar energy usage details for the selected bar.
 */
data class GraphDataSection(
    val graphData: GraphData,
    val selectedBar: SelectedBar,
    val tooltipTitle: String?,
    val tooltipChargingTimeInfo: TextResource?,
    val tooltipEnergyConsumption: TextResource?,
    val tooltipCost: TextResource?,
    val tooltipGridEnergy: TextResource?,
    val tooltipSolarEnergy: TextResource?
)
