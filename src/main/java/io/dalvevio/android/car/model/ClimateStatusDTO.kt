/*
 * Serializable climate status in which every field defaults to null, so keys missing from the
 * input still decode.
 */
package io.dalvevio.android.car.model

import io.dalvevio.android.util.DTO
import kotlinx.serialization.Serializable

@Serializable
data class ClimateStatusDTO(
    val setTemperature: Int? = null,
    val interiorTemperature: Int? = null,
    val climateOn: Boolean? = null
) : DTO
