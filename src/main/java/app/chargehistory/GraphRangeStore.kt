package app.chargehistory

import io.dalvevio.android.sessions.model.GraphRange

/** Contains info on the current graph range. */
class GraphRangeStore {
    /** Range for which the graph is shown */
    var graphRange = GraphRange.WEEK
}
