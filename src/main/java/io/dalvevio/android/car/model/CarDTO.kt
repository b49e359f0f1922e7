/*
 * Holds one car record for kotlinx serialization, covering its identifiers, manufacturer link,
 * model, battery charge, vehicle status and deletion flags. Callers must pass id, manufacturerId,
 * vin, name, canBeDeleted and deleted, because none of them has a default.
 */
package io.dalvevio.android.car.model

import io.dalvevio.android.charge.rule.model.StateOfChargeDTO
import io.dalvevio.android.util.DTO
import kotlinx.serialization.Serializable

/**
 * When decoding, kotlinx serialization fills absent fields that have defaults from those defaults.
 * ownerUserId becomes an empty string rather than null.
 */
@Serializable
data class CarDTO (
    var id: String?,
    var authId: String? = null,
    var manufacturerId: String,
    var manufacturerUserId: String? = null,
    var vin: String?,
    var name: String?,
    var userDefined: Boolean = false,
    var model: CarModelDTO = CarModelDTO(),
    var ownerUserId: String? = "",
    var batterySoc: StateOfChargeDTO? = null,
    var licensePlateId: String? = null,
    var startChargeSupported: Boolean? = null,
    var vehicleStatus: VehicleStatusDTO = VehicleStatusDTO(),
    val userNotes: String? = null,
    var canBeDeleted: Boolean,
    var deleted: Boolean,
    val addedTimestamp: Long? = null
): DTO
