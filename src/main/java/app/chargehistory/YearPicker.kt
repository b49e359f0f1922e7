package app.chargehistory

/**
 * A picker state for choosing a year.
 */
data class YearPicker(
    val year: Int?
) : NonInstantiable()
