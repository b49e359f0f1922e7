/*
 * Holds one vehicle status snapshot as a kotlinx-serializable data class that implements DTO.
 */
package io.dalvevio.android.car.model

import io.dalvevio.android.charge.rule.model.StateOfChargeDTO
import io.dalvevio.android.util.DTO

/**
 * Every property defaults to null, so absent keys decode as null; only maxSoc and soc are var and
 * can be reassigned.
 */
@kotlinx.serialization.Serializable()
public data class VehicleStatusDTO(
    public val odometerReadingKm: Int? = null,
    public var maxSoc: Float? = null,
    public val rangeDisplaySelection: String? = null,
    public var soc: StateOfChargeDTO? = null,
    public val chargingStatus: ChargingStatus? = null,
    public val availableChargingPowerW: Int? = null,
    public val chargingSpeedKmh: Float? = null,
    public val timestamp: Long? = null,
    public val climate: ClimateStatusDTO? = null
) : DTO
