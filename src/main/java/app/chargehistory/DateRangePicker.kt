package app.chargehistory

/**
 * Represents a date range picker state.
 *
 * @property start The selected start date (can be null if no start date is set).
 * @property end The selected end date (can be null if no end date is set).
 */
data class DateRangePicker(
    val start: Long?,
    val end: Long?
) : NonInstantiable()
