/*
 * Display settings for the maximum-amps tile; maxValueAmounts may be absent.
 */
package app.charge

import app.charge.state.TextResource

data class MaxAmpsTileState(
    val visible: Boolean,
    val enabled: Boolean,
    val showInfoText: Boolean,
    val maxValueAmounts: TextResource?,
    val showAlertOnClick: Boolean
)
