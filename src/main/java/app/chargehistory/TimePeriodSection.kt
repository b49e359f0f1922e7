/*
 * Groups the initial tab index, the range label and the two date-arrow visibility flags.
 */
package app.chargehistory

import app.charge.state.TextResource

data class TimePeriodSection(
    val initialSelectedTabIndex: Int,
    val graphRangeSelection: TextResource,
    val showDateForwardArrow: Boolean,
    val showDateBackArrow: Boolean
)
