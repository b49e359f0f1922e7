/*
 * Holds what the departure-time drawer shows: the hour and minute it opened with, the user's pick
 * (null until one is made), the countdown text, and whether the time is valid and a charge target
 * mandatory.
 */
package app.charge

import app.charge.state.TextResource

/**
 * The secondary constructor takes non-null picks, so states built through it always carry a
 * current hour and minute.
 */
data class DepartureTimeState(
    val initialHour: Int,
    val initialMinute: Int,
    val currentHour: Int?,
    val currentMinute: Int?,
    val timeUntilDepartureString: TextResource,
    val isTimeValid: Boolean,
    val isChargeTargetMandatory: Boolean
) {
    /** The same state under the names the routine editor uses. */
    constructor(
        hour: Int, minute: Int, selectedHour: Int, selectedMinute: Int,
        timeUntilDepartureString: TextResource, isTimeValid: Boolean, chargeScheduleMandatory: Boolean
    ) : this(initialHour = hour, initialMinute = minute, currentHour = selectedHour, currentMinute = selectedMinute,
        timeUntilDepartureString = timeUntilDepartureString, isTimeValid = isTimeValid, isChargeTargetMandatory = chargeScheduleMandatory)
}
