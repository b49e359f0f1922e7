/*
 * Holds a locale, an optional car id and name, and start and end values.
 */
package app.chargehistory

data class ChargeFileState(
    val locale: String,
    val carId: String?,
    val carName: String?,
    val startDate: Long,
    val endDate: Long,
)
