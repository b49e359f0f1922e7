/*
 * Serializable charge snapshot: wh, rangeKm and percent may be null, and every field except
 * maxRangeKm can be reassigned.
 */
package io.dalvevio.android.charge.rule.model

import io.dalvevio.android.util.DTO
import kotlinx.serialization.Serializable

@Serializable
data class StateOfChargeDTO(
    var wh: Int?,
    var rangeKm: Float?,
    var percent: Float?,
    var timestamp: Long = 0,
    var highPrecision: Boolean? = null,
    val maxRangeKm: Float? = null
) : DTO
