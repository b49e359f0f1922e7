/*
 * Records which climate-control operations a car supports, as mutable flags.
 */
package io.dalvevio.android.car.model

import io.dalvevio.android.util.DTO
import kotlinx.serialization.Serializable

/**
 * Lets kotlinx serialization encode and decode these flags.
 */
@Serializable
data class ClimateControlDTO(
    var canSetTemperature: Boolean,
    var canGetTemperature: Boolean,
    var canGetInteriorTemperature: Boolean,
    var canEnableDisable: Boolean
) : DTO
