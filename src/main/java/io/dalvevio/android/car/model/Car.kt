package io.dalvevio.android.car.model

import io.dalvevio.android.charge.rule.model.StateOfChargeDTO
import app.util.map.CarInfoModel

// This is the main car model.
data class Car(
    val id: String,
    val authId: String? = null,
    var manufacturerId: String,
    var manufacturerUserId: String?, // Car manufacturer user id
    var vin: String?,
    var name: String? = null,
    var userDefined: Boolean = false,
    val model: CarModelDB,
    var ownerUserId: String? = "",
    val batterySoc: StateOfChargeDTO? = null,
    val licensePlateId: String?,
    var startChargeSupported: Boolean?,
    val vehicleStatus: VehicleStatusDTO,
    val userNotes: String? = null, // This field is not required
    val canBeDeleted: Boolean, // This cant be null
    val deleted: Boolean, // is car deleted ?
    val addedTimestamp: Long? = null
) : CarInfoModel
