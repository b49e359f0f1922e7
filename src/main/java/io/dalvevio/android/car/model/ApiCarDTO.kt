package io.dalvevio.android.car.model

import io.dalvevio.android.util.DTO

/**
 * Represents a car with an API authorisation ID, model information, VIN, name, and manufacturer ID.
 *
 * @param authId The API authorisation ID associated with the car.
 * @param model The model information of the car as [CarModelDTO].
 * @param vin The Vehicle Identification Number of the car.
 * @param name The name of the car. It can be null if not specified.
 * @param manufacturerId The manufacturer ID of the car.
 * @see DTO
 * @see CarModelDTO
 * @see CarDTO
 * @see ApiAuthorisationDTO
 */
data class ApiCarDTO(
    val authId: String,
    val model: CarModelDTO,
    val vin: String,
    val name: String?,
    val manufacturerId: String
) : DTO
