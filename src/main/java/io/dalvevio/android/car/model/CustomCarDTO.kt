/*
 * Serializable car description with no defaults, so all five fields must be present when decoding.
 */
package io.dalvevio.android.car.model

import io.dalvevio.android.util.DTO
import kotlinx.serialization.Serializable

@Serializable
data class CustomCarDTO(
    val brand: String,
    val energyCapacityWh: Int,
    val maxDemandW: Int,
    val model: String,
    val specifiedRangeKm: Int
) : DTO
