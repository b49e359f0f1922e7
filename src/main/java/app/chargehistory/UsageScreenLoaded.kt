/*
 * Describes the usage screen once data is available, as one subtype of the sealed
 * UsageScreenUiState.
 */
package app.chargehistory

import app.charge.state.TextResource
import app.ui.singletons.SelectableDateRange
import io.dalvevio.android.common.viewmodel.RemovableButtonState

/**
 * graphSection and emptyState are nullable, so either may be absent; graphLoading is a separate
 * flag rather than being inferred from a null graph.
 */
data class UsageScreenLoaded(
    val selectedCarName: TextResource,
    val timePeriodSection: TimePeriodSection,
    val usageSummaryRow: UsageSummaryRow,
    val graphLoading: Boolean,
    val graphSection: GraphDataSection?,
    val emptyState: EmptyState2?,
    val viewSessionsCTA: RemovableButtonState,
    val tariffName: String?,
    val drawerState: ChartConfig,
    val selectableDates: SelectableDateRange,
    val dateDialog: ChartAxis,
) : UsageScreenUiState()
