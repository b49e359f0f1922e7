/*
 * Holds descriptive and technical data for one car, such as its identity, images, battery, range
 * and charging figures, plus extra specs; every field is nullable, so any of them may be absent.
 */
package io.dalvevio.android.car.model

import io.dalvevio.android.util.DTO

data class CarManagementInfoDTO(
    val make: String?,
    val model: String?,
    val variant: String?,
    val year: Int?,
    val modelImageUrl: String?,
    val makeLogoUrl: String?,
    val batterySizeWh: Int?,
    val usableCapacityWh: Int?,
    val maxRangeKm: Int?,
    val maxChargePowerW: Int?,
    val efficiencyWhPerKm: Float?,
    val extraTechSpecsDTO: CarExtraTechSpecsDTO?
) : DTO
