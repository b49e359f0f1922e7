/*
 * Groups carbon figures: grams released, grams per km, and grams released or saved against a
 * regular cable and a gas car, plus that car's label, each nullable.
 */
package io.dalvevio.android.sessions.model

import io.dalvevio.android.util.DTO

data class CarbonStats(
    val carbonReleasedGreenScore: Double?,
    val carbonReleasedPerKmGrams: Long?,
    val carbonReleasedGrams: Long?,
    val carbonReleasedRegularCableGrams: Long?,
    val carbonSavedVsRegularCableGrams: Long?,
    val carbonReleasedGasCarGrams: Long?,
    val carbonSavedVsGasCarGrams: Long?,
    val comparedGasCarLabel: String?
) : DTO
