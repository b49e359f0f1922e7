package io.dalvevio.android.sessions.model

import app.util.map.CarInfoModel
import java.util.Date

/**
 * Stored form of a past charge session (table charges_previous), built from [ChargeSessionDTO].
 * pagingKey is not a constructor column: it is the finish time, the key the history pages by.
 */
data class ChargingSessionDB(
    val sessionId: String,
    val productId: String?,
    val startTime: Date,
    val finishTime: Date?,
    val currencyCode: String?,
    val totalCost: String?,
    val pluginFee: String?,
    val energyChargedWh: Float?,
    val activeChargeMs: Long?,
    val energyChargedGridWh: Float?,
    val energyChargedSolarWh: Float?,
    val moneyCostSolarSavings: String?,
    val isPreconditioning: Boolean?,
    val preconditionDurationInSeconds: Int?,
    val moneyCostTotalSavingsVsRegularCable: Float?,
    val carbonSavedVsRegularCableGrams: Int?,
    val carId: String,
    val carMakeModel: String,
    val carName: String?,
) : CarInfoModel {
    var pagingKey: Long? = finishTime?.time
}
