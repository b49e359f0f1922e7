/*
 * Holds display-ready values for one charging session. Most figures arrive as preformatted
 * strings, and the Boolean flags beside them tell the view whether to show a section, a
 * placeholder, or a saved amount.
 */
package app.chargehistory

data class ChargeSessionData(
    val dateHeader: String,
    val showVehicleNickname: Boolean,
    val vehicleNickname: String,
    val vehicleMakeModel: String,
    val dayTimeInfo: String,
    val showTotalCostAsPlaceholder: Boolean,
    val totalCost: String,
    val showSmartChargingSavingsAsPlaceholder: Boolean,
    val moneyHasBeenSaved: Boolean,
    val moneySaved: String,
    val activeChargingTime: String,
    val showCabinPreconditioning: Boolean,
    val cabinPreconditioning: Int,
    val totalEnergyUsed: String,
    val showGridAndSolarSavedStats: Boolean,
    val gridPower: String,
    val solarPower: String,
    val costSavedBySolar: String,
    val smartChargingSavings: String,
    val showCO2SavedAsPlaceholder: Boolean,
    val co2HasBeenSaved: Boolean,
    val co2Saved: String,
)
