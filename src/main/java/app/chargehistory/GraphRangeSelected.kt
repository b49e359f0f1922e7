package app.chargehistory

import io.dalvevio.android.sessions.model.GraphRange

/** Emitted when the desired graph range has been chosen. */
data class GraphRangeSelected(val graphRange: GraphRange) : UsageScreenPlaceholderState()
