/*
 * Holds one car model's identity, image, power limits, energy figures and climate and brand
 * details as a mutable, serializable record implementing DTO; since every property has a default,
 * kotlinx.serialization can decode input that leaves any key out.
 */
package io.dalvevio.android.car.model

import io.dalvevio.android.charge.session.model.PowerLimitsDTO
import io.dalvevio.android.util.DTO
import kotlinx.serialization.Serializable

/**
 * A model decoded without averageWhPerKm or energyCapacityWh gets 1 rather than zero in those
 * fields, while the nullable properties stay null.
 */
@Serializable
data class CarModelDTO(
    var id: String = "",
    var make: String = "UNKNOWN",
    var makeName: String = "",
    var modelName: String = "unknown",
    var modelYear: Int? = null,
    var modelDetailName: String? = null,
    var imageUrl: String? = null,
    var powerLimits: PowerLimitsDTO = PowerLimitsDTO(),
    var averageWhPerKm: Int = 1,
    var energyCapacityWh: Int = 1,
    var usableCapacityWh: Int? = null,
    var specifiedRangeKm: Int? = null,
    var providesBatterySoc: Boolean = true,
    var availableFromYear: Int? = null,
    var availableToYear: Int? = null,
    var importSourceVersion: String? = null,
    var climateControlSupport: ClimateControlDTO? = null,
    var brand: CarBrandDTO? = null,
) : DTO
