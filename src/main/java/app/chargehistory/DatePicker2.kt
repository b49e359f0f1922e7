package app.chargehistory

/**
 * A data class representing a date picker state where the user selects a single date.
 *
 * @property date The selected date represented as a [Long].
 */
data class DatePicker2(
    val date: Long?
) : NonInstantiable() {
    /**
     * Output reads DatePicker, not the class name DatePicker2.
     */
    override fun toString(): String = "DatePicker(date=$date)"
}
