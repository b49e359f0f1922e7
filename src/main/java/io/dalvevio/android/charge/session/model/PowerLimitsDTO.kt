/*
 * Serializable DTO holding four optional power bounds in watts; any bound absent from input stays
 * null.
 */
package io.dalvevio.android.charge.session.model

import io.dalvevio.android.util.DTO
import kotlinx.serialization.Serializable

@Serializable
data class PowerLimitsDTO (
    var maxDemandW: Long? = null,
    var minDemandW: Long? = null,
    var maxSupplyW: Long? = null,
    var minSupplyW: Long? = null): DTO
