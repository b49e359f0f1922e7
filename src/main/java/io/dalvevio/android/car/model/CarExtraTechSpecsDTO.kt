/*
 * Holds one record of extra vehicle technical specifications as an immutable value typed as DTO.
 */
package io.dalvevio.android.car.model

import io.dalvevio.android.util.DTO

/**
 * Only id has a default (0), so every other field must be passed explicitly, though each may be
 * null. Units follow each name's suffix: Wh, W, NM, KM, KMH or Mins. As a data class, equals,
 * hashCode and copy cover all fields, including id.
 */
data class CarExtraTechSpecsDTO(
    val id: Int = 0,
    val specSource: String?,
    val specSourceId: String?,
    val energyCapacityWh: Int?,
    val usableCapacityWh: Int?,
    val coldWeatherCityRangeKM: Float?,
    val coldWeatherHighwayRangeKM: Float?,
    val coldWeatherCombinedRangeKM: Float?,
    val mildWeatherCityRangeKM: Float?,
    val mildWeatherHighwayRangeKM: Float?,
    val mildWeatherCombinedRangeKM: Float?,
    val acceleration0To100KMHSeconds: Float?,
    val topSpeedKMH: Float?,
    val electricRangeKM: Float?,
    val drivetrainPowerW: Int?,
    val drivetrainTorqueNM: Int?,
    val drivetrainPropulsion: String?,
    val chargePlug: String?,
    val chargePlugLocation: String?,
    val chargeStandardPowerW: Int?,
    val chargeStandardChargeTimeMins: Float?,
    val chargeStandardChargeSpeedKMH: Float?,
    val fastchargePlug: String?,
    val fastchargePlugLocation: String?,
    val fastchargePowerMaxW: Int?,
    val fastchargeChargeTimeMins: Float?,
    val fastchargeChargeSpeedKMH: Float?
) : DTO
