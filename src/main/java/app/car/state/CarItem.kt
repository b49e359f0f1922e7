/*
 * Holds display-ready values for one car row; carId is null when no specific car is attached.
 */
package app.car.state

import app.charge.state.TextResource

data class CarItem(
    val carModelId: String,
    val carId: String?,
    val nickname: String?,
    val deEmphasizeDescriptionAndTime: Boolean,
    val description: String,
    val timePeriod: TextResource?,
    val batterySizeKWh: TextResource,
    val maxRange: TextResource,
    val maxChargingPowerkW: TextResource
)
