package app.charge

import app.charge.state.TextResource

/**
 * Initial values come from the rule or session. The current values stay null until the user picks
 * a time.
 */
data class DepartureTimeState(
    val initialHour: Int,
    val initialMinute: Int,
    val currentHour: Int?,
    val currentMinute: Int?,
    val timeUntilDepartureString: TextResource,
    val isTimeValid: Boolean,
    val isChargeTargetMandatory: Boolean
)
