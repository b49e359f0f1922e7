/*
 * Power readings where every field is optional and defaults to null when not supplied.
 */
package io.dalvevio.android.charge.session.model

import io.dalvevio.android.util.DTO

data class ElectricPowerDTO(val watt: Int? = null, val volt: Int? = null, val amp: Float? = null, val rangeKmh: Int? = null, val mainsWatt: Int? = null, val solarWatt: Int? = null) : DTO
