/*
 * Usage-screen placeholder state carrying one selected date, which may be null.
 */
package app.chargehistory

data class DaySelected(
    val date: Long?
) : UsageScreenPlaceholderState()
