/*
 * Bundles the chart's Y-axis lines, X-axis labels, normalised bars, range and unit label.
 */
package chart

import app.charge.state.TextResource
import io.dalvevio.android.sessions.model.GraphRange

data class GraphData(
    val yAxisLines: List<YAxisLine>,
    val xAxisLabels: List<String>,
    val barYPositions: List<NormalisedBarValue>,
    val graphRange: GraphRange,
    val units: TextResource
)
