/*
 * Mutable coordinate DTO; the no-argument constructor sets lat, long and accuracy to zero.
 */
package io.dalvevio.android.address.model

import io.dalvevio.android.util.DTO

data class LocationDTO(
    var lat: Double,
    var long: Double,
    var accuracy: Double? = null
) : DTO {
    constructor() : this(0.0, 0.0, 0.0)
}
